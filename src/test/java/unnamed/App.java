package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.evdanor.zipclip.Main;

import stubs.ServiceStub;

/**
 * Test helper: starts the service stand-in and the MIDlet in MicroEmulator, as the README does,
 * and presses the phone's keys.
 */
final class App {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    static ServiceStub service;
    /** Where the emulator keeps record stores: "memory" for this run only, "file" under user.home. */
    static String rms = "memory";

    static {
        System.setOut(new PrintStream(System.out, true) {
            public void println(String line) {
                printed.add(line);
                super.println(line);
            }
        });
    }

    /** Starts the app with the JAD of the README, but for the given "key: value" lines. */
    static void start(String... jadLines) throws Exception {
        if (null == service) service = new ServiceStub(0, "stubs/content.txt");
        List<String> jad = new ArrayList<>(Arrays.asList("MIDlet-Version: 1.0.0", "uid: demo", "language: en", "share: 1",
                "domain: http://127.0.0.1:" + service.getPort()));
        jad.addAll(Arrays.asList(jadLines));
        File file = File.createTempFile("app", ".jad");
        Files.write(file.toPath(), jad);
        final String[] args = {"com.evdanor.zipclip.Main", "--propertiesjad", file.getPath(), "--appclassloader", "system",
                "--rms", rms};
        BaseScreen before = Navigator.getCurrent();
        if (null != before) {
            // a new start of the phone: nothing of the last run but its record stores
            AppContext.midlet = null;
            AppContext.display = null;
            AppContext.languageSettings = new LanguageSettings();
        }
        new Thread(() -> {
            try {
                Headless.main(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        waitFor(() -> Navigator.getCurrent() instanceof WelcomeScreen && before != Navigator.getCurrent());
    }

    /** Starts the app unless it runs already. */
    static void running() throws Exception {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof Main)) start();
    }

    static void press(int... keyCodes) throws InterruptedException {
        for (int keyCode : keyCodes) {
            // one access for both, as the press may end the MIDlet before the release
            DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            display.keyPressed(keyCode);
            display.keyReleased(keyCode);
        }
        CountDownLatch done = new CountDownLatch(1);
        AppContext.display.callSerially(done::countDown);
        // waits for the keys to be handled, unless they ended the MIDlet and its events with it
        for (int i = 0; i < 100 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            if (!(MIDletBridge.getCurrentMIDlet() instanceof Main)) return;
        }
        assertTrue(0 == done.getCount());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    static BaseScreen current() {
        return Navigator.getCurrent();
    }

    /** Waits for a message screen and gives its text. */
    static String message() throws InterruptedException {
        waitFor(() -> current() instanceof MessageScreen);
        return ((MessageScreen) current()).text;
    }

    static List<String> sms() {
        List<String> sent = new ArrayList<>();
        for (String line : printed.toArray(new String[0])) if (line.startsWith("SMS to ")) sent.add(line);
        return sent;
    }

    /** Opens the carousel item with that command from the welcome screen. */
    static void open(ImageCommand command) throws InterruptedException {
        CarouselScreen welcome = (CarouselScreen) current();
        while (command != welcome.carousel.getCurrent()) {
            press(RIGHT);
            waitFor(() -> !welcome.carousel.isScrolling());
        }
        press(FIRE);
    }
}
