package unnamed;

import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Picker of the dialling prefixes that ship with the app. A row's data is a Contact whose name is
 * the country and whose phone is the prefix; fire, OK and cancel go to the listener.
 */
public final class ContactPicker extends ListScreen
{
    // <editor-fold defaultstate="collapsed" desc="Private fields">
    private static Vector prefixes = new Vector();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public ContactPicker()
    {
        super( "lblListOther", 0, false );

        Enumeration e = prefixes.elements();
        while( e.hasMoreElements() )
        {
            Contact prefix = (Contact)e.nextElement();
            addRow( prefix.name + " " + prefix.phone, null, prefix );
        }

        setCommand( 1, AppContext.okCommand );
        setCommand( 0, AppContext.cancelCommand );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementation">
    /**
     * Reads /res/prefixes.txt, one prefix a line: the prefix, a space, then the country name.
     */
    public static void initialize()
    {
        prefixes.removeAllElements();
        try
        {
            InputStreamReader reader = new InputStreamReader(
                AppContext.midlet.getClass().getResourceAsStream( "/res/prefixes.txt" ), "ISO-8859-1" );
            for( String line = AppContext.readLine( reader ); null != line; line = AppContext.readLine( reader ) )
            {
                int space = line.indexOf( ' ' );
                if( 0 < space )
                {
                    Contact prefix = new Contact();
                    prefix.phone = line.substring( 0, space );
                    prefix.name = line.substring( space + 1 ).trim();
                    prefixes.addElement( prefix );
                }
            }
            reader.close();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * The selected row's Contact, or null when nothing is selected.
     */
    public Contact getSelected()
    {
        ListItem item = getItem( getSelectedIndex() );
        return ( null != item ) ? (Contact)item.data : null;
    }
    // </editor-fold>
}
