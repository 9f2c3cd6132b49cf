/*
 * Shows a yes/no choice for the streaming setting in AppContext.languageSettings and checks the
 * row that matches its current value. On OK it stores the selected row back; OK and cancel both
 * return to the previous screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;

// This ListScreen does not use any of the icon functionality
public final class StreamingOptionsList extends ListScreen implements CommandHandler
{
    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public StreamingOptionsList()
    {
        super( "lblStreaming", 1, false );

        // Row data 0 stands for yes, meaning streaming on, and 1 stands for no; the check loop and
        // commandAction both rely on this mapping.
        addRow( AppContext.yesCommand.label, null, new Integer( 0 ) );
        addRow( AppContext.noCommand.label, null, new Integer( 1 ) );

        // Set whether a radio button is checked
        int checkedValue = ( AppContext.languageSettings.streaming ) ? 0 : 1;
        // Only the first row whose data matches is checked.
        for( int i = 0; i < getSize(); ++i )
        {
            ListItem item = getItem( i );
            int itemData = ((Integer)item.data).intValue();
            if( itemData == checkedValue )
            {
                setChecked( i, true );
                break;
            }
        }

        // Attach return handlers
        listener = this;
        setCommand( 1, AppContext.okCommand );
        setCommand( 0, AppContext.cancelCommand );

        showScreen();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    public final void commandAction( final Command command, final BaseScreen screen )
    {
        if( this == screen )
        {
            if( AppContext.okCommand == command
                || AppContext.cancelCommand == command )
            {
                // Make any changes necessary
                if( AppContext.okCommand == command )
                {
                    // Only OK writes the setting: data 0 sets streaming to true, and any other
                    // value sets it to false.
                    ListItem item = getItem( getSelectedIndex() );
                    int selectedValue = ((Integer)item.data).intValue();
                    AppContext.languageSettings.streaming = ( 0 == selectedValue );
                }

                showPrevious();
            }
        }
    }
    // </editor-fold>
}
