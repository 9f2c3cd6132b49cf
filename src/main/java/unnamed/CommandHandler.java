package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Receives the commands of a screen; the screen is null for commands that come from no screen.
 */
public interface CommandHandler {
    void commandAction(Command command, BaseScreen screen);
}
