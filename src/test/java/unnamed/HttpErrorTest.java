/*
 * Points the app at a service that refuses requests or is not listening, and checks that each
 * failure shows a closing message and that OK on it ends the MIDlet. Because every test ends the
 * MIDlet, the next test's App.running() starts a fresh one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.evdanor.zipclip.Main;
import com.sun.net.httpserver.HttpServer;

public class HttpErrorTest {
    /**
     * Expected text of the message shown when the service cannot be reached.
     */
    private static final String CONNECT = "Cannot reach the service.\nThe application will close.";

    @Before
    public void running() throws Exception {
        App.running();
    }

    /**
     * After OK the MIDlet is gone, so the next running() starts it again.
     */
    private static void okEndsTheMidlet() throws Exception {
        App.press(App.SOFT_RIGHT);
        App.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Main));
    }

    /**
     * Binding to port 0 takes a free port, and closing the socket at once leaves that port with
     * nothing listening on it.
     */
    private static String closedServiceUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void refusingServiceShowsErrHttpAccessForMyContentAndOkExits() throws Exception {
        // Answers every path with 403 and no body, since a length of -1 sends no response body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        refusing.start();
        // Only the running app is redirected; the JAD and the stub are left as they were.
        AppContext.serverUrl = "http://127.0.0.1:" + refusing.getAddress().getPort();
        App.open(AppContext.viewCommand);
        assertEquals("The service refused the request.\nThe application will close.", App.message());
        refusing.stop(0);
        okEndsTheMidlet();
    }

    @Test
    public void deleteWithTheServiceDownShowsErrHttpConnectOverErrDelete() throws Exception {
        ContentList list = ContentTest.openContent();
        int size = list.getSize();
        // The list was loaded from the real stub, so only the delete meets the closed port.
        AppContext.serverUrl = closedServiceUrl();
        App.press(App.SOFT_RIGHT);
        // the delete has run on the worker and the events it queued have been handled
        CountDownLatch done = new CountDownLatch(1);
        // Queues a marker on the worker that in turn queues one on the display, so the await ends
        // only after both have drained past it.
        Worker.submit(() -> AppContext.display.callSerially(done::countDown));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(CONNECT, App.message());
        assertEquals(size, list.getSize());
        okEndsTheMidlet();
    }

    @Test
    public void shareWithTheServiceDownAfterAShareSendsNothingAndOkExits() throws Exception {
        FriendsTest.openFriends(AppContext.shareCommand);
        App.printed.clear();
        App.press(App.DOWN, App.DOWN, App.SOFT_RIGHT);
        // The first share went through while the stub was still up.
        assertEquals(1, App.sms().size());
        App.service.stop();
        // Clearing the field makes the next App.start create a new stub, since this one is
        // stopped.
        App.service = null;
        // UP moves back to row 1 for a second share, which now meets the stopped service.
        App.press(App.UP, App.SOFT_RIGHT);
        // errShare comes first; Main's message must come over it
        App.waitFor(() -> App.current() instanceof MessageScreen && CONNECT.equals(((MessageScreen) App.current()).text));
        assertEquals(1, App.sms().size());
        okEndsTheMidlet();
    }
}
