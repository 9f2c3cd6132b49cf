/*
 * Opens the content list through the welcome carousel and deletes rows, then checks the result
 * both in the app and by asking the service stub directly over HTTP. Each test begins at the
 * welcome screen and returns there with SOFT_LEFT, so the next test's open starts from the
 * carousel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;

public class ContentTest {
    @Before
    public void running() throws Exception {
        App.running();
    }

    private static String service(String path) throws Exception {
        // The "\\A" delimiter makes the Scanner give the whole response body as one token.
        try (InputStream in = new URL("http://127.0.0.1:" + App.service.getPort() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static List<String> rows(ContentList list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getSize(); i++) rows.add(list.getItem(i).getCaption());
        return rows;
    }

    static ContentList openContent() throws Exception {
        App.open(AppContext.viewCommand);
        // The wait also covers the rows arriving, since the list is shown before its items load.
        App.waitFor(() -> App.current() instanceof ContentList && 0 < ((ContentList) App.current()).getSize());
        return (ContentList) App.current();
    }

    @Test
    public void deleteRemovesTheItemOnTheServiceAndItsRow() throws Exception {
        ContentList list = openContent();
        List<String> rows = rows(list);
        assertEquals("[Beach video, Birthday song, City photo]", rows.subList(0, 3).toString());
        // The item behind row 1 is kept so that its channel can still be checked after the row has
        // gone.
        ContentItem item = (ContentItem) list.getItem(1).data;
        // DOWN selects row 1 and SOFT_RIGHT deletes it.
        App.press(App.DOWN, App.SOFT_RIGHT);
        App.waitFor(() -> rows.size() - 1 == list.getSize() && list == App.current());
        rows.remove(1);
        assertEquals(rows, rows(list));
        assertEquals(1, item.channel.items.size());
        // The service's own listing must no longer contain "|102|".
        assertFalse(service("/mobile/listContent.xhtml?uid=demo").contains("|102|"));
        App.press(App.SOFT_LEFT);
    }

    @Test
    public void deleteRefusedByTheServiceShowsErrDeleteAndKeepsTheRow() throws Exception {
        ContentList list = openContent();
        int size = list.getSize();
        // Item 202 is deleted on the service behind the app's back, so the app's later delete of
        // the last row is expected to be refused.
        assertEquals("OK", service("/mobile/deleteContent.xhtml?id=202&uid=demo&channelId=20"));
        for (int i = 1; i < size; i++) App.press(App.DOWN);
        App.press(App.SOFT_RIGHT);
        App.waitFor(() -> App.current() instanceof MessageScreen
                && "The item could not be deleted.".equals(((MessageScreen) App.current()).text));
        assertEquals(size, list.getSize());
        // OK on the message returns to the same list, with its row count unchanged.
        App.press(App.SOFT_RIGHT);
        assertEquals(list, App.current());
        App.press(App.SOFT_LEFT);
    }
}
