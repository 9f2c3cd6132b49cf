package unnamed;

import java.util.Vector;

/**
 * A channel of the user's content and its ContentItems.
 */
public final class Channel
{
    // <editor-fold defaultstate="collapsed" desc="Public fields">
    public String channelId = null;
    public Vector items = new Vector();
    // </editor-fold>
}
