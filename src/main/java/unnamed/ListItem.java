package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One row of a ListScreen: its label, an optional group caption, an icon and the caller's data.
 */
public final class ListItem
{
    // <editor-fold defaultstate="collapsed" desc="Public fields">
    public String label = null;
    public String group = null;
    public Image icon = null;
    public Object data = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public ListItem( final String label_, final String group_, final Image icon_, final Object data_ )
    {
        label = label_;
        group = group_;
        icon = icon_;
        data = data_;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementation">
    /**
     * A row without a label reads as its group caption.
     */
    public String getCaption()
    {
        if( null != label && 0 < label.length() ) return label;
        return ( null != group ) ? group : "";
    }
    // </editor-fold>
}
