/*
 * Starts the app once for the whole class with a Spanish language and an https domain, then checks
 * what it read from its properties and language files, the server URL built from the domain, and
 * the font, wrapping and bar drawing helpers against the running app. Every test reads the shared
 * state of that single start, so none of them may change it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the code's comments state, for the parts that need the started app. */
public class AppContextTest {
    @BeforeClass
    public static void start() throws Exception {
        // These lines come after the README's defaults of "language: en" and an http domain, and
        // every assertion below expects the app to have read these later values.
        App.start("language: ES", "domain: https://127.0.0.1:8000/svc/");
    }

    @Test
    public void prefsAndLanguageFilesAreParsed() {
        assertEquals("PocketShare", AppContext.brandName);
        assertEquals("pocketsharesettings", AppContext.settingsKey);
        assertEquals(0x20303a, BaseScreen.backColor);
        assertEquals(0xf0f0f0, BaseScreen.foreColor);
        assertEquals("Aceptar", AppContext.getString("CMDok"));
        assertEquals("Únete y comparte tus clips desde el móvil:", AppContext.getString("lblShareWithFriendMsg"));
        assertEquals("El servicio rechazó la petición.\nLa aplicación se cerrará.", AppContext.getString("errHttpAccess"));
        // The full text of a ';' line from the language file is not a key, so it gives null, as an
        // unknown key does.
        assertNull(AppContext.getString("; Textos en español: clave"));
        assertNull(AppContext.getString("noSuchKey"));
    }

    @Test
    public void domainRebuildsTheServerUrlFromSchemeHostAndPath() {
        assertEquals("https://127.0.0.1:8000/svc", AppContext.serverUrl);
    }

    @Test
    public void fontMeasuresCharWidthsWithItsSpacingAndFitsPrefixOrSuffix() {
        BitmapFont font = AppContext.fonts[0];
        assertEquals(16, font.cellHeight);
        // Each width includes the font's spacing, so A and C count 6 and B counts 5, giving 17 for
        // "ABC".
        assertEquals(6 + 5 + 6, font.stringWidth("ABC"));
        // With the same width of 11, a last argument of 4 fits one char of "WBC" and 8 fits two,
        // while 0 fits none of "ABC" even though all three fit in 17.
        assertEquals(1, font.fitText("WBC", 11, 4));
        assertEquals(2, font.fitText("WBC", 11, 8));
        assertEquals(3, font.fitText("ABC", 17, 8));
        assertEquals(0, font.fitText("ABC", 17, 0));
    }

    @Test
    public void wrapTextDropsCarriageReturnsAndGivesAWideWordItsOwnLine() {
        BitmapFont font = AppContext.fonts[0];
        assertArrayEquals(new String[] {"ab", "cd"}, TextUtils.wrapText("ab\r\ncd\n\n", font, 100));
        assertArrayEquals(new String[] {"a", "WWWWWWWWWWWW", "b c"}, TextUtils.wrapText("a WWWWWWWWWWWW b c", font, 30));
    }

    @Test
    public void drawBarFillsFromTheOffsetForTheLength() {
        Image image = Image.createImage(100, 10);
        Graphics g = image.getGraphics();
        // A 100 by 10 image is sampled along its middle row: the fill colour covers pixels 25 to
        // 54 and the other colour lies on both sides.
        BaseScreen.drawBar(g, 0, 0, 100, 10, 10, 3, 2, 128, 0x0000FF, 0xFF0000, -1, false);
        int[] row = new int[100];
        image.getRGB(row, 0, 100, 0, 5, 100, 1);
        assertEquals(0x0000FF, row[24]&0xFFFFFF);
        assertEquals(0xFF0000, row[25]&0xFFFFFF);
        assertEquals(0xFF0000, row[54]&0xFFFFFF);
        assertEquals(0x0000FF, row[55]&0xFFFFFF);
    }

    @Test
    public void openUrlIsTrueWhenThePlatformTookTheUrl() {
        assertTrue(AppContext.openUrl("http://127.0.0.1/wap/"));
    }
}
