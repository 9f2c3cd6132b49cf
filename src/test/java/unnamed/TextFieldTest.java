/*
 * Types into a text field of at most 6 chars, using both phone keys and direct calls to handleKey.
 * Each test shows a new field over the running app and goes back to the previous screen
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TextFieldTest {
    private TextField field;

    @Before
    public void show() throws Exception {
        App.running();
        field = new TextField("lblPhone", "Name:", 6, null, null);
        field.showScreen();
    }

    @After
    public void hide() {
        field.showPrevious();
    }

    @Test
    public void repeatedKeyCyclesWithin750msAndGivesTheDigitWhenVeryFast() throws Exception {
        App.press('2');
        Thread.sleep(200);
        // A second '2' within 750 ms changes the same char, 'a' to 'b'; after 800 ms the next '2'
        // adds a new 'a'.
        App.press('2');
        assertEquals("b", field.getText());
        Thread.sleep(800);
        App.press('2');
        assertEquals("ba", field.getText());
        // A call right after the press is fast enough that the 'a' becomes the digit '2'.
        field.handleKey(Navigator.keyBits('2'));
        assertEquals("b2", field.getText());
    }

    @Test
    public void poundKeyCyclesLowerUpperAndDigits() throws Exception {
        // '#' switches lowercase to uppercase to digits and back, so '2' gives 'A', '3' gives '3'
        // and '4' gives 'g'.
        App.press('#', '2', '#', '3', '#', '4');
        assertEquals("A3g", field.getText());
    }

    @Test
    public void clearDeletesBeforeTheCursorThatLeftAndRightMove() throws Exception {
        // LEFT moves the cursor in front of 'd', so '4' inserts 'g' there; CLEAR then removes the
        // 'g' before the cursor, and after RIGHT it removes the 'd'.
        App.press('2', '3', App.LEFT, '4');
        assertEquals("agd", field.getText());
        App.press(App.CLEAR);
        assertEquals("ad", field.getText());
        App.press(App.RIGHT, App.CLEAR);
        assertEquals("a", field.getText());
    }

    @Test
    public void maxLengthCountsTheCursorCellAndDigitsModeDropsLetters() throws Exception {
        field.setInputMode(2);
        // In digits mode, mode 2, a letter key adds nothing.
        field.handleKey(0x02000000|'x');
        // Six digits leave only five chars, because the cursor cell counts towards the maximum of
        // 6.
        App.press('1', '2', '3', '4', '5', '6');
        assertEquals("12345", field.getText());
    }
}
