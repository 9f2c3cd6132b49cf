package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

/**
 * A friend to send to: an entry of the phone's address book, or a dialling prefix of the picker,
 * whose name is the country.
 */
public final class Contact
{
    // <editor-fold defaultstate="collapsed" desc="Public fields">
    public String name = null;
    public String phone = null;
    public String email = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementation">
    /**
     * The phone's contacts through the PIM API: per entry the formatted name, the first phone
     * number and the first e-mail, each "" when the entry has none. Null when the phone has no PIM
     * or reading it fails.
     */
    public static Vector loadAll()
    {
        if( !AppContext.hasPim ) return null;
        try
        {
            PIMList list = PIM.getInstance().openPIMList( PIM.CONTACT_LIST, PIM.READ_ONLY );
            Vector contacts = new Vector();
            Enumeration e = list.items();
            while( e.hasMoreElements() )
            {
                PIMItem entry = (PIMItem)e.nextElement();
                Contact contact = new Contact();
                contact.name = firstValue( entry, javax.microedition.pim.Contact.FORMATTED_NAME );
                contact.phone = firstValue( entry, javax.microedition.pim.Contact.TEL );
                contact.email = firstValue( entry, javax.microedition.pim.Contact.EMAIL );
                contacts.addElement( contact );
            }
            list.close();
            return contacts;
        }
        catch( Exception ex )
        {
            return null;
        }
    }

    private static String firstValue( final PIMItem entry, final int field )
    {
        return ( 0 < entry.countValues( field ) ) ? entry.getString( field, 0 ) : "";
    }
    // </editor-fold>
}
