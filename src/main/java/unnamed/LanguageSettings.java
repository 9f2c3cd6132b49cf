package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The user's settings, kept in the record store named AppContext.settingsKey.
 */
public final class LanguageSettings {
    /**
     * 0 English, 1 Spanish: the order of AppContext.languageCodes.
     */
    public int selectedLanguage = 0;
    public boolean streaming = true;
    
    // loads the strings of the selected language
    public static void initialize() {
        AppContext.loadStrings();
    }
    
    // Without a saved record the values set so far stay, such as the JAD language.
    public void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(AppContext.settingsKey, false);
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                selectedLanguage = in.readInt();
                streaming = in.readBoolean();
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {}
    }
    
    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(selectedLanguage);
            out.writeBoolean(streaming);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(AppContext.settingsKey, true);
            if (0 == store.getNumRecords()) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
