package unnamed;

import javax.microedition.lcdui.Command;

/**
 * The first screen: a carousel of the app's commands under the brand name. Fire or select opens
 * the current item; exit goes through the MIDlet. It also handles the settings list it opens.
 */
public final class WelcomeScreen extends CarouselScreen implements CommandHandler {
    public WelcomeScreen() {
        super(AppContext.brandName);
        
        // page size 3, wrapping at both ends, with the scroll animation of the default carousel
        Pager pager = new Pager(items, 3, 1|carousel.mode);
        pager.decelerationRate = carousel.decelerationRate;
        setCarousel(pager);
        if (AppContext.hasMessaging) {
            addItem(AppContext.inviteCommand);
            if (AppContext.shareSupported) addItem(AppContext.shareCommand);
            addItem(AppContext.sendCommand);
        }
        addItem(AppContext.viewCommand);
        addItem(AppContext.settingsCommand);
        
        setCommand(0, AppContext.exitCommand);
        setCommand(1, AppContext.selectCommand);
        listener = this;
        showScreen();
    }
    
    public void commandAction(Command command, BaseScreen screen) {
        if (this != screen) {
            // the settings list: its rows are language and streaming
            ListScreen settings = (ListScreen) screen;
            if (AppContext.cancelCommand == command) {
                settings.showPrevious();
            } else if (0 == settings.getSelectedIndex()) {
                new LanguageScreen();
            } else {
                new StreamingOptionsList();
            }
            return;
        }
        if (AppContext.exitCommand == command) {
            AppContext.midlet.commandAction(AppContext.exitCommand, null);
            return;
        }
        if (AppContext.selectCommand == command) command = (Command) carousel.getCurrent();
        
        if (AppContext.inviteCommand == command) {
            new FriendInviteList(1);
        } else if (AppContext.shareCommand == command) {
            new FriendInviteList(2);
        } else if (AppContext.sendCommand == command) {
            new FriendInviteList(3, AppContext.uid);
        } else if (AppContext.viewCommand == command) {
            new ContentList();
        } else if (AppContext.settingsCommand == command) {
            ListScreen settings = new ListScreen("cmdSettings", 0, false);
            settings.addRow(AppContext.getString("lblLanguage"), null, null);
            settings.addRow(AppContext.getString("lblStreaming"), null, null);
            settings.setCommand(1, AppContext.okCommand);
            settings.setCommand(0, AppContext.cancelCommand);
            settings.listener = this;
            settings.showScreen();
        }
    }
}
