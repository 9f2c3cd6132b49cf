/*
 * Tracks a cursor over a Vector as a page offset plus a row index within the page, so the selected
 * element is at offset + index. next and previous move either the cursor or, in mode 2, the whole
 * page, and they wrap or stop at the ends according to the mode bits. They also start a scroll
 * animation that callers advance with updateScroll until isScrolling is false. setOffset,
 * setPageSize, setItems, removeItem and clear each end in clampPosition.
 */
package unnamed;

import java.util.Vector;

/*
  mode bits: 1 wraps around at the ends, 2 scrolls the page instead of
  moving the cursor, 4 starts the scroll animation after wrapping.
 */
public final class Pager {
    public Vector items;
    public int mode;
    public int pageSize;
    public int offset;
    public int index;

    /**
     * Amount the scroll speed drops on each updateScroll call; velocity starts at 256 in the
     * scroll direction and falls to 0.
     */
    public int decelerationRate;
    public int velocity;
    private int deceleration;

    public Pager(Vector data) {
        // Uses page size 0 and mode 1 (wrapping); with page size 0, clampPosition and next keep
        // index at 0 and move offset instead.
        this(data, 0);
    }

    private Pager(Vector data, int pageSize) {
        this(data, pageSize, 1);
    }

    public Pager(Vector data, int pageSize, int mode) {
        this(data, pageSize, 0, 0, mode);
    }

    private Pager(Vector data, int pageSize, int offset, int index, int mode) {
        this.deceleration = 0;
        this.decelerationRate = 0;
        this.velocity = 0;
        this.index = -1;
        this.offset = 0;
        this.pageSize = 0;
        this.mode = 0;
        this.items = data;
        this.offset = offset;
        this.index = index;
        this.setPageSize(pageSize);
        this.mode = mode;
    }

    public final Object getCurrent() {
        // A position outside the vector, such as on an empty list, gives null instead of an
        // exception.
        try {
            return this.items.elementAt(this.offset + this.index);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public final int getSize() {
        return this.items.size();
    }

    public final boolean isScrolling() {
        return 0 != this.velocity;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
        this.clampPosition();
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.clampPosition();
    }

    public final void setIndex(int index) {
        // Out-of-range indexes are ignored; otherwise the page moves only as far as needed. With
        // offset 5 and page size 4, index 2 gives offset 2 and index 0, and index 12 gives offset
        // 9 and index 3.
        if (0 <= index && this.items.size() > index) {
            this.index = index - this.offset;
            if (0 > this.index) {
                this.offset = index;
                this.index = 0;
            } else if (0 < this.pageSize && this.pageSize <= this.index) {
                int bound = this.pageSize - 1;
                this.index = Math.max(0, bound);
                this.offset = Math.max(0, index - bound);
            }
        }
    }

    public final void setItems(Vector data) {
        this.items = data;
        this.clampPosition();
    }

    public final void addItem(Object item) {
        this.items.addElement(item);
    }

    public final void insertItem(Object item, int index) {
        if (0 <= index && this.items.size() >= index) {
            this.items.insertElementAt(item, index);
        }
    }

    public final boolean removeItem(int index) {
        if (0 <= index && this.items.size() > index) {
            this.items.removeElementAt(index);
            this.clampPosition();
            return true;
        }
        return false;
    }

    public final void clear() {
        this.items.removeAllElements();
        this.clampPosition();
    }

    public final boolean next() {
        int size = this.items.size();
        // In mode 2 only offset moves and the result is always false. With size 10 and page 4,
        // offset 6 becomes 7 and the page would end past 10. Without wrapping it goes back to 6;
        // with wrapping it becomes 0 and scrolls only if bit 4 is set.
        if (0 != (this.mode & 2)) {
            ++this.offset;
            if (size < this.offset + this.pageSize) {
                if (0 == (this.mode & 1)) {
                    --this.offset;
                    return false;
                }
                this.offset = 0;
                if (0 == (this.mode & 4)) {
                    return false;
                }
            }
            this.startScroll(1);
            return false;
        } else {
            // In cursor mode the result is true when the cursor moved within the page or stayed at
            // an end. It is false when the page shifted by one and the cursor stayed on its last
            // row.
            ++this.index;
            if (size <= this.offset + this.index) {
                if (0 == (this.mode & 1)) {
                    --this.index;
                } else {
                    this.index = 0;
                    this.offset = 0;
                    if (0 != (this.mode & 4)) {
                        this.startScroll(1);
                    }
                }
                return true;
            } else if (this.index >= this.pageSize) {
                this.index = Math.max(0, this.pageSize - 1);
                ++this.offset;
                this.startScroll(1);
                return false;
            } else {
                this.startScroll(1);
                return true;
            }
        }
    }

    public final boolean previous() {
        int size = this.items.size();
        if (0 != (this.mode & 2)) {
            --this.offset;
            if (0 > this.offset) {
                if (0 == (this.mode & 1)) {
                    ++this.offset;
                    return false;
                }
                this.offset = Math.max(0, size - this.pageSize);
                if (0 == (this.mode & 4)) {
                    return false;
                }
            }
            this.startScroll(-1);
            return false;
        } else {
            --this.index;
            if (0 > this.offset + this.index) {
                if (0 == (this.mode & 1)) {
                    ++this.index;
                } else {
                    // Wrapping backwards puts the cursor on the last element: size 10 and page 4
                    // give offset 6 and index 3.
                    this.index = Math.min(size, this.pageSize) - 1;
                    this.offset = Math.max(0, size - this.pageSize);
                    if (0 != (this.mode & 4)) {
                        this.startScroll(-1);
                    }
                }
                return true;
            } else if (0 > this.index) {
                this.index = 0;
                --this.offset;
                this.startScroll(-1);
                return false;
            } else {
                this.startScroll(-1);
                return true;
            }
        }
    }

    public final void updateScroll() {

        // Adds the opposite-signed deceleration and stops at zero instead of crossing it. With
        // rate 64 and direction 1, velocity goes 256, 192, 128, 64, 0; with rate 0, the first call
        // sets it to 0.
        int accelerated = this.velocity + this.deceleration;

        this.velocity = 0 > this.deceleration ? Math.max(0, accelerated) : Math.min(0, accelerated);
    }

    private void startScroll(int direction) {
        int sign = direction / Math.abs(direction);
        this.velocity = sign * 256;
        this.deceleration = -sign * this.decelerationRate;
    }

    private void clampPosition() {
        int size = this.items.size();
        // A cursor past the end is moved to the last element on the last page row, so size 5, page
        // 3 and offset 4 become offset 2 and index 2. On an empty list both become 0.
        if (size <= this.offset + this.index) {
            this.offset = Math.max(0, size - this.pageSize);
            this.index = Math.max(0, size - 1) - this.offset;
        }

        // Index is then kept below the page size; a page size of 0 forces it to 0.
        this.index = Math.min(Math.max(0, this.pageSize - 1), this.index);
    }
}
