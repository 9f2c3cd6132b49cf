package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Rows of ListItems between the title and the soft keys. Type 0 is a plain list; type 1 is a radio
 * list whose check follows the selection. Up and down move the selection, and the rows pager
 * scrolls when they don't fit.
 */
public class ListScreen extends CarouselScreen
{
    // <editor-fold defaultstate="collapsed" desc="Public fields">
    public Pager rows = new Pager( new Vector(), 0, 0 );
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Private fields">
    private int listType = 0; //!< 0 = plain, 1 = radio
    private boolean icons = false;
    private boolean loaded = false;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * A list whose rows arrive later and carry icons; the progress animation shows in place of
     * the rows until setLoading( true ).
     */
    public ListScreen( final String title, final int type )
    {
        this( title, type, true );
        loaded = false;
    }

    /**
     * A list filled in its constructor, so it starts loaded.
     */
    public ListScreen( final String title, final int type, final boolean useIcons )
    {
        super( title );
        listType = type;
        icons = useIcons;
        loaded = true;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Rows">
    public final void addRow( final String label, final Image icon, final Object data )
    {
        addRow( label, null, icon, data );
    }

    public final void addRow( final String label, final String group, final Image icon, final Object data )
    {
        rows.addItem( new ListItem( label, group, icon, data ) );
        requestRepaint();
    }

    public final int getSize()
    {
        return rows.getSize();
    }

    /**
     * Null when index is out of range.
     */
    public final ListItem getItem( final int index )
    {
        if( 0 > index || getSize() <= index ) return null;
        return (ListItem)rows.items.elementAt( index );
    }

    public final int getSelectedIndex()
    {
        return rows.offset + rows.index;
    }

    /**
     * The check follows the selection, so checking a row selects it.
     */
    public final void setChecked( final int index, final boolean checked )
    {
        if( checked ) rows.setIndex( index );
        requestRepaint();
    }

    public final void setLoading( final boolean loaded_ )
    {
        loaded = loaded_;
        requestRepaint();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    public void paint( final Graphics g )
    {
        super.paint( g );
        int screenWidth = Navigator.canvas.getWidth();
        if( !loaded )
        {
            g.drawImage( nextAnimationFrame(), screenWidth / 2, ( topY + bottomY ) / 2, Graphics.HCENTER | Graphics.VCENTER );
            requestRepaint();
            return;
        }

        int rowHeight = font.cellHeight + 2;
        int pageSize = Math.max( 1, ( bottomY - topY ) / rowHeight );
        if( pageSize != rows.pageSize )
        {
            // The selected row stays selected when the page size changes
            int selected = getSelectedIndex();
            rows.setPageSize( pageSize );
            rows.setIndex( selected );
        }

        for( int i = 0; i < pageSize && getSize() > rows.offset + i; ++i )
        {
            ListItem item = getItem( rows.offset + i );
            int y = topY + i * rowHeight;
            int x = 2;
            if( rows.index == i )
            {
                g.setColor( 0xC0C0C0 );
                g.fillRoundRect( 1, y, screenWidth - 2, rowHeight, 8, 8 );
            }
            if( 1 == listType )
            {
                if( rows.index == i )
                    g.drawImage( AppContext.iconRadio, x, y + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER );
                x += AppContext.iconRadio.getWidth() + 2;
            }
            if( icons )
            {
                if( null != item.icon )
                    g.drawImage( item.icon, x, y + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER );
                x += AppContext.iconContact.getWidth() + 2;
            }
            String caption = item.getCaption();
            font.drawString( g, caption.substring( 0, font.fitLength( caption, screenWidth - x - 2 ) ), x, y + 1, Graphics.TOP | Graphics.LEFT );
        }
    }

    public boolean handleKey( final int keyCode )
    {
        // Up and down
        if( 0 != ( keyCode & 0x18 ) )
        {
            // Without a page size the pager cannot move, so the rows are laid out off-screen first
            if( 0 == rows.pageSize ) paint( Navigator.getGraphics() );
            if( 0 != ( keyCode & 8 ) ) rows.previous();
            else rows.next();
            requestRepaint();
            return true;
        }
        return super.handleKey( keyCode );
    }
    // </editor-fold>
}
