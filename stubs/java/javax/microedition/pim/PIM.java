/*
 * Stand-in for the phone's address book API (JSR 75 PIM), which no registry serves: only what the
 * app calls. The address book is the text file that the system property stubs.pim.file names, one
 * entry a line: name|phone|email (an empty part is a field the entry lacks).
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        final Vector entries = new Vector();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(System.getProperty("stubs.pim.file")), "UTF-8"));
            for (String line = in.readLine(); null != line; line = in.readLine()) {
                if (0 < line.trim().length()) entries.addElement(new Entry(line.split("\\|", -1)));
            }
            in.close();
        } catch (Exception e) {
            throw new PIMException("Cannot read the address book: " + e);
        }
        return new PIMList() {
            public Enumeration items() {
                return entries.elements();
            }

            public void close() {
            }
        };
    }

    private static final class Entry implements Contact {
        private final String[] values; // name, phone, email

        Entry(String[] values) {
            this.values = values;
        }

        private int column(int field) {
            return (FORMATTED_NAME == field) ? 0 : (TEL == field) ? 1 : (EMAIL == field) ? 2 : -1;
        }

        public int countValues(int field) {
            int column = column(field);
            return (0 <= column && column < values.length && 0 < values[column].trim().length()) ? 1 : 0;
        }

        public String getString(int field, int index) {
            if (0 != index || 0 == countValues(field)) throw new IndexOutOfBoundsException("No value " + index);
            return values[column(field)].trim();
        }
    }
}
