package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.evdanor.zipclip.Main;
import com.sun.net.httpserver.HttpServer;

public class HttpErrorTest {
    @Before
    public void running() throws Exception {
        App.running();
    }

    @Test
    public void refusingThenUnreachableServiceShowTheirErrorsAndOkExits() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        refusing.start();
        AppContext.serverUrl = "http://127.0.0.1:" + refusing.getAddress().getPort();
        App.open(AppContext.viewCommand);
        assertEquals("The service refused the request.\nThe application will close.", App.message());
        refusing.stop(0);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        BaseScreen refused = App.current();
        HttpUtil.get(new StringBuffer("http://127.0.0.1:" + closedPort + "/mobile/listContent.xhtml"), (text, data) -> fail(text));
        App.waitFor(() -> refused != App.current());
        assertEquals("Cannot reach the service.\nThe application will close.", App.message());
        App.press(App.SOFT_RIGHT);
        App.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Main));
    }
}
