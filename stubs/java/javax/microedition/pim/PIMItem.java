/*
 * Stand-in for the phone's address book API (JSR 75 PIM): one entry.
 */
package javax.microedition.pim;

public interface PIMItem {
    int countValues(int field);

    String getString(int field, int index);
}
