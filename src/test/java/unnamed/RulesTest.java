/*
 * Checks the text helpers, the Pager cursor and the XML node helpers directly, with no emulator
 * involved. The pagers are built over Integers 0 to size-1, so each position can be read off as
 * offset plus index.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The rules the code's comments state, for the parts that need no phone. */
public class RulesTest {
    /**
     * Fills the Vector with the Integers 0 to size-1, so the item at any position equals that
     * position.
     */
    private static Pager pager(int size, int pageSize, int mode) {
        Vector items = new Vector();
        for (int i = 0; i < size; i++) items.addElement(i);
        return new Pager(items, pageSize, mode);
    }

    @Test
    public void splitTakesASetOfDelimitersAndKeepsEmptyTokens() {
        // Each char of the second argument is a delimiter; adjacent delimiters give an empty token
        // and a trailing one gives an empty last token, while an empty input gives no tokens.
        assertArrayEquals(new String[] {"a", "", "b", "c"}, TextUtils.split("a,,b;c", ",;"));
        assertArrayEquals(new String[] {"a", ""}, TextUtils.split("a,", ","));
        assertArrayEquals(new String[0], TextUtils.split("", ","));
        assertEquals("a-b-c", TextUtils.join(new String[] {"a", "b", "c"}, "-"));
        assertEquals("", TextUtils.join(new String[0], "-"));
    }

    @Test
    public void replaceDoesNotOverlapAndIgnoresAnEmptyFragment() {
        // The scan goes left to right without overlap: the first "aa" of "aaa" becomes "b" and the
        // remaining "a" stays.
        assertEquals("ba", TextUtils.replace("aaa", "aa", "b"));
        assertEquals("abc", TextUtils.replace("abc", "", "x"));
    }

    @Test
    public void formatSizeTruncatesToTheLargestUnit() {
        assertEquals("0 bytes", TextUtils.formatSize(0));
        assertEquals("1 byte", TextUtils.formatSize(1));
        assertEquals("1023 bytes", TextUtils.formatSize(1023));
        // Sizes are truncated, not rounded: 1536 bytes gives "1 KB" and 1048575 gives "1023 KB".
        assertEquals("1 KB", TextUtils.formatSize(1536));
        assertEquals("1023 KB", TextUtils.formatSize(1048575));
        assertEquals("1 MB", TextUtils.formatSize(1048576));
    }

    @Test
    public void cursorStopsAtTheEndsWithoutWrapAndScrollsThePage() {
        // Mode 0 does not wrap; 5 items are shown in pages of 3.
        Pager pager = pager(5, 3, 0);
        assertTrue(pager.next());
        assertTrue(pager.next());
        // The third move passes the bottom of the page, so the page scrolls to offset 1 and index
        // stays at 2.
        assertFalse(pager.next());
        assertEquals(1, pager.offset);
        assertEquals(2, pager.index);
        pager.next();
        assertTrue(pager.next());
        // Moving past the last item keeps the position at 4.
        assertEquals(4, pager.offset + pager.index);
        pager.setIndex(0);
        assertTrue(pager.previous());
        assertEquals(0, pager.offset + pager.index);

        // A Pager made from the items alone still moves, so getCurrent gives the Integer 1.
        Pager unpaged = new Pager(pager(3, 0, 0).items);
        unpaged.next();
        assertEquals(1, unpaged.getCurrent());
    }

    @Test
    public void cursorWrapsAndOnlyTheScrollFlagAnimatesTheWrap() {
        // Mode 1 wraps: previous from position 0 goes to item 9, which is offset 6 plus index 3 in
        // pages of 4, and next wraps back to 0.
        Pager plain = pager(10, 4, 1);
        assertTrue(plain.previous());
        assertEquals(6, plain.offset);
        assertEquals(3, plain.index);
        assertTrue(plain.next());
        assertEquals(0, plain.offset + plain.index);
        assertFalse(plain.isScrolling());

        // Mode 5 is mode 1 plus 4, and with that added the same wrap leaves the pager scrolling.
        Pager animated = pager(10, 4, 5);
        animated.previous();
        assertTrue(animated.isScrolling());
    }

    @Test
    public void pageScrollModeMovesTheOffsetAndStopsAtTheLastPage() {
        // In mode 2 each move shifts the offset instead of the index; eight moves stop at offset
        // 6, which is 10 items less a page of 4.
        Pager pager = pager(10, 4, 2);
        for (int i = 0; i < 8; i++) assertFalse(pager.next());
        assertEquals(6, pager.offset);
        pager.setOffset(0);
        pager.previous();
        assertEquals(0, pager.offset);
    }

    @Test
    public void setIndexTakesAnAbsoluteIndexAndRemoveItemClamps() {
        Pager pager = pager(10, 5, 0);
        // Index 7 in pages of 5 is placed at offset 3 and index 4, the last row of the page.
        pager.setIndex(7);
        assertEquals(3, pager.offset);
        assertEquals(4, pager.index);
        // Index 10 is past the 10 items, so the position stays at 7.
        pager.setIndex(10);
        assertEquals(7, pager.offset + pager.index);
        pager.setIndex(9);
        // Removing the last item at position 9 leaves 9 items, and the cursor clamps to position
        // 8, offset 4 index 4.
        assertTrue(pager.removeItem(9));
        assertEquals(4, pager.offset);
        assertEquals(4, pager.index);
        // With only 9 items left, position 9 no longer exists.
        assertFalse(pager.removeItem(9));
    }

    @Test
    public void updateScrollDeceleratesToZero() {
        Pager pager = pager(10, 4, 0);
        // At a rate of 64 the velocity drops by 64 on each update, 192, 128, 64, and then stays at
        // 0.
        pager.decelerationRate = 64;
        pager.next();
        int[] velocities = new int[5];
        for (int i = 0; i < 5; i++) {
            pager.updateScroll();
            velocities[i] = pager.velocity;
        }
        assertArrayEquals(new int[] {192, 128, 64, 0, 0}, velocities);
    }

    @Test
    public void xmlNodeListSplitsAndJoinsEveryElement() {
        XmlNodeList list = new XmlNodeList();
        // The trailing delimiter gives a fourth, empty node, and join puts the same text back
        // together.
        list.split("a,,b,", ",");
        assertEquals(4, list.getCount());
        assertEquals("", list.getNode(3));
        assertEquals("a,,b,", list.join(","));
        assertEquals("", new XmlNodeList().join(","));
    }

    @Test
    public void nodeFieldsReachThePropertyMapThatParamReaderReads() {
        XmlNodeList list = new XmlNodeList();
        PropertyMap node = new PropertyMap();
        list.insertNode(node, 0);
        Hashtable properties = new Hashtable();
        properties.put("size", " 12 ");
        properties.put("kind", " Video ");
        XmlNodeList children = new XmlNodeList();
        list.setNodeField("clip", 0, "name");
        list.setNodeField(properties, 0, "attributes");
        list.setNodeField(children, 0, "contents");
        // A name equal in text but a different String object does not reach the name field, which
        // stays "clip".
        list.setNodeField("other", 0, new String("name"));
        assertEquals("clip", node.name);
        assertSame(children, node.contents);

        // The values are trimmed, so " 12 " reads as "12" and 12; a missing key gives "" or -1,
        // and " Video " as a long gives -1.
        assertEquals("12", ParamReader.getString(node, "size"));
        assertEquals(12, ParamReader.getInt(node, "size"));
        assertEquals(12L, ParamReader.getLong(node, "size"));
        assertEquals("", ParamReader.getString(node, "missing"));
        assertEquals(-1, ParamReader.getInt(node, "missing"));
        assertEquals(-1L, ParamReader.getLong(node, "kind"));
        // The trimmed value matches "video" but not "Video", and a missing key matches nothing,
        // not even "".
        assertTrue(ParamReader.isStringEqual(node, "kind", "video"));
        assertFalse(ParamReader.isStringEqual(node, "kind", "Video"));
        assertFalse(ParamReader.isStringEqual(node, "missing", ""));
    }
}
