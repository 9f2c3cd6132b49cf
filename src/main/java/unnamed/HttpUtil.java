package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;

/**
 * Synchronous HTTP GET for the service. A failure reaches the caller's handler as a null reply,
 * then errorListener, with errorScreen as the screen, through the display's event queue.
 */
public final class HttpUtil {
    public static final BaseScreen errorScreen = new BaseScreen();
    /**
     * Sent when the connection fails.
     */
    public static final Command connectErrorCommand = new Command("", Command.SCREEN, 1);
    /**
     * Sent when the service answers with a status other than 200.
     */
    public static final Command accessErrorCommand = new Command("", Command.SCREEN, 1);
    public static CommandHandler errorListener = null;
    
    private static final String hexDigits = "0123456789ABCDEF";
    
    public static void get(StringBuffer url, ResponseHandler handler) {
        HttpConnection connection = null;
        String response;
        byte[] data;
        try {
            connection = (HttpConnection) Connector.open(url.toString());
            if (HttpConnection.HTTP_OK != connection.getResponseCode()) {
                fail(handler, accessErrorCommand);
                return;
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            for (int n = in.read(buffer); 0 <= n; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
            response = new String(data, "UTF-8");
        } catch (IOException e) {
            fail(handler, connectErrorCommand);
            return;
        } finally {
            try {
                if (null != connection) connection.close();
            } catch (IOException e) {}
        }
        handler.onResponse(response, data);
    }
    
    // The listener runs after the handler and after the event in progress, so its message comes
    // over whatever the handler showed.
    private static void fail(ResponseHandler handler, final Command command) {
        handler.onResponse(null, null);
        AppContext.display.callSerially(new Runnable() {
            public void run() {
                errorListener.commandAction(command, errorScreen);
            }
        });
    }
    
    // UTF-8 bytes; everything but letters, digits and "-_.~" becomes %XX
    public static String urlEncode(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i]&0xFF;
            if ((('a' <= b)&&('z' >= b))||(('A' <= b)&&('Z' >= b))||(('0' <= b)&&('9' >= b))||(0 <= "-_.~".indexOf(b))) {
                sb.append((char) b);
            } else {
                sb.append('%').append(hexDigits.charAt(b>>4)).append(hexDigits.charAt(b&15));
            }
        }
        return sb.toString();
    }
}
