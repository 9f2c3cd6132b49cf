/*
 * Drives the settings screens: language and streaming choices, and the check mark and scrolling of
 * a list. Record stores are kept in files under a temporary home, so a language saved at exit is
 * read by the next App.start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
    @BeforeClass
    public static void home() throws Exception {
        // record stores in files of this test's own, kept from one start of the app to the next
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // With "file" the record stores survive the restart in the language test.
        App.rms = "file";
    }

    @Before
    public void running() throws Exception {
        App.running();
    }

    /**
     * Opens settings from the carousel, moves to the given row and selects it.
     */
    private static ListScreen openSetting(int row) throws Exception {
        App.open(AppContext.settingsCommand);
        for (int i = 0; i < row; i++) App.press(App.DOWN);
        App.press(App.SOFT_RIGHT);
        return (ListScreen) App.current();
    }

    @Test
    public void languageChosenIsSavedAtExitAndUsedAtTheNextStart() throws Exception {
        ListScreen languages = openSetting(0);
        assertTrue(languages instanceof LanguageScreen);
        // English is row 0 and is checked at the first start.
        assertEquals(0, languages.getSelectedIndex());
        // DOWN with OK chooses row 1 and returns to the settings list, whose title is kept as its
        // key.
        App.press(App.DOWN, App.SOFT_RIGHT);
        assertEquals("cmdSettings", ((ListScreen) App.current()).title);
        // One SOFT_LEFT goes back to the welcome screen and the second exits, which saves the
        // settings.
        App.press(App.SOFT_LEFT, App.SOFT_LEFT);
        assertEquals("Closing...", App.message());

        App.start();
        // After the restart the Exit command and the settings command have Spanish labels, and row
        // 1 is checked.
        assertEquals("Salir", App.current().getCommand(0).getLabel());
        assertEquals("Ajustes", AppContext.settingsCommand.getLabel());
        assertEquals(1, openSetting(0).getSelectedIndex());
        App.press(App.SOFT_LEFT, App.SOFT_LEFT);
        assertTrue(App.current() instanceof WelcomeScreen);
    }

    @Test
    public void streamingChangesOnOkOnly() throws Exception {
        AppContext.languageSettings.streaming = true;
        ListScreen streaming = openSetting(1);
        assertTrue(streaming instanceof StreamingOptionsList);
        // With streaming on, row 0 is checked.
        assertEquals(0, streaming.getSelectedIndex());
        // SOFT_LEFT leaves without applying the move, so streaming stays on.
        App.press(App.DOWN, App.SOFT_LEFT);
        assertTrue(AppContext.languageSettings.streaming);
        // Opening the list again shows row 0 still checked; only DOWN with OK turns streaming off.
        App.press(App.SOFT_RIGHT);
        assertEquals(0, ((ListScreen) App.current()).getSelectedIndex());
        App.press(App.DOWN, App.SOFT_RIGHT);
        assertFalse(AppContext.languageSettings.streaming);
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void listCheckFollowsSelectionAndScrollsPastAPage() throws Exception {
        ListScreen list = new ListScreen("lblLanguage", 1, false);
        for (int i = 0; i < 20; i++) list.addRow("row " + i, null, i);
        // A 21st row holding only its caption key follows the twenty numbered rows.
        list.addRow("", "lblListOther", null, null);
        list.showScreen();
        list.setChecked(12, true);
        list.paint(Navigator.getGraphics());
        int page = list.rows.pageSize;
        assertTrue(1 < page && page < 12);
        assertEquals(12, list.getSelectedIndex());
        // After painting, checked row 12 is the last visible row: with a page of p rows the offset
        // is 12 - p + 1.
        assertEquals(12 - page + 1, list.rows.offset);

        for (int i = 0; i < 10; i++) App.press(App.DOWN);
        // Ten DOWN presses from row 12 stop at row 20, the last of 21 rows, so the offset is 21 -
        // p.
        assertEquals(20, list.getSelectedIndex());
        assertEquals(21 - page, list.rows.offset);
        assertEquals("lblListOther", list.getItem(20).getCaption());
        assertEquals("row 19", list.getItem(19).getCaption());
        App.press(App.UP);
        assertEquals(19, list.getSelectedIndex());
        // Going back from the list returns to the welcome screen.
        list.showPrevious();
        assertSame(WelcomeScreen.class, App.current().getClass());
    }
}
