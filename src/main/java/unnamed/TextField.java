/*
 * A text-entry screen that keeps each character as a Character item in a Pager, followed by one
 * blank item that serves as the cursor slot at the end. Multi-tap characters from
 * BaseScreen.handleKey arrive flagged and are inserted, or replace the previous character. The
 * delete and arrow keys edit or move the Pager position. paint lays out the prompt, the icons and
 * the input box, then feeds the character count from drawText back into the Pager's page size,
 * painting again until the two agree. The soft keys map to cancel and OK, and are forwarded to the
 * two listeners as this class's own okCommand and cancelCommand.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextField extends CarouselScreen implements CommandHandler {
    /**
     * These are the commands passed to the listeners. Incoming soft-key commands are the
     * AppContext ones.
     */
    public static final Command okCommand = new Command("", Command.OK, 1);
    public static final Command cancelCommand = new Command("", Command.CANCEL, 1);
    
    private String prompt = "";
    private int maxLength = 0;
    private Vector chars = new Vector();
    /**
     * The Pager is built on the chars Vector. Its index is relative to its offset, so the absolute
     * cursor position is offset+index.
     */
    private Pager editor = new Pager(chars, 1, 0);
    private StringBuffer textBuffer = new StringBuffer();
    private Image icon = null;
    private CommandHandler okListener = null;
    private CommandHandler cancelListener = null;
    
    public TextField(String title, String prompt, int maxLength, CommandHandler okListener, CommandHandler cancelListener) {
        this(title, prompt, null, maxLength, okListener, cancelListener);
    }
    
    /**
     * maxLength is raised to at least 1. listener = this routes soft-key presses into
     * commandAction. setActive(true) is needed because BaseScreen.handleKey ignores digit keys on
     * an inactive screen.
     */
    public TextField(String title, String prompt, String startText, int maxLength, CommandHandler okListener, CommandHandler cancelListener) {
        super(title);

        this.prompt = prompt;
        this.maxLength = Math.max(1, maxLength);
        this.okListener = okListener;
        this.cancelListener = cancelListener;

        setCommand(0, AppContext.cancelCommand);
        setCommand(1, AppContext.okCommand);

        listener = this;
        setActive(true);
        setText((null != startText ? startText : ""));
        setIcon(null);
    }

    /**
     * Reuses one shared buffer. The length is clamped to the item count, so asking for more than
     * exists is harmless.
     */
    private String textPrefix(int length) {
        textBuffer.setLength(0);
        for (int i = 0; i < Math.min(length, editor.getSize()); i++) {
            Character c = (Character) editor.items.elementAt(i);
            textBuffer.append(c.charValue());
        }
        return textBuffer.toString();
    }
    
    // the last item is the trailing blank cursor cell
    public final String getText() {
        return textPrefix(editor.getSize()-1);
    }
    
    /**
     * repaintNow runs before the cursor is placed, so the page size is current when setIndex puts
     * the cursor on the trailing blank.
     */
    private void setText(String text) {
        editor.clear();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            editor.addItem(new Character(c));
        }
        editor.addItem(new Character(' '));
        repaintNow();
        editor.setIndex(editor.getSize()-1);
        requestRepaint();
    }
    
    private void setIcon(Image icon) {
        this.icon = icon;
        requestRepaint();
    }
    
    public final void commandAction(Command c, BaseScreen screen) {
        if (AppContext.okCommand == c) {
            if (null != okListener) okListener.commandAction(okCommand, this);
        } else if (AppContext.cancelCommand == c) {
            if (null != cancelListener) cancelListener.commandAction(cancelCommand, this);
        }
    }
    
    /**
     * Example: with topY 0, bottomY 200, a cell height of 16 and a two-line prompt, promptHeight
     * is 32. The shift is (200-32-2-16)/2 = 75, the lines then move topY by 32 and 2 more, and the
     * input box starts at y 109.
     */
    public final void paint(Graphics g) {
        super.paint(g);
        int screenWidth = Navigator.canvas.getWidth();
        int screenHeight = Navigator.canvas.getHeight();
        int baseX = 3;
        int baseW = screenWidth-3;
        int textWidth = baseW-3-12;
        int boxHeight = font.cellHeight;
        if ((null != prompt)&&(0 < prompt.length())) {
            
            String[] lines = TextUtils.wrapText(prompt, font, textWidth);
            
            int promptHeight = (lines.length*boxHeight);
            promptHeight = Math.min(promptHeight, bottomY-topY);
            // center prompt and input box vertically
            shiftTop((bottomY-topY-promptHeight-2-boxHeight)/2);

            int maxWidth = 0;
            for (int i = 0; i < lines.length; i++) {
                maxWidth = Math.max(maxWidth, font.stringWidth(lines[i]));
            }
            maxWidth = Math.min(maxWidth, textWidth);
            g.setColor(0xE0E0E0);
            g.fillRoundRect(3, topY, maxWidth+3*2+6, promptHeight, 8, 8);
            g.setColor(0xC0C0C0);
            g.fillRoundRect(3+1, topY+1, maxWidth+3*2+6-2, promptHeight-2, 8, 8);
            
            g.setClip(3, topY, textWidth, promptHeight);
            for (int i = 0; i < lines.length; i++) {
                int stop = font.fitLength(lines[i], textWidth);
                font.drawString(g, lines[i].substring(0, stop), 3+6, topY, Graphics.TOP|Graphics.LEFT);
                shiftTop(boxHeight);
            }
            shiftTop(2);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else {
            topY = (topY+bottomY-boxHeight)/2;
        }
        if (null != icon) {
            g.drawImage(icon, baseX, topY+boxHeight/2, Graphics.VCENTER|Graphics.LEFT);
            baseX += icon.getWidth()+2;
        }
        
        Image modeIcon = null;
        switch (inputMode) {
            case 0:
                modeIcon = AppContext.iconSmallCaps;
                break;
            case 1:
                modeIcon = AppContext.iconAllCaps;
                break;
            case 2:
                modeIcon = AppContext.iconDigits;
                break;
        }
        if (null != modeIcon) {
            int modeIconWidth = modeIcon.getWidth();
            // The mode icon is drawn only in InputState mode 1, but its width is always reserved,
            // so the box keeps the same size in every mode.
            if (1 == InputState.getMode()) {
                g.drawImage(modeIcon, baseW, topY+boxHeight/2, Graphics.VCENTER|Graphics.RIGHT);
            }
            baseW -= modeIconWidth;
        }

        int boxWidth = baseW-baseX;
        g.setColor(0x808080);
        g.fillRoundRect(baseX, topY, boxWidth, boxHeight, 8, 8);
        g.setColor(BaseScreen.foreColor);
        g.fillRoundRect(baseX+1, topY+1, boxWidth-2, boxHeight-2, 8, 8);
        int textX = baseX+6;
        int textW = boxWidth-6*2;
        if (0 < editor.offset) {
            g.drawImage(AppContext.iconTextPrev, baseX+2, topY+1+boxHeight/2, Graphics.VCENTER|Graphics.LEFT);
        }
        if (editor.getSize()-editor.pageSize > editor.offset) {
            g.drawImage(AppContext.iconTextNext, baseW-2, topY+1+boxHeight/2, Graphics.VCENTER|Graphics.RIGHT);
        }

        textX += 2;
        textW -= 2*2;

        // The whole text, including the trailing blank, is drawn from the pager offset, and the
        // cursor line is shown on blink phases.
        int pageSize = drawText(g, textPrefix(editor.getSize()), editor.offset, editor.index, blinkPhase, textX, topY+1, textW);
        shiftTop(boxHeight+2);
        // page size changed: lay out again with the new value
        if (pageSize != editor.pageSize) {
            editor.setPageSize(pageSize);
            paint(g);
        }
    }
    
    public final boolean handleKey(int keyCode) {
        int max = editor.getSize();
        int offset = editor.offset;
        int index = editor.index;
        int newIndex = (offset+index);
        if (0 != (keyCode&0x02000000)) {
            // Clearing both flag bits leaves the character code. In digit mode, non-digit
            // characters are swallowed.
            char c = (char) (keyCode&0xFCFFFFFF);
            if ((2 == inputMode)&&(!Character.isDigit(c))) return true;
            if (0 != (keyCode&0x01000000)) {
                // multi-tap cycle: replace the character before the cursor
                if (0 < newIndex) {
                    repaintNow();
                    int innerIndex = newIndex-1;
                    editor.removeItem(innerIndex);
                    editor.insertItem(new Character(c), innerIndex);
                    editor.setOffset(offset);
                    editor.setIndex(newIndex-offset);
                    requestRepaint();
                }
            } else {
                // A new character is inserted only while the item count, including the trailing
                // blank, is below maxLength.
                if (maxLength > max) {
                    repaintNow();
                    editor.insertItem(new Character(c), newIndex);
                    editor.next();
                    requestRepaint();
                }
            }
            return true;
        } else if (0 != (keyCode&4)) {
            // delete the character before the cursor
            if (0 < newIndex) {
                repaintNow();
                // When the cursor is at the start of the visible page, the view first scrolls back
                // half a page with the absolute position unchanged. For example, offset 10,
                // pageSize 8 and index 0 become offset 6 and index 4, and then previous() and the
                // removal act on the item before the cursor.
                if (0 >= index) {
                    int longOffset = Math.max(0, offset-editor.pageSize/2);
                    editor.setOffset(longOffset);
                    editor.setIndex(newIndex-longOffset);
                }
                editor.previous();
                editor.removeItem(editor.offset+editor.index);
                requestRepaint();
            }
            return true;
        } else if (0 != (keyCode&0x20)) {
            // Arrow keys move the cursor and then still fall through to BaseScreen.handleKey.
            editor.previous();
            requestRepaint();
        } else if (0 != (keyCode&0x40)) {
            editor.next();
            requestRepaint();
        }
        return super.handleKey(keyCode);
    }

    // paints off-screen so the pager's page size is up to date
    private void repaintNow() {
        Graphics g = Navigator.getGraphics();
        if (null == g) return;
        // The offset keeps this drawing away from the visible area, while drawText still reports
        // the page size.
        g.translate(0x2000, 0x2000);
        paint(g);
        g.translate(-0x2000, -0x2000);
    }
}
