package unnamed;

/**
 * One of the user's items on the service, in its channel.
 */
public final class ContentItem
{
    // <editor-fold defaultstate="collapsed" desc="Public fields">
    public String contentId = null;
    public String name = null;
    public Channel channel = null;
    // </editor-fold>
}
