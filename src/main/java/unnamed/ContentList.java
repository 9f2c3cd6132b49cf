package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;

/**
 * The user's content on the service, a row per item. Delete removes the selected item through a
 * DeleteContentTask.
 */
public final class ContentList extends ListScreen implements CommandHandler
{
    // <editor-fold defaultstate="collapsed" desc="Private fields">
    private Hashtable channels = new Hashtable(); //!< channelId -> Channel
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public ContentList()
    {
        super( "cmdView", 0 );

        setCommand( 0, AppContext.backCommand );
        setCommand( 1, AppContext.deleteCommand );
        listener = this;
        showScreen();

        Worker.submit( contentLoader );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    public final void commandAction( final Command command, final BaseScreen screen )
    {
        if( AppContext.backCommand == command )
        {
            showPrevious();
        }
        else if( AppContext.deleteCommand == command )
        {
            ListItem item = getItem( getSelectedIndex() );
            if( null != item ) Worker.submit( new DeleteContentTask( this, (ContentItem)item.data ) );
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementation">
    /**
     * Called once the service has deleted the item of that row, so the row goes.
     */
    public void updateItem( final int index )
    {
        rows.removeItem( index );
        requestRepaint();
    }

    public BaseScreen getScreen()
    {
        return this;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Runnables">
    private final Runnable contentLoader = new Runnable()
    {
        public final void run()
        {
            StringBuffer url = new StringBuffer();
            url.append( AppContext.serverUrl );
            url.append( "/mobile/listContent.xhtml" );
            url.append( '?' );
            url.append( "uid" ).append( '=' ).append( AppContext.uid );

            HttpUtil.get( url, new ResponseHandler()
            {
                // One item a line: channelId|contentId|name. A failed request (null) gives no rows.
                public final void onResponse( final String response, final byte[] data )
                {
                    String[] lines = TextUtils.split( null == response ? "" : response, "\r\n" );
                    for( int i = 0; i < lines.length; ++i )
                    {
                        String[] fields = TextUtils.split( lines[i], "|" );
                        if( 3 > fields.length ) continue;

                        Channel channel = (Channel)channels.get( fields[0] );
                        if( null == channel )
                        {
                            channel = new Channel();
                            channel.channelId = fields[0];
                            channels.put( fields[0], channel );
                        }
                        ContentItem item = new ContentItem();
                        item.contentId = fields[1];
                        item.name = fields[2];
                        item.channel = channel;
                        channel.items.addElement( item );
                        addRow( item.name, AppContext.iconTypeOther, item );
                    }
                    setLoading( true );
                }
            } );
        }
    };
    // </editor-fold>
}
