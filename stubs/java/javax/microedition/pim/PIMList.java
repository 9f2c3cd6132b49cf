/*
 * Stand-in for the phone's address book API (JSR 75 PIM): an opened list of entries.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    void close() throws PIMException;
}
