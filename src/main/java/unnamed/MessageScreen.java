package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A message over the app. Without a next screen it shows the progress animation until its
 * showPrevious is called; with one, its OK soft key makes that screen current and then runs the
 * action, if any.
 */
public final class MessageScreen extends CarouselScreen implements CommandHandler {
    public final String text;
    private final BaseScreen next;
    private final Runnable action;
    
    private MessageScreen(String text, BaseScreen next, Runnable action) {
        super(null);
        this.text = text;
        this.next = next;
        this.action = action;
        if (null != next) {
            setCommand(1, AppContext.okCommand);
            listener = this;
        }
        showScreen();
    }
    
    public static MessageScreen createMessage(String text) {
        return new MessageScreen(text, null, null);
    }
    
    public static MessageScreen createWithNext(String text, BaseScreen next) {
        return new MessageScreen(text, next, null);
    }
    
    public static MessageScreen createWithAction(String text, BaseScreen next, Runnable action) {
        return new MessageScreen(text, next, action);
    }
    
    // OK, or fire through the default command
    public void commandAction(Command command, BaseScreen screen) {
        Navigator.setCurrent(next);
        if (null != action) action.run();
    }
    
    public void paint(Graphics g) {
        super.paint(g);
        int screenWidth = Navigator.canvas.getWidth();
        String[] lines = TextUtils.wrapText(text, font, screenWidth-8);
        Image frame = null;
        if (null == next) {
            frame = nextAnimationFrame();
            requestRepaint();
        }
        int height = lines.length*font.cellHeight+((null != frame)?frame.getHeight()+4:0);
        int y = topY+Math.max(0, (bottomY-topY-height)/2);
        if (null != frame) {
            g.drawImage(frame, screenWidth/2, y, Graphics.TOP|Graphics.HCENTER);
            y += frame.getHeight()+4;
        }
        for (int i = 0; i < lines.length; i++) {
            font.drawString(g, lines[i], screenWidth/2, y, Graphics.TOP|Graphics.HCENTER);
            y += font.cellHeight;
        }
    }
}
