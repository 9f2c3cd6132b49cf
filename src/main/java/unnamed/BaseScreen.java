/*
 * Provides the shared base for the program's screens: navigation through Navigator with a
 * remembered return screen, two soft-key commands, a repaint flag, painted top and bottom bounds,
 * and multi-tap text input. Key events enter through handleKey, which fires the soft-key commands
 * on the listener or turns digit-key presses into characters. Each character is passed back into
 * handleKey with flag bits set, so a subclass that overrides handleKey receives it. The static
 * members hold state shared by every screen: colours, the font, the blink timers driven by
 * tickTimers, and a small ring of animation images.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseScreen {
    /**
     * Character sets for each digit key, one row per input mode: lowercase (0), uppercase (1) and
     * digits only (2). Each row is indexed by key number 0..9, and a multi-tap press picks one
     * character by its cycle index.
     */
    public static final String[][] multiTapChars = new String[][] {
        new String[] { " 0", ".,?!1@'-_()[]{}:;&/\\%*#^+<=>\"$~\u00a1\u00bf\u00a4",
            "abc2\u00e4\u00e6\u00e5\u00e0\u00e1\u00e2\u00e3\u00e7", "def3\u00e8\u00e9\u00ea\u00eb\u00f0",
            "ghi4\u00ec\u00ed\u00ee\u00ef", "jkl5", "mno6\u00f6\u00f8\u00f2\u00f3\u00f4\u00f5\u00f1", "pqrs7\u00df",
            "tuv8\u00f9\u00fa\u00fb\u00fc", "wxyz9\u00fd\u00ff\u00fe" },
        new String[] { " 0", ".,?!1@'-_()[]{}:;&/\\%*#^+<=>\"$~\u00a1\u00bf\u00a4",
            "ABC2\u00c4\u00c6\u00c5\u00c0\u00c1\u00c2\u00c3\u00c7", "DEF3\u00c8\u00c9\u00ca\u00cb\u00d0",
            "GHI4\u00cc\u00cd\u00ce\u00cf", "JKL5", "MNO6\u00d6\u00d8\u00d2\u00d3\u00d4\u00d5\u00d1", "PQRS7",
            "TUV8\u00d9\u00da\u00db\u00dc", "WXYZ9\u00dd\u00b8\u00de" },
        new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }
    };
    
    /**
     * imageCache has eight slots, and nextAnimationFrame reads them through imageIndex in 1/256
     * steps, so imageIndex stays within 0..2047.
     */
    public static volatile Image[] imageCache = new Image[8];
    public static volatile int imageIndex = 0;
    
    /**
     * Slot 0 is drawn on the left and fired by key bit 1; slot 1 is drawn on the right and fired
     * by key bit 2.
     */
    public volatile Command[] softKeys = new Command[] { null, null };
    /**
     * Screen that showPrevious returns to. It starts as the screen itself and is replaced by
     * whatever was current when showScreen ran.
     */
    public volatile BaseScreen returnScreen = this;
    public volatile boolean repaintPending = true;
    public volatile boolean cursorBlink = false;
    public volatile boolean active;
    public volatile boolean suspended;
    public volatile int inputMode;
    public static volatile int backColor = -1;
    public static volatile int foreColor = 0;
    public volatile int topY;
    public volatile int bottomY;
    public static volatile BitmapFont font = null;
    /**
     * Last times seen by tickTimers. Only the change of time bucket between two calls matters.
     */
    private static long lastBlinkTick = 0L;
    private static long lastCursorTick = 0L;
    public static boolean blinkPhase = false;
    public volatile CommandHandler listener;
    
    /**
     * Multi-tap state: the previous key code, the position in the key's character string, and the
     * time of the previous press.
     */
    private volatile int lastKeyCode;
    private volatile int cycleIndex;
    private volatile long lastKeyTime;
    
    public BaseScreen() {
        setActive(false);
        unlockInput();
        listener = null;
        resetBounds();
    }
    
    public final void requestRepaint() {
        repaintPending = true;
    }
    
    /**
     * Remembers the current screen as the return target, unless this screen is already current, so
     * that showing a screen twice does not make it return to itself.
     */
    public final void showScreen() {
        BaseScreen current = Navigator.getCurrent();
        if (this != current) {
            returnScreen = current;
        }
        Navigator.setCurrent(this);
    }
    
    public final void showPrevious() {
        if (null == returnScreen) return;
        
        Navigator.setCurrent(returnScreen);
    }
    
    public final boolean isCurrent() {
        if (this == Navigator.getCurrent()) return true;
        
        return false;
    }
    
    /**
     * Turning a screen on or off also resets it to input mode 0 and forgets any multi-tap sequence
     * in progress.
     */
    public final void setActive(boolean value) {
        active = value;
        setInputMode(0);
        resetKeyState();
    }
    
    // out-of-range modes wrap around (0..2)
    public final void setInputMode(int mode) {
        if (0 > mode) mode = 2;
        if (2 < mode) mode = 0;
        inputMode = mode;
        requestRepaint();
    }
    
    public final void lockInput() {
        suspended = true;
    }
    
    public final void unlockInput() {
        suspended = false;
    }
    
    /**
     * Does nothing while lockInput is in effect.
     */
    public final void nextInputMode() {
        if (suspended) return;
        setInputMode(inputMode+1);
    }
    
    /**
     * A cycleIndex of -1 and a lastKeyCode of 0 mean no previous press, so the next digit press
     * starts a new character.
     */
    public final void resetKeyState() {
        lastKeyCode = 0;
        cycleIndex = -1;
        lastKeyTime = 0L;
    }
    
    public final Command getCommand(int index) {
        if ((0 != index)&&(1 != index)) return null;
        return softKeys[index];
    }
    
    /**
     * Only indexes 0 and 1 are accepted. In input mode 2 the commands of the current screen are
     * removed through Navigator.replaceCommands before the slot changes and added again
     * afterwards, so the registered commands match softKeys.
     */
    public final void setCommand(int index, Command command) {
        if ((0 != index)&&(1 != index)) return;
        
        if ((2 == InputState.getMode())&&(isCurrent())) {
            Navigator.replaceCommands(this, null);
        }
        softKeys[index] = command;
        requestRepaint();
        if ((2 == InputState.getMode())&&(isCurrent())) {
            Navigator.replaceCommands(null, this);
        }
    }
    
    /**
     * Sentinel values that mean the bounds are not yet known; paint sets real values.
     */
    public final void resetBounds() {
        topY = Integer.MAX_VALUE;
        bottomY = Integer.MIN_VALUE;
    }
    
    public final void shiftTop(int y) {
        topY += y;
    }
    
    public final void shiftBottom(int y) {
        bottomY -= y;
    }
    
    /**
     * Fills the whole canvas with backColor and sets the usable area from topY 0 down to bottomY,
     * which is two pixels above the bottom edge. In input mode 2 no soft keys are drawn; otherwise
     * bottomY is raised above them.
     */
    public void paint(Graphics g) {
        int screenWidth = Navigator.canvas.getWidth();
        int screenHeight = Navigator.canvas.getHeight();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(backColor);
        g.fillRect(0, 0, screenWidth, screenHeight);
        topY = 0;
        bottomY = screenHeight - 2;
        if (2 == InputState.getMode()) return;
        int baseY = bottomY;
        // Both keys sit side by side on the same baseline, so each subtraction starts from baseY
        // rather than adding up.
        if (null != softKeys[0]) bottomY = baseY - drawCommand(g, 0, false, softKeys[0]);
        if (null != softKeys[1]) bottomY = baseY - drawCommand(g, 1, false, softKeys[1]);
    }
    
    /**
     * Returns true when the key was consumed. Soft-key bits are handled in every mode. Mode-change
     * and digit keys are handled only when InputState is in mode 1 and the screen is active.
     */
    public boolean handleKey(int keyCode) {
        // 0x02000000 marks a character produced by multi-tap input
        if (0 != (0x02000000&keyCode)) {
            return true;
        }
        // The key bit is cleared before the command fires, so the same press is not handled twice.
        if (0 != (keyCode&1)) {
            InputState.clearKey(1);
            if ((null != listener)&&(null != softKeys[0])) listener.commandAction(softKeys[0], this);
            return true;
        } else if (0 != (keyCode&2)) {
            InputState.clearKey(2);
            if ((null != listener)&&(null != softKeys[1])) listener.commandAction(softKeys[1], this);
            return true;
        }
        
        if (1 != InputState.getMode()) return false;
        if (!active) return false;
        if (0 != (keyCode&0x400000)) {
            InputState.clearKey(0x400000);
            nextInputMode();
            return true;
        }
        
        int mode = inputMode;
        int digitBits = (keyCode&0x03FF000);
        if (0 == digitBits) return false;
        // find the digit key (bits 12..21 map to keys 0..9)
        int i = 0;
        int bit = 1<<12;
        // This terminates because digitBits is non-zero, and the lowest set digit bit wins; for
        // example, bit 14 gives i = 2.
        while (0 == (digitBits&bit)) {
            bit += bit;
            ++i;
        }
        
        String text = multiTapChars[mode][i];
        long tick = System.currentTimeMillis();
        long delta = tick-lastKeyTime;
        // Only the digit bit is compared, so pressing a different key always starts a new
        // character.
        boolean same = (0 != (bit&lastKeyCode));
        lastKeyTime = tick;
        lastKeyCode = keyCode;
        int flag = 0x02000000;
        
        // repeated press of the same key: very fast gives the digit, otherwise cycle the letters;
        // 0x01000000 means the previous character is replaced
        if ((same)&&(2 != mode)) {
            if (99L >= delta) {
                text = multiTapChars[2][i];
                cycleIndex = 0;
                flag |= 0x01000000;
            } else if (750L >= delta) {
                ++cycleIndex;
                if (cycleIndex >= text.length()) cycleIndex = 0;
                flag |= 0x01000000;
            } else {
                cycleIndex = 0;
            }
        } else {
            cycleIndex = 0;
        }
        
        int c = text.charAt(cycleIndex);
        // The character goes back through the virtual handleKey with the 0x02000000 flag, so an
        // overriding subclass can insert it; this base version just consumes it.
        handleKey(flag|c);
        return true;
    }
    
    /**
     * Assumes a current screen exists. blinkPhase flips each time the millisecond clock enters a
     * new 666 ms bucket, and an active screen is repainted then. A screen with cursorBlink set is
     * also repainted on every new 83 ms bucket.
     */
    public static void tickTimers() {
        long tick = System.currentTimeMillis();
        BaseScreen cur = Navigator.getCurrent();
        long prev = lastBlinkTick/666L;
        long bucket = tick/666L;
        lastBlinkTick = tick;
        if (bucket != prev) {
            blinkPhase = (0L != (bucket&1L));
            if (cur.active) cur.requestRepaint();
        }
        prev = lastCursorTick/83L;
        bucket = tick/83L;
        lastCursorTick = tick;
        if ((bucket != prev)&&(cur.cursorBlink)) {
            cur.requestRepaint();
        }
    }
    
    /**
     * Each call advances 204/256 of a slot, so most frames are returned twice in a row. For
     * example, after ten calls imageIndex is 2040, which is slot 7, and the next value is 2244 %
     * 2048 = 196, which is slot 0 again.
     */
    public static Image nextAnimationFrame() {
        Image image = imageCache[imageIndex/256];
        imageIndex += 204;
        imageIndex = (imageIndex%2048);
        return image;
    }
    
    /**
     * Draws text from index start, clipped to one font cell of width maxWidth, and restores the
     * caller's clip afterwards. With cBlink set, a vertical cursor line is drawn before character
     * cIndex of the visible part. Returns the count of characters that fitted, plus one when the
     * whole remaining text is narrower than maxWidth. Returns 0 without drawing if font or text is
     * null.
     */
    public static int drawText(Graphics g, String text, int start, int cIndex, boolean cBlink, int x, int y, int maxWidth) {
        if ((null == font)||(null == text)) return 0;
        int cX = g.getClipX();
        int cY = g.getClipY();
        int cW = g.getClipWidth();
        int cH = g.getClipHeight();
        String theText = text.substring(start);
        int fitLength = font.fitText(theText, maxWidth, Graphics.LEFT);
        int theWidth = font.stringWidth(theText);
        boolean partialChar = (theWidth < maxWidth);
        String lastText = theText.substring(0, fitLength);
        g.setClip(x, y, maxWidth, font.cellHeight);
        font.drawString(g, lastText, x, y+1, Graphics.TOP|Graphics.LEFT);
        if (cBlink) {
            int height = font.cellHeight;
            g.setColor(0xFFFFFF);
            // The cursor index is clamped to the visible length, so a cursor past the end is drawn
            // after the last visible character.
            int cursorX = x + font.stringWidth(lastText.substring(0, Math.min(lastText.length(), cIndex)));
            g.drawLine(cursorX+1, y+4, cursorX+1, y+4+height-1-8);
        }
        
        g.setClip(cX, cY, cW, cH);
        
        return fitLength+(partialChar?1:0);
    }
    
    /**
     * pos 0 draws on the left, 1 on the right and 2 centred. Width is the label width plus 10. For
     * example, a label 30 px wide on a 176 px canvas gives width 40, and on the right its x is
     * 176-40-2 = 134. Returns the vertical space used, or 0 when the label is null.
     */
    public static int drawCommand(Graphics g, int pos, boolean selected, Command command) {
        String text = command.getLabel();
        if (null == text) return 0;
        int width = font.stringWidth(text)+8;
        width += 2;
        int height = font.cellHeight-2;
        int x = 0;
        switch (pos) {
            case 1:
                // right
                x = Navigator.canvas.getWidth()-width-2;
                break;
            case 2:
                // center
                x = (Navigator.canvas.getWidth()-width)/2;
                break;
            default:
            case 0:
                // left
                x = 2;
                break;
        }
        int y = Navigator.canvas.getHeight()-2-height;
        g.setColor((selected?0xE0E0E0:0x808080));
        g.fillRoundRect(x, y, width, height, 8, 8);
        g.setColor(0xC0C0C0);
        g.fillRoundRect(x+1, y+1, width-2, height-2, 8, 8);
        int cx = x+width/2-1;
        int cy = y+height/2;
        font.drawString(g, text, cx, cy, Graphics.HCENTER|Graphics.VCENTER);
        return height+2;
    }
    
    /**
     * Draws a track with a filled segment that starts at start/256 units and spans amount units,
     * both scaled by total across the bar's length.
     */
    public static void drawBar(Graphics g, int x, int y, int w, int h, int total, int amount, int startHigh, int startLow, int baseColor, int barColor, int borderColor, boolean isVertical) {
        // A negative borderColor means no border. Otherwise the border takes one pixel on each
        // side of the track.
        if (0 <= borderColor) {
            g.setColor(borderColor);
            g.fillRoundRect(x, y, w, h, 8, 8);
            ++x;
            ++y;
            w -= 2;
            h -= 2;
        }
        
        g.setColor(baseColor);
        g.fillRoundRect(x, y, w, h, 8, 8);
        // start position in 1/256 units, combined from its high and low parts
        int start = startHigh*256+startLow;
        
        g.setColor(barColor);
        if (isVertical) {
            // Adding total/2 rounds to nearest, and total must be non-zero. With h=100,
            // total=10, amount=3, startHigh=2, startLow=128: offset (5+100*640/256)/10 = 25 px,
            // length (5+300)/10 = 30 px.
            int y2 = y + ((total/2)+h*(start)/256)/total;
            int h2 = ((total/2)+h*(amount))/total;
            g.fillRoundRect(x, y2, w, h2, 8, 8);
        } else {
            int x2 = x + ((total/2)+w*(start)/256)/total;
            int w2 = ((total/2)+w*(amount))/total;
            g.fillRoundRect(x2, y, w2, h, 8, 8);
        }
    }
}
