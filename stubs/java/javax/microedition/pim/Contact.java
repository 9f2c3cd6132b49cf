/*
 * Stand-in for the phone's address book API (JSR 75 PIM): an address book entry and the fields
 * the app reads.
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {
    int EMAIL = 103;
    int FORMATTED_NAME = 105;
    int TEL = 115;
}
