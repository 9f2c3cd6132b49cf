/*
 * Stand-in for the phone's address book API (JSR 75 PIM), which no registry serves.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
