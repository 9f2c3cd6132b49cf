/*
 * Opens the friend list that the invite, share and send commands share, sends to a row and checks
 * the SMS text the app prints. The list holds "Other" followed by the stub address book's entries;
 * "Other" leads through a prefix picker to a text field for a typed number. The captured output is
 * cleared before each test, so App.sms() sees only that test's messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FriendsTest {
    @Before
    public void running() throws Exception {
        App.running();
        App.printed.clear();
    }

    /** Opens the friend list of that command and gives its rows: Other, then the address book. */
    static FriendInviteList openFriends(ImageCommand command) throws Exception {
        App.open(command);
        App.waitFor(() -> App.current() instanceof FriendInviteList);
        FriendInviteList friends = (FriendInviteList) App.current();
        // One "Other" row plus three address book entries make four rows.
        assertEquals(4, friends.getSize());
        return friends;
    }

    private static void sendToRow(int row) throws Exception {
        // Rows are counted from the top, so row n takes n DOWN presses before SOFT_RIGHT sends.
        for (int i = 0; i < row; i++) App.press(App.DOWN);
        App.press(App.SOFT_RIGHT);
    }

    @Test
    public void inviteSendsTheInvitationAndLinkToTheContact() throws Exception {
        FriendInviteList friends = openFriends(AppContext.inviteCommand);
        assertEquals("Other", friends.getItem(0).getCaption());
        assertEquals("Ana Garcia", friends.getItem(1).getCaption());
        sendToRow(1);
        // The expected "\\r\\n" is a literal backslash-r backslash-n, which is how the printed SMS
        // line shows the line break; the link is the server URL followed by "/wap/".
        assertEquals("[SMS to +34600111222: Join me and share your clips from your phone:\\r\\n\\n" + AppContext.serverUrl + "/wap/]",
                App.sms().toString());
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void shareSendsTheTextTheServiceComposes() throws Exception {
        FriendInviteList friends = openFriends(AppContext.shareCommand);
        sendToRow(2);
        // The text and its link come from the service stub, which is why the stub's port appears
        // in them.
        assertEquals("[SMS to +447700900123: Hi Ben Carter, demo shares clips with you: http://127.0.0.1:" + App.service.getPort()
                + "/wap/demo]", App.sms().toString());
        // a number entered after that goes out alone, and Ben's row keeps his
        App.press(App.UP, App.UP, App.SOFT_RIGHT, App.DOWN, App.DOWN, App.SOFT_RIGHT, '7', '7', App.SOFT_RIGHT);
        // UP, UP returns to "Other", DOWN, DOWN picks "+44" in the prefix picker, and '7','7' are
        // typed into the field, so the second message goes to +4477 and greets that number.
        assertTrue(App.sms().get(1), App.sms().get(1).startsWith("SMS to +4477: Hi +4477, demo shares"));
        // Ben's contact still holds his own number, stored without the '+'.
        assertEquals("447700900123", ((Contact) friends.getItem(2).data).phone);
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void shareRefusedByTheServiceShowsErrShareAndSendsNothing() throws Exception {
        FriendInviteList friends = openFriends(AppContext.shareCommand);
        // Row 3 is the entry whose share the service refuses, so no SMS follows.
        sendToRow(3);
        assertEquals("The clip could not be shared.", App.message());
        assertTrue(App.sms().isEmpty());
        // OK on the message returns to the same friend list.
        App.press(App.SOFT_RIGHT);
        assertEquals(friends, App.current());
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void sendSendsTheFixedTextAndTheSender() throws Exception {
        openFriends(AppContext.sendCommand);
        sendToRow(1);
        // The send command uses a fixed text, followed by the uid from the JAD, "demo".
        assertEquals("[SMS to +34600111222: A clip is waiting for you, sent by\\r\\n\\ndemo]", App.sms().toString());
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void otherNumberTakesAPrefixThenDigitsAndRefusesAnEmptyNumber() throws Exception {
        openFriends(AppContext.inviteCommand);
        App.press(App.SOFT_RIGHT);
        ContactPicker picker = (ContactPicker) App.current();
        // The third prefix, reached with two DOWN presses, is "+44".
        App.press(App.DOWN, App.DOWN, App.SOFT_RIGHT);
        assertEquals("+44", picker.getSelected().phone);
        TextField form = (TextField) App.current();
        // Sending with nothing typed shows the prompt and then returns to the same field.
        App.press(App.SOFT_RIGHT);
        assertEquals("Please enter a phone number.", App.message());
        App.press(App.SOFT_RIGHT);
        assertEquals(form, App.current());
        // The 'a' and '#' keys add nothing here: only the digits are appended to "+44", giving
        // "+4477009".
        App.press('7', '7', '0', '0', 'a', '#', '9', App.SOFT_RIGHT);
        List<String> sms = App.sms();
        assertEquals(1, sms.size());
        assertTrue(sms.get(0), sms.get(0).startsWith("SMS to +4477009: Join me"));
        assertTrue(App.current() instanceof FriendInviteList);
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void withoutTheAddressBookInviteOpensThePrefixPicker() throws Exception {
        // Without the address book the invite command goes straight to the prefix picker; the flag
        // is set back so that later tests see the address book again.
        AppContext.hasPim = false;
        App.open(AppContext.inviteCommand);
        App.waitFor(() -> App.current() instanceof ContactPicker);
        App.press(App.SOFT_LEFT);
        AppContext.hasPim = true;
    }
}
