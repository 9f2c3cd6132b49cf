/*
 * Lets the user pick a contact and send them an SMS whose text depends on the invite type, fixed
 * at construction to 1, 2 or 3. The constructor queues contactLoader on the Worker, which fills
 * this list from the stored contacts or, if they cannot be loaded, opens the contact picker at
 * once. commandAction routes commands from three screens: this list, the contact picker and a
 * phone form. sendMessage builds the text into pendingMessage, for type 2 through a server request
 * made by addContact, and then sends it with SmsSender.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;

public final class FriendInviteList extends ListScreen implements CommandHandler
{
    // <editor-fold defaultstate="collapsed" desc="Private fields">
    private int inviteType = 0; //!< 1 = invite, 2 = share, 3 = send
    /**
     * Set by contactLoader: true only when Contact.loadAll returned a vector.
     */
    private boolean loaded = false;
    /**
     * Text of the SMS about to be sent; null means there is nothing to send, so sendMessage
     * reports failure. For type 2 it is written by the reply handler in addContact.
     */
    private String pendingMessage = null;
    /**
     * The contact the next SMS goes to; replaced on each list choice or phone-form submission.
     */
    private Contact selectedContact = new Contact();
    private ContactPicker contactPicker = new ContactPicker();
    private TextField phoneForm = null;
    private String senderName = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public FriendInviteList( final int type )
    {
        this( type, null );
    }
    
    public FriendInviteList( final int type, final String sender )
    {
        super( "", 0 );

        inviteType = type;
        senderName = sender;
        
        String resId = null;
        // Any type other than 1, 2 or 3 throws, so later switches on inviteType can rely on one of
        // these three values. The chosen resource id is used both as this list's title and in the
        // phone form.
        switch( inviteType )
        {
            case 1: resId = "lblInviteFriend"; break;
            case 2: resId = "lblShareWithFriend"; break;
            case 3: resId = "lblSendToFriend"; break;
            default: throw new RuntimeException( "FriendInviteList: Invalid type!" );
        }
        setTitle( resId );
        
        phoneForm = new TextField( resId, AppContext.getString( "lblPhone" ),
            16, this, this );
        phoneForm.setInputMode( 2 );
        phoneForm.lockInput();
        
        setCommand( 1, AppContext.okCommand );
        setCommand( 0, AppContext.cancelCommand );

        // The picker and this list both report their commands to this object, so commandAction has
        // to check which screen each command came from.
        contactPicker.listener = this;

        listener = this;
        // contactLoader is a field initializer, and Java runs those before this constructor body,
        // so it is already set when it is submitted here; the list is filled and shown later by
        // that task.
        Worker.submit( contactLoader );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    public final void commandAction( final Command command, final BaseScreen screen )
    {
        if( this == screen )
        {
            if( AppContext.okCommand == command
                || defaultCommand == command )
            {
                // Get the data from the selected item
                ListItem item = getItem( getSelectedIndex() );
                if( null == item ) return;
                // The loader attaches each contact's Contact to its row as data; a row with no
                // data opens the contact picker instead of sending.
                if( null != item.data )
                {
                    selectedContact = (Contact)item.data;
                    boolean result = sendMessage();

                    // Display message if there was a transmission error
                    if( false == result )
                    {
                        // The error text is chosen by type and shown over the current screen;
                        // sendMessage has already closed its wait screen by this point.
                        switch( inviteType )
                        {
                            case 1:
                                MessageScreen.createWithNext( AppContext.getString( "errInvite" ), Navigator.getCurrent() );
                                break;
                            case 2:
                                MessageScreen.createWithNext( AppContext.getString( "errShare" ), Navigator.getCurrent() );
                                break;
                            case 3:
                                MessageScreen.createWithNext( AppContext.getString( "errSend" ), Navigator.getCurrent() );
                                break;
                            default:
                                break;
                        }
                    }
                }
                else
                {
                    contactPicker.showScreen();
                }
            }
            else if( AppContext.cancelCommand == command )
            {
                showPrevious();
            }
        }
        else if( contactPicker == screen )
        {
            if( contactPicker.defaultCommand == command
                || AppContext.okCommand == command )
            {
                // Nothing happens until the picker has a selection; once it has one, the phone
                // form asks for the text to add to that contact's phone.
                if( null != contactPicker.getSelected() )
                {
                    // We have the result
                    phoneForm.showScreen();
                }
            }
            else if( AppContext.cancelCommand == command )
            {
                // Go back to the previous screen
                contactPicker.showPrevious();
            }
        }
        else if( phoneForm == screen )
        {
            if( TextField.okCommand == command )
            {
                // Make sure something was entered
                String phone = phoneForm.getText();
                // An empty entry shows an error that returns to the phone form, and the form stays
                // open so the user can try again.
                if( 0 >= phone.length() )
                {
                    MessageScreen.createWithNext( AppContext.getString( "errInvPhone" ),
                        phoneForm );
                    return;
                }

                // Append the phone number to a new contact, so no list row is changed or sent along
                String base = contactPicker.getSelected().phone;
                selectedContact = new Contact();
                // The target number is the picked contact's phone followed by the typed text, e.g.
                // 12 and 345 give 12345.
                selectedContact.phone = base + phone;
                
                // Try to send the message
                boolean result = sendMessage();

                // Hide the phone form and contact list
                phoneForm.showPrevious();
                // Both screens are closed before any error is shown, so Navigator.getCurrent below
                // yields the screen beneath them.
                contactPicker.showPrevious();

                // Display message if there was a transmission error
                if( false == result )
                {
                    switch( inviteType )
                    {
                        case 1:
                            MessageScreen.createWithNext( AppContext.getString( "errInvite" ), Navigator.getCurrent() );
                            break;
                        case 2:
                            MessageScreen.createWithNext( AppContext.getString( "errShare" ), Navigator.getCurrent() );
                            break;
                        case 3:
                            MessageScreen.createWithNext( AppContext.getString( "errSend" ), Navigator.getCurrent() );
                            break;
                        default:
                            break;
                    }
                }
            }
            else if( TextField.cancelCommand == command )
            {
                // Hide the phone form
                phoneForm.showPrevious();
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementation">
    private boolean sendMessage()
    {
        // Extract the necessary information from the selection
        String phone = selectedContact.phone.trim();
        
        // Display a progress message while we send the message
        BaseScreen waitScreen = MessageScreen.createMessage(
            AppContext.getString( "prgSending" ) );

        // The text is built per type. Type 1 is a label, a blank line and the server's /wap/
        // address. Type 2 relies on addContact, whose reply handler stores the server's text. Type
        // 3 is a label, a blank line and the sender name given to the constructor.
        switch( inviteType )
        {
            case 1:
                pendingMessage = AppContext.getString( "lblShareWithFriendMsg" )
                    + "\r\n\n"
                    + AppContext.serverUrl + "/wap/";
                break;
            case 2:
            {
                // Register the contact on the server, which replies with the message text
                addContact( selectedContact );
                break;
            }
            case 3:
            {
                pendingMessage = AppContext.getString( "lblSendToFriendMsg" )
                    + "\r\n\n"
                    + senderName;
                break;
            }
            default:
                break;
        }

        // Returns false without sending when no text is set, and otherwise returns the result of
        // the SMS send. In both cases the wait screen is closed before returning.
        boolean result = ( null != pendingMessage )
            && SmsSender.sendSms( phone, pendingMessage );

        waitScreen.showPrevious();
        return result;
    }
    
    private void addContact( final Contact contact )
    {
        ResponseHandler handler = new ResponseHandler()
        {
            // The trimmed reply becomes the message text. A null or empty reply, or one that reads
            // INVALID REQUEST in any case once trimmed, sets it to null so nothing is sent.
            public final void onResponse( final String response, final byte[] data )
            {
                // Update the pending message
                pendingMessage = ( null != response && 0 < response.length() )
                    && !response.trim().toUpperCase().equals( "INVALID REQUEST" )
                    ? response.trim() : null;
            }
        };

        // The request always carries uid. Phone, name and email are added only when present and
        // not blank, each trimmed and URL-encoded, e.g. ...?uid=3&phone=12345 for a contact that
        // has only a phone.
        StringBuffer data = new StringBuffer();
        data.append( AppContext.serverUrl );
        data.append( "/mobile/createContact.xhtml" );
        data.append( '?' );
        data.append( "uid" ).append( '=' ).append( AppContext.uid );

        // Add the phone, name and email
        if( null != contact.phone && 0 < contact.phone.trim().length() )
        {
            data.append( '&' );
            data.append( "phone" ).append( '=' ).append( HttpUtil.urlEncode( contact.phone.trim() ) );
        }
        if( null != contact.name && 0 < contact.name.trim().length() )
        {
            data.append( '&' );
            data.append( "name" ).append( '=' ).append( HttpUtil.urlEncode( contact.name.trim() ) );
        }
        if( null != contact.email && 0 < contact.email.trim().length() )
        {
            data.append( '&' );
            data.append( "email" ).append( '=' ).append( HttpUtil.urlEncode( contact.email.trim() ) );
        }
        HttpUtil.get( data, handler );
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Runnables">
    private final Runnable contactLoader = new Runnable()
    {
        public final void run()
        {
            // Save off a reference to the loading message
            BaseScreen waitScreen = MessageScreen.createMessage(
                AppContext.getString( "prgLoading" ) );

            // The contact loader task
            Vector contacts = Contact.loadAll();
            // A null vector from Contact.loadAll is the only failure signal; in that case no rows
            // are added and the picker is shown in place of this list.
            loaded = ( null != contacts );

            if( loaded )
            {
                // Create the "Other" group label
                addRow( "", AppContext.getString( "lblListOther" ), null, null );

                // Load the contacts into the screen
                Enumeration e = contacts.elements();
                // Rows follow the order of the loaded vector, each with the contact icon and its
                // Contact as data, which commandAction later reads back.
                while( e.hasMoreElements() )
                {
                    Contact contact = (Contact)e.nextElement();
                    addRow( contact.name, AppContext.iconContact, contact );
                }

                setLoading( true );

                // Hide the waiting message
                waitScreen.showPrevious();
                
                // As the final step, show this screen
                showScreen();
            }
            else
            {
                // Hide the message screen
                waitScreen.showPrevious();

                // As the final step, make the address book screen visible,
                // instead of showing this one
                contactPicker.showScreen();
            }
        }
    };
    // </editor-fold>
}
