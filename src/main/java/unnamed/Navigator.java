package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the current screen on one full-screen canvas, turns key presses into the key bits the
 * screens test, and repaints from a timer thread while the current screen asks for it.
 */
public final class Navigator {
    public static Canvas canvas = null;
    /**
     * Keys a handler has consumed since they were pressed; their repeats are not handled.
     */
    static volatile int keyState = 0;
    private static volatile BaseScreen current = null;
    private static volatile Thread timer = null;
    private static Image offscreen = null;
    
    public static BaseScreen getCurrent() {
        return current;
    }
    
    public static void setCurrent(BaseScreen screen) {
        if (2 == InputState.getMode()) replaceCommands(current, screen);
        current = screen;
        screen.requestRepaint();
    }
    
    public static void setDisplay(Display display) {
        canvas = new ScreenCanvas();
        display.setCurrent(canvas);
        timer = new Thread() {
            public void run() {
                // Runs until shutdown replaces the thread; nothing ticks before a screen is current.
                while (this == timer) {
                    BaseScreen screen = current;
                    if (null != screen) {
                        BaseScreen.tickTimers();
                        if (screen.repaintPending) canvas.repaint();
                    }
                    try {
                        Thread.sleep(40L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        timer.start();
    }
    
    public static void shutdown() {
        timer = null;
    }
    
    // a Graphics on an off-screen image the size of the canvas, for layout passes
    public static Graphics getGraphics() {
        if (null == canvas) return null;
        if (null == offscreen) offscreen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        return offscreen.getGraphics();
    }
    
    public static void replaceCommands(BaseScreen from, BaseScreen to) {
        for (int i = 0; i < 2; i++) {
            if ((null != from)&&(null != from.softKeys[i])) canvas.removeCommand(from.softKeys[i]);
            if ((null != to)&&(null != to.softKeys[i])) canvas.addCommand(to.softKeys[i]);
        }
    }
    
    // soft keys -6 and -7, clear -8, arrows -1..-4 and select -5 are the emulator's key codes
    static int keyBits(int keyCode) {
        switch (keyCode) {
            case -6: return 1;
            case -7: return 2;
            case -8: return 4;
            case -1: return 8;
            case -2: return 0x10;
            case -3: return 0x20;
            case -4: return 0x40;
            case -5: return 0x80;
            case Canvas.KEY_POUND: return 0x400000;
        }
        if ((Canvas.KEY_NUM0 <= keyCode)&&(Canvas.KEY_NUM9 >= keyCode)) return 0x1000<<(keyCode-Canvas.KEY_NUM0);
        return 0;
    }
    
    private static final class ScreenCanvas extends Canvas implements CommandListener {
        ScreenCanvas() {
            setFullScreenMode(true);
            setCommandListener(this);
        }
        
        protected void paint(Graphics g) {
            BaseScreen screen = current;
            if (null == screen) return;
            screen.repaintPending = false;
            screen.paint(g);
        }
        
        protected void keyPressed(int keyCode) {
            int key = keyBits(keyCode);
            keyState &= ~key;
            dispatch(key);
        }
        
        protected void keyRepeated(int keyCode) {
            int key = keyBits(keyCode);
            if (0 == (keyState&key)) dispatch(key);
        }
        
        protected void keyReleased(int keyCode) {
            keyState &= ~keyBits(keyCode);
        }
        
        // input mode 2: the platform's soft keys reach the current screen's listener
        public void commandAction(Command command, Displayable displayable) {
            BaseScreen screen = current;
            if ((null != screen)&&(null != screen.listener)) screen.listener.commandAction(command, screen);
        }
        
        private void dispatch(int key) {
            BaseScreen screen = current;
            if ((0 != key)&&(null != screen)) screen.handleKey(key);
        }
    }
}
