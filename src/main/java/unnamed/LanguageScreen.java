/*
 * Lets the user pick the interface language from a two-row checked list. Row data 0 and 1 are
 * languageCodes indices, and the row equal to languageSettings.selectedLanguage is checked on
 * entry. OK writes the selected row's index back to languageSettings, and both OK and Cancel
 * return to the previous screen. Commands are matched by reference against the current AppContext
 * instances.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class LanguageScreen extends ListScreen implements CommandHandler
{
    
    public LanguageScreen() 
    {
        super("lblLanguage", 1, false);
        this.addRow(AppContext.getString("lblLangEnglish"), null, new Integer(0));
        this.addRow(AppContext.getString("lblLangSpanish"), null, new Integer(1));
        for (int i = 0; i < this.getSize(); ++i) {
            if (((Integer) this.getItem(i).data).intValue() == AppContext.languageSettings.selectedLanguage) {
                this.setChecked(i, true);
                break;
            }
        }
        this.listener = this;
        this.setCommand(1, AppContext.okCommand);
        this.setCommand(0, AppContext.cancelCommand);
        this.showScreen();
    }
    
    public final void commandAction(final  Command command, final  BaseScreen  screen) {
        if (this == screen && (AppContext.okCommand == command || AppContext.cancelCommand == command)) {
            if (AppContext.okCommand == command) {
                AppContext.languageSettings.selectedLanguage = (Integer) this.getItem(this.getSelectedIndex()).data;
            }
            this.showPrevious();
        }
    }
}
