package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Style bits: 1 = bold, 2 = slanted (top half shifted right), 4 = underlined
public final class BitmapFont {
    private Image[] glyphImages;
    private int fontStyle;
    private int[] glyphWidths;
    private int columns;
    private int rows;
    private int layers;
    private int firstChar;
    private int letterSpacing;
    private int cellWidth;
    public int cellHeight;
    private int underlineOffset;
    private int underlineColor;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    public static BitmapFont create(String[] imageSourcesBottomTop, int fontStyle, int fontColor, int columns,
            int rows, int layers, int firstChar, int[] charWidths, int spacing, int underlineOffset) {
        Image[] imageLayers = new Image[layers];
        try {
            for (int i = 0; i < layers; i++) {
                imageLayers[i] = Image.createImage(imageSourcesBottomTop[i]);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("Could not locate font: " + t);
        }

        return new BitmapFont(imageLayers, fontStyle, fontColor, columns, rows, layers, firstChar, charWidths, spacing, underlineOffset);
    }

    private BitmapFont(Image[] glyphImages, int fontStyle, int fontColor, int columns, int rows,
            int layers, int firstChar, int[] charWidths, int spacing, int underlineOffset) {
        this.glyphImages = glyphImages;
        this.fontStyle = fontStyle;
        this.columns = columns;
        this.rows = rows;
        this.layers = layers;
        this.firstChar = firstChar;
        this.glyphWidths = charWidths;
        this.letterSpacing = spacing;
        this.underlineOffset = underlineOffset;
        this.underlineColor = fontColor;

        try {
            this.cellWidth = this.glyphImages[0].getWidth() / this.columns;
            this.cellHeight = this.glyphImages[0].getHeight() / this.rows;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("Specified font is invalid: " + t);
        }
    }

    private int measureChars(char[] characterArray, int characterOffset, int characterCount) {
        int res = 0;
        int last = Math.max(0, characterArray.length - 1);
        int start = Math.min(last, Math.max(0, characterOffset));
        int stop = Math.min(last, start + characterCount - 1);
        for (int i = start; i <= stop; res += this.charAdvance(characterArray[i++])) {
        }

        return res;
    }

    private int charAdvance(char character) {
        character = (char)(character - this.firstChar);
        character = ('\u0000' > character) || (this.glyphWidths.length <= character)
                ? '\u0000'
                : character;
        return this.glyphWidths[character] + this.letterSpacing;
    }

    public final int stringWidth(String string) {
        return this.measureChars(string.toCharArray(), 0, string.length());
    }

    private int measureFrom(String source, int tail) {
        char[] characters = source.toCharArray();
        return this.measureChars(characters, tail, Math.max(0, characters.length - tail));
    }

    private int measureRange(String source, int start, int stop) {
        char[] characters = source.toCharArray();
        return this.measureChars(characters, start, stop);
    }

    public final int fitLength(String source, int pixels) {
        return this.fitText(source, pixels, Graphics.LEFT);
    }

    public final int fitText(String source, int pixels, int anchor) {
        int cursor = 0;
        anchor &= Graphics.LEFT | Graphics.RIGHT;

        if (0 == anchor) {
            return 0;
        } else if (0 != (anchor & Graphics.LEFT)) {
            cursor = this.fitPrefix(source, pixels);
        } else {
            cursor = this.fitSuffix(source, pixels);
        }
        return cursor;
    }

    private int fitPrefix(String source, int pixels) {
        if (this.stringWidth(source) <= pixels) {
            return source.length();
        } else {
            int probe = 0;
            int width = 0;
            int head = 0;
            int tail = source.length();

            while (head < tail) {
                probe = (head + tail) / 2;
                if (probe == head) {
                    // head and tail are one apart, and tail is not measured yet.
                    if (this.measureRange(source, 0, tail) <= pixels) {
                        head = tail;
                    }
                    break;
                }

                width = this.measureRange(source, 0, probe);
                if (width <= pixels) {
                    head = probe;
                } else {
                    tail = probe - 1;
                }
            }
            return head;
        }
    }

    private int fitSuffix(String source, int pixels) {
        if (this.stringWidth(source) <= pixels) {
            return source.length();
        } else {
            int probe = 0;
            int width = 0;
            int head = 0;
            int tail = source.length();

            while (head < tail) {
                probe = (head + tail) / 2;
                width = this.measureFrom(source, probe);
                if (width <= pixels) {
                    tail = probe;
                } else {
                    head = probe + 1;
                }
            }

            return source.length() - head;
        }
    }

    private void drawChars(Graphics gc, char[] source, int start, int stop, int x, int y,
            int anchor) {
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= this.measureChars(source, start, stop);
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= this.measureChars(source, start, stop) / 2;
        }

        if ((anchor & Graphics.BOTTOM) != Graphics.BOTTOM) {
            if ((anchor & Graphics.VCENTER) != 0) {
                y -= this.cellHeight / 2;
            }
        } else {
            y -= this.cellHeight;
        }

        for (int i = start; i < start + stop; ++i) {
            for (int layer = 0; layer < this.layers; layer++) {
                this.drawGlyph(gc, this.glyphImages[layer], source[i], x, y);
            }
            x += this.charAdvance(source[i]);
        }
    }

    public final void drawString(Graphics gc, String string, int x, int y, int anchor) {
        this.drawChars(gc, string.toCharArray(), 0, string.length(), x, y, anchor);
    }

    private void drawGlyph(Graphics gc, Image image, char glyph, int x, int y) {
        this.clipX = gc.getClipX();
        this.clipY = gc.getClipY();
        this.clipWidth = gc.getClipWidth();
        this.clipHeight = gc.getClipHeight();
        int glyphCount = this.rows * this.columns;
        glyph = (char)(glyph - this.firstChar);
        glyph = ('\u0000' > glyph) ? '\u0000' : glyph;
        glyph = (glyphCount <= glyph) ? '\u0000' : glyph;

        int width = this.glyphWidths[glyph]; // Get char's width
        int height = this.cellHeight; // Get char's height

        int row = glyph / this.columns;
        int col = (glyph) % this.columns;

        int cornerAnchor = Graphics.TOP | Graphics.LEFT;

        int imageX = x - this.cellWidth * col;
        int imageY = y - height * row;

        if ((this.fontStyle & 2) != 0) {
            if (this.clipTo(gc, x + 1, y, width, height / 2)) {
                gc.drawImage(image, imageX + 1, imageY, cornerAnchor);
            }
            if (this.clipTo(gc, x, y + height / 2, width, height / 2)) {
                gc.drawImage(image, imageX, imageY, cornerAnchor);
            }
            if ((this.fontStyle & 1) != 0) {
                if (this.clipTo(gc, x, y, width, height / 2)) {
                    gc.drawImage(image, imageX + 2, imageY, cornerAnchor);
                }
                if (this.clipTo(gc, x, y + height / 2, width, height / 2)) {
                    gc.drawImage(image, imageX + 1, imageY, cornerAnchor);
                }
            }
        } else if (this.clipTo(gc, x, y, width, height)) {
            gc.drawImage(image, imageX, imageY, cornerAnchor);
            if ((this.fontStyle & 1) != 0) {
                gc.drawImage(image, imageX + 1, imageY, cornerAnchor);
            }
        }

        gc.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        if ((this.fontStyle & 4) != 0) {
            gc.setColor(underlineColor);
            gc.drawLine(x, y + this.underlineOffset + 2, x + this.glyphWidths[glyph] +
                    this.letterSpacing, y + this.underlineOffset + 2);
        }

    }

    private boolean clipTo(Graphics gc, int x, int y, int width, int height) {
        int right = Math.min(x + width, this.clipX + this.clipWidth);
        int bottom = Math.min(y + height, this.clipY + this.clipHeight);
        x = Math.max(x, this.clipX);
        y = Math.max(y, this.clipY);
        if (x >= right || y >= bottom) {
            return false;
        }
        gc.setClip(x, y, right - x, bottom - y);
        return true;
    }
}
