package unnamed;

/**
 * How this device takes input, and the keys the handlers have consumed.
 */
public final class InputState {
    /**
     * 1: phone keypad, soft keys drawn by the app and multi-tap text entry. 2: the soft keys are
     * handed to the platform as Commands.
     */
    private static int mode = 1;
    
    public static int getMode() {
        return mode;
    }
    
    // marks the key as consumed, so a repeat of it is not handled again
    public static void clearKey(int key) {
        Navigator.keyState |= key;
    }
    
    // replaces the set of consumed keys; each is handled again once released and pressed anew
    public static void setKeyState(int keys) {
        Navigator.keyState = keys;
    }
}
