/*
 * Checks the welcome screen's carousel and soft keys, moving around it, and exiting through the
 * soft keys, which destroys the MIDlet and saves its settings.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.evdanor.zipclip.Main;

public class WelcomeTest {
    @Before
    public void running() throws Exception {
        App.running();
    }

    @Test
    public void startShowsTheCarouselOfCommandsWithSoftKeys() {
        WelcomeScreen welcome = (WelcomeScreen) App.current();
        assertEquals("PocketShare", welcome.title);
        // The five commands are kept in this order, invite first and settings last.
        assertArrayEquals(new Object[] {AppContext.inviteCommand, AppContext.shareCommand, AppContext.sendCommand,
                AppContext.viewCommand, AppContext.settingsCommand}, welcome.items.toArray());
        assertEquals("Exit", welcome.getCommand(0).getLabel());
        assertEquals("Select", welcome.getCommand(1).getLabel());
    }

    @Test
    public void leftAndRightMoveTheCarouselAndWrap() throws Exception {
        WelcomeScreen welcome = (WelcomeScreen) App.current();
        // LEFT from the first item wraps round to settings, and RIGHT wraps back to invite.
        App.press(App.LEFT);
        App.waitFor(() -> !welcome.carousel.isScrolling());
        assertSame(AppContext.settingsCommand, welcome.carousel.getCurrent());
        App.press(App.RIGHT);
        App.waitFor(() -> !welcome.carousel.isScrolling());
        assertSame(AppContext.inviteCommand, welcome.carousel.getCurrent());
        App.open(AppContext.settingsCommand);
        assertEquals("cmdSettings", ((ListScreen) App.current()).title);
        App.press(App.SOFT_LEFT);
        assertSame(welcome, App.current());
    }

    @Test
    public void exitShowsShutdownSavesSettingsAndDestroysTheMidlet() throws Exception {
        App.open(AppContext.settingsCommand);
        // Back to the welcome screen, then Exit.
        App.press(App.SOFT_LEFT, App.SOFT_LEFT);
        assertEquals("Closing...", App.message());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
        // With false the store is only opened, not created, so it must already exist with one
        // record.
        RecordStore store = RecordStore.openRecordStore(AppContext.settingsKey, false);
        assertEquals(1, store.getNumRecords());
    }
}
