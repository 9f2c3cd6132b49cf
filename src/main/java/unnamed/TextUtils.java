package unnamed;

import java.util.Vector;

/**
 * String manipulation functions not found in the standard library.
 */
public final class TextUtils {
	/**
	 * Returns the specified number of bytes as a formatted string
	 * or sub-string (in the case of bytes) after truncation.
	 */
	public static String formatSize(int length) {
		// Integer division truncates, so 1536 gives "1 KB", 1048575 gives "1023 KB" and 1048576
		// gives "1 MB".
		int kilobytes = (1024 <= length) ? length/1024 : 0;
		int megabytes = (1024 <= kilobytes) ? kilobytes/1024 : 0;
		int value = (0 < megabytes) ? megabytes : ((0 < kilobytes) ? kilobytes : length);
		// Only a length of exactly 1 takes the singular; 0 gives "0 bytes".
		String unit = (0 < megabytes) ? "MB" : ((0 < kilobytes) ? "KB" : ((1 == length) ? "byte" : "bytes"));
		
		return String.valueOf(value)+" "+unit;
	}
	
	/**
	 * Splits a source string into an array of tokens using the specified
	 * delimeter
	 */
	public static String[] split(String source, String delimeter) {
		StringBuffer token = new StringBuffer();
		Vector temp = new Vector();
		char[] c = source.toCharArray();
		for(int i = 0; i < c.length; i++) {
			// The delimiter is a set of single characters, not a substring.
			if(0 <= delimeter.indexOf(c[i])) {
				// Every delimiter closes a token, so adjacent delimiters yield empty tokens:
				// "a,,b" gives "a", "", "b".
				temp.addElement(token.toString());
				token.setLength(0);
			} else token.append(c[i]);
		}
		// A trailing delimiter adds one final empty token ("a," gives "a", ""). An empty source
		// gives an empty array.
		if(0 < token.length()) temp.addElement(token.toString());
		else if((0 < c.length) && (0 <= delimeter.indexOf(c[c.length-1]))) temp.addElement(token.toString());
		String[] tokens = new String[temp.size()];
		for(int i = 0; i < tokens.length; i++) tokens[i] = (String)temp.elementAt(i);
		return tokens;
	}
	
	
	/**
	 * Returns the tokens comprising the source string joined with
	 * the specified separator string
	 */
	public static String join(String[] source, String separator) {
		StringBuffer stringbuffer = new StringBuffer();
		for(int i = 0; i < source.length; i++) {
			stringbuffer.append(source[i]);
			stringbuffer.append(separator);
		}
		return stringbuffer.toString().substring(0,Math.max(0,stringbuffer.length()-separator.length()));
	}
	
	/**
	 * Replaces all occurrences of 'fragment' within 'source' with
	 * the specified 'value' string
	 */
	public static String replace(String source, String fragment, String value) {
		StringBuffer temp = new StringBuffer();
		// An empty fragment would match at every index without advancing, so the source is
		// returned unchanged.
		if(0 >= fragment.length()) return source;
		
		int index = 0, newIndex = 0;
		while(true) {
			newIndex = source.indexOf(fragment, index);
			if(0 > newIndex) break;
			temp.append(source.substring(index, newIndex));
			temp.append(value);
			// Searching resumes after the matched text, so matches never overlap: replacing "aa"
			// with "b" in "aaa" gives "ba".
			index = newIndex+fragment.length();
		}
		temp.append(source.substring(index));
		return temp.toString();
	}
	
	/**
	 * Returns the specified text parameter as a set of strings no longer
	 * than the specified width
	 */
	public static String[] wrapText(String text, BitmapFont font, int maxWidth) {
		Vector paragraphs = new Vector();
		// Carriage returns are removed entirely before splitting on newlines, so CRLF and LF text
		// wrap alike.
		String[] lines = split(join(split(text, "\r"),""), "\n");
		
		for(int i = 0; i < lines.length; i++) { paragraphs.addElement(split(lines[i], " \t")); }
		Vector trunk = new Vector();
		
		int spaceWidth = font.stringWidth(" ");
		StringBuffer line = new StringBuffer();
		for(int i = 0; i < paragraphs.size(); i++) {
			String[] words = (String[])paragraphs.elementAt(i);
			for(int j = 0; j < words.length; j++) {
				// The line already ends with a space, so this counts one extra space width and
				// wraps slightly early.
				if(maxWidth < font.stringWidth(line.toString())+spaceWidth+font.stringWidth(words[j])) {
					int lineLength = Math.max(0, line.length() - " ".length());
					// A word wider than maxWidth is never broken and gets a line of its own. When
					// it is the first word, no empty line is emitted before it.
					if(0 < lineLength) trunk.addElement(line.toString().substring(0, lineLength));
					line.setLength(0);
				}
				line.append(words[j]); line.append(" ");
			}
			// An empty source line adds no output line, so blank lines are dropped.
			if(0 < line.length()) {
				trunk.addElement(line.toString().substring(0, line.length() - " ".length()));
				line.setLength(0);
			}
		}
		
		String[] wrappedText = new String[trunk.size()];
		for(int i = 0; i < wrappedText.length; i++) { wrappedText[i] = (String)trunk.elementAt(i); }
		
		return wrappedText;
	}
}
