/*
 * Deletes one content item on the server in the background. run shows a progress message and sends
 * a GET request naming the item. The reply handler then either refreshes the owning list and drops
 * the item from its channel, or shows an error that leads back to the owner's screen.
 */
package unnamed;

public final class DeleteContentTask implements Runnable
{
    // <editor-fold defaultstate="collapsed" desc="Private fields">
    private final ContentItem item;
    private final ContentList owner;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public DeleteContentTask( final ContentList owner_, final ContentItem item_ )
    {
        owner = owner_;
        item = item_;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    public final void run()
    {
        // Let the user know what is happening
        final BaseScreen progress = MessageScreen.createMessage(
            AppContext.getString( "prgDeleting" ) );
        
        StringBuffer url = new StringBuffer();
        url.append( AppContext.serverUrl );
        url.append( "/mobile/deleteContent.xhtml" );
        url.append( '?' );
        // The query carries the item's contentId, the uid from AppContext and the owning channel's
        // channelId, e.g. ...?id=7&uid=3&channelId=2.
        url.append( "id" ).append( '=' ).append( item.contentId );
        url.append( '&' );
        url.append( "uid" ).append( '=' ).append( AppContext.uid );
        url.append( '&' );
        url.append( "channelId" ).append( '=' ).append( item.channel.channelId );
        
        HttpUtil.get( url, new ResponseHandler()
        {
            public final void onResponse( final String response, final byte[] data )
            {
                // Success means a reply equal to OK in any letter case; null or any other text,
                // even OK with a trailing space, takes the error branch.
                if( null != response && response.toUpperCase().equals( "OK" ) )
                {
                    owner.updateItem( owner.getSelectedIndex() );
                    item.channel.items.removeElement( item );
                    progress.showPrevious();
                }
                else
                {
                    MessageScreen.createWithNext( AppContext.getString( "errDelete" ),
                        owner.getScreen() );
                }
            }
        } );
    }
    // </editor-fold>
}
