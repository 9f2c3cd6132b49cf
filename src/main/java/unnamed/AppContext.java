/*
 * Holds the application's global state in static fields: images, the bitmap font, localized
 * commands, app and system properties, and settings read from resource files. start runs the setup
 * in a fixed order. It records the midlet and display, reads app properties and platform
 * capabilities, builds the font, splash and progress images, then loads prefs, config, icons and
 * language settings. loadProperties parses the key=value resources behind both prefs and language
 * strings, and getPref and getString look up their lowercased keys. The static initializer gives
 * every command field a placeholder before any method runs, and loadStrings later replaces all but
 * spareCommand with labeled ones.
 */
package unnamed;

import com.evdanor.zipclip.Main;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class AppContext {
    /**
     * Holds lowercased keys from /ini/prefs.ini once loadPrefs has run. Before that it is an empty
     * table, and it becomes null if the resource could not be opened, because loadProperties
     * returns null in that case.
     */
    private static Hashtable prefs = new Hashtable();
    /**
     * Default server base; loadConfig overwrites it only when the domain app property is present.
     */
    public static String serverUrl = "http://203.0.113.10:9000";
    public static String brandName = null;
    public static String brandKey;
    public static String flagsKey;
    public static String brandPrefix;
    public static String settingsKey;
    /**
     * The position in this array is the language index used throughout: languageIndex returns it,
     * LanguageSettings.selectedLanguage holds it, and languageFiles is parallel to it.
     */
    private static final String[] languageCodes = new String[] { "en", "es"};
    private static final String[] languageFiles = new String[] { "/res/languages/" + AppContext.languageCodes[0] + ".lang",
                                                                 "/res/languages/" + AppContext.languageCodes[1] + ".lang"};
    /**
     * Maps lowercased keys to text for the selected language; filled by loadStrings and read
     * through getString.
     */
    private static Hashtable strings = new Hashtable();
    public static final String[][] fontFiles;
    public static final int[] charWidths;
    public static Image iconHourglass;
    public static Image iconError;
    public static Image iconFolder;
    public static Image iconFolderAccepted;
    public static Image iconFolderNotAccepted;
    public static Image iconRadio;
    public static Image iconCheck;
    public static Image iconBlocked;
    public static Image iconFilter;
    public static Image iconAllCaps;
    public static Image iconSmallCaps;
    public static Image iconDigits;
    public static Image iconPlay;
    public static Image iconPause;
    public static Image iconTextPrev;
    public static Image iconTextNext;
    public static Image iconContact;
    public static Image iconTypeOther;
    public static Image iconTypeVideo;
    public static Image iconTypeImage;
    public static Image iconTypeSound;
    public static Image iconTypeText;
    public static Image menuNext;
    public static Image menuPrev;
    public static Image menuOpen;
    public static Image menuRefresh;
    public static Image menuInvite;
    public static Image menuShare;
    public static Image menuContacts;
    public static Image menuUpload;
    public static Image menuSettings;
    public static Image menuDownload;
    public static Image menuSend;
    public static Image menuRename;
    public static Image menuBlock;
    public static Image menuUnblock;
    public static Image menuDelete;
    public static Image menuInfo;
    public static Image menuPlay;
    public static Image menuPause;
    public static Image menuScrFull;
    public static Image menuSoundMute;
    public static Image menuSoundUnmute;
    public static Image menuSoundUp;
    public static Image menuSoundDown;
    public static Image splashImage;
    /**
     * Sized to one slot by the static block; start fills slot 0 before loadConfig copies it into
     * BaseScreen.font.
     */
    public static BitmapFont[] fonts;
    public static ImageCommand okCommand;
    public static ImageCommand cancelCommand;
    public static ImageCommand yesCommand;
    public static ImageCommand noCommand;
    public static ImageCommand exitCommand;
    public static ImageCommand ignoreReminderCommand;
    public static ImageCommand confirmCommand;
    public static ImageCommand selectCommand;
    public static ImageCommand refreshCommand;
    public static ImageCommand inviteCommand;
    public static ImageCommand shareCommand;
    public static ImageCommand contactsCommand;
    public static ImageCommand settingsCommand;
    public static ImageCommand logoutCommand;
    public static ImageCommand viewCommand;
    public static ImageCommand downloadCommand;
    public static ImageCommand sendCommand;
    public static ImageCommand renameCommand;
    public static ImageCommand blockCommand;
    public static ImageCommand unblockCommand;
    public static ImageCommand deleteCommand;
    public static ImageCommand detailsCommand;
    public static ImageCommand goToCommand;
    public static ImageCommand playCommand;
    public static ImageCommand pauseCommand;
    public static ImageCommand fullScreenCommand;
    public static ImageCommand soundUpCommand;
    public static ImageCommand soundDownCommand;
    public static ImageCommand soundMuteCommand;
    public static ImageCommand soundUnmuteCommand;
    public static ImageCommand backCommand;
    public static ImageCommand spareCommand;
    /**
     * Set by start. loadProperties finds resources through this object's class, so no prefs or
     * strings can be read before start has stored it.
     */
    public static Main midlet;
    public static Display display;
    public static FeatureFlags session;
    public static LanguageSettings languageSettings;
    public static boolean hasMessaging;
    public static boolean hasPim;
    public static boolean shareSupported;
    public static String uid;
    public static String appVersion;
    public static String language;
    public static String domain;
    public static String partner;
    /**
     * Read from prefs by loadConfig; stays 0 when the pref is missing or not a number.
     */
    public static int streamCommand;
    public static int streamPlayer;
    /**
     * Written by the runnable inside openUrl and returned by openUrl as its result.
     */
    private static boolean platformDone;
    
    /**
     * Reads characters up to LF, CR or end of stream and returns them trimmed; it returns null
     * only when the stream is already at its end. The terminator is consumed but not its partner,
     * so a CRLF file yields an extra empty line after each real line: the LF is the first char of
     * the next call and ends that line at once.
     */
    static String readLine(final InputStreamReader inputStreamReader) throws Exception
    {
        final int read = inputStreamReader.read();
        if (0 > read)
        {
            return null;
        }
        final StringBuffer sb = new StringBuffer();
        for (int n = read; 0 <= n && 10 != n && 13 != n; n = inputStreamReader.read())
        {
            sb.append((char)n);
        }
        return sb.toString().trim();
    }
    
    /**
     * Parses a resource of key=value lines into a table with lowercased keys. Empty lines and
     * lines starting with ';' are skipped. One leading and one trailing double quote are stripped
     * from the value, so Title = "My files" gives title mapped to My files. A later duplicate key
     * overwrites the earlier one. Returns null when the resource is missing; an exception while
     * reading returns the lines parsed so far.
     */
    private static Hashtable loadProperties(final String path)
    {
        Hashtable<String, String> hashtable = null;
        InputStream resourceAsStream = null;
        try
        {
            resourceAsStream = AppContext.midlet.getClass().getResourceAsStream(path);
            if (null == resourceAsStream)
            {
                throw new Exception("");
            }
            final InputStreamReader inputStreamReader = new InputStreamReader(resourceAsStream, "ISO-8859-1");
            if (null == inputStreamReader)
            {
                throw new Exception("");
            }
            hashtable = new Hashtable<String, String>();
            String line = readLine(inputStreamReader);
            while (null != line)
            {
                if (0 < line.length() && !line.trim().startsWith(";"))
                {
                    final int index = line.indexOf("=");
                    // Requires a non-empty key and at least one char after the first '=': a line
                    // such as a= or =b is dropped. Only the first '=' splits, so url=a=b gives the
                    // value a=b.
                    if (0 < index && line.length() - 1 > index)
                    {
                        final String key = line.substring(0, index).trim();
                        String value = line.substring(index + "=".length()).trim();
                        if (value.startsWith("\""))
                        {
                            value = value.substring("\"".length());
                        }
                        if (value.endsWith("\""))
                        {
                            value = value.substring(0, value.length() - "\"".length());
                        }
                        // Lowercasing here is what lets getPref and getString match keys
                        // regardless of case.
                        hashtable.put(key.toLowerCase(), value);
                    }
                }
                line = readLine(inputStreamReader);
            }
        }
        catch (Exception ex) {}
        finally
        {
            // Only the underlying stream is closed, and errors while closing are ignored.
            try
            {
                if (null != resourceAsStream)
                {
                    resourceAsStream.close();
                }
            }
            catch (Exception ex) {}
        }
        return hashtable;
    }
    
    private static void loadPrefs()
    {
        // Replaces the table wholesale, so if /ini/prefs.ini cannot be read, prefs is null and the
        // next getPref throws NullPointerException.
        AppContext.prefs = loadProperties("/ini/prefs.ini");
    }
    
    /**
     * Lowercases the key to match loadProperties; returns null for an absent key.
     */
    private static String getPref(final String key)
    {
        return (String) AppContext.prefs.get(key.toLowerCase());
    }
    
    /**
     * Accepts only lowercase a to f, which is why parseHex lowercases the string first.
     */
    private static int hexDigit(final char c)
    {
        if ('0' <= c && '9' >= c)
        {
            return c - '0';
        }
        if ('a' <= c && 'f' >= c)
        {
            return c - 'a' + 10;
        }
        return -1;
    }
    
    /**
     * Folds digits left to right as n = digit + 16 * n, so ff8800 goes 15, 255, 4088, 65416,
     * 1046656, 16746496, which is 0xFF8800. A null string, as returned for a missing pref, throws
     * RuntimeException. The sum is kept in an int and widened to long on return; callers cast it
     * back to int.
     */
    private static long parseHex(final String s)
    {
        if (null != s)
        {
            int n = 0;
            final String lowerCase = s.toLowerCase();
            int i = 0;
            while (lowerCase.length() > i)
            {
                n = hexDigit(lowerCase.charAt(i)) + 16 * n;
                ++i;
            }
            return n;
        }
        throw new RuntimeException("Invalid hex value.");
    }
    
    /**
     * Derives branding keys, stream settings, screen colours and the server URL from prefs and the
     * domain property. It must run after loadPrefs and after start has filled fonts[0]. If
     * nameBrand is missing, brandName is null and the toLowerCase call throws. That ends this
     * method early, and the exception is caught in start.
     */
    private static void loadConfig()
    {
        AppContext.brandName = getPref("nameBrand");
        TextUtils.join(TextUtils.split(AppContext.brandName, " \t"), "");
        // With nameBrand=Demo this gives brandKey demo, flagsKey demoflags, brandPrefix demo and
        // settingsKey demosettings; only brandName keeps the original case.
        AppContext.brandKey = AppContext.brandName.toLowerCase();
        AppContext.flagsKey = AppContext.brandKey + "flags";
        AppContext.brandPrefix = AppContext.brandKey;
        AppContext.settingsKey = AppContext.brandKey + "settings";
        // Set to 0 before parsing, so a missing pref (parseInt(null) throws NumberFormatException)
        // or a non-numeric one leaves 0.
        AppContext.streamCommand = 0;
        try
        {
            AppContext.streamCommand = Integer.parseInt(getPref("streamCommand"));
        }
        catch (Exception ex) {}
        AppContext.streamPlayer = 0;
        try
        {
            AppContext.streamPlayer = Integer.parseInt(getPref("streamPlayer"));
        }
        catch (Exception ex2) {}
        BaseScreen.font = AppContext.fonts[0];
        // Both colour prefs must be bare hex digits such as ff8800, parsed by parseHex; a missing
        // one makes parseHex throw.
        BaseScreen.backColor = (int)parseHex(getPref("colorBackground"));
        BaseScreen.foreColor = (int)parseHex(getPref("colorBrand"));
        if (null != AppContext.domain)
        {
            // Rebuild the server URL from the scheme (http when none), host, port and path of the
            // domain property
            String portAndPath = "";
            final String schemeSeparator = "://";
            final int schemeEnd = AppContext.domain.indexOf(schemeSeparator);
            String rest = (0 <= schemeEnd) ? AppContext.domain.substring(schemeEnd + schemeSeparator.length()) : AppContext.domain;
            final int portIndex = rest.indexOf(":");
            final int pathIndex = rest.indexOf("/");
            int hostEnd = rest.length();
            if (0 <= portIndex)
            {
                hostEnd = Math.min(hostEnd, portIndex);
            }
            if (0 <= pathIndex)
            {
                hostEnd = Math.min(hostEnd, pathIndex);
            }
            final String host = rest.substring(0, hostEnd);
            if (hostEnd < rest.length())
            {
                portAndPath = rest.substring(hostEnd);
                if (portAndPath.endsWith("/"))
                {
                    portAndPath = portAndPath.substring(0, portAndPath.length() - "/".length());
                }
            }
            AppContext.serverUrl = ((0 <= schemeEnd) ? AppContext.domain.substring(0, schemeEnd) : "http") + schemeSeparator + host + portAndPath;
        }
    }
    
    /**
     * Case-insensitive match against languageCodes; returns 0 or 1, or -1 when unknown. code must
     * not be null.
     */
    private static int languageIndex(final String code)
    {
        final String lowerCase = code.toLowerCase();
        // The bound is fixed at 1 rather than taken from the array length, so it covers
        // languageCodes only while the array has two entries.
        for (int n = 0; n <= 1; n++)
        {
            if (lowerCase.equals(AppContext.languageCodes[n].toLowerCase()))
            {
                return n;
            }
        }
        return -1;
    }
    
    /**
     * Loads the file for languageSettings.selectedLanguage, which must be 0 or 1 because it
     * indexes languageFiles directly. On failure, strings becomes null and false is returned, so a
     * later getString call with a key throws NullPointerException. On success, every command
     * except spareCommand is rebuilt with its localized label. The menu images are read when this
     * runs, so commands built before loadImages carry null images.
     */
    public static boolean loadStrings()
    {
        strings = loadProperties(AppContext.languageFiles[AppContext.languageSettings.selectedLanguage]);
        if (null == strings)
        {
            return false;
        }
        new ImageCommand(getString("cmdEdit"), Command.OK, 1);
        new ImageCommand(getString("cmdSubmit"), Command.OK, 1);
        // These fields get new objects, and handlers such as Main.commandAction and LanguageScreen
        // compare commands by reference, so only the instances from the latest call match.
        AppContext.okCommand = new ImageCommand(getString("cmdOK"), Command.OK, 1);
        AppContext.cancelCommand = new ImageCommand(getString("cmdCancel"), Command.CANCEL, 1);
        AppContext.yesCommand = new ImageCommand(getString("cmdYes"), Command.OK, 1);
        AppContext.noCommand = new ImageCommand(getString("cmdNo"), Command.CANCEL, 1);
        AppContext.exitCommand = new ImageCommand(getString("cmdExit"), Command.EXIT, 1);
        AppContext.ignoreReminderCommand = new ImageCommand(getString("cmdIgnoreReminder"), Command.OK, 1);
        // Shares the cmdOK label with okCommand but is a separate object with the refresh image,
        // so the two never compare equal.
        AppContext.confirmCommand = new ImageCommand(getString("cmdOK"), Command.OK, 1, AppContext.menuRefresh);
        AppContext.selectCommand = new ImageCommand(getString("cmdSelect"), Command.OK, 1, AppContext.menuOpen);
        AppContext.refreshCommand = new ImageCommand(getString("cmdRefresh"), Command.OK, 1, AppContext.menuRefresh);
        AppContext.inviteCommand = new ImageCommand(getString("cmdInvite"), Command.OK, 1, AppContext.menuInvite);
        AppContext.shareCommand = new ImageCommand(getString("cmdShare"), Command.OK, 1, AppContext.menuShare);
        AppContext.contactsCommand = new ImageCommand(getString("cmdContacts"), Command.OK, 1, AppContext.menuContacts);
        new ImageCommand(getString("cmdUpload"), Command.OK, 1, AppContext.menuUpload);
        AppContext.settingsCommand = new ImageCommand(getString("cmdSettings"), Command.OK, 1, AppContext.menuSettings);
        AppContext.logoutCommand = new ImageCommand(getString("cmdLogout"), Command.OK, 1);
        AppContext.viewCommand = new ImageCommand(getString("cmdView"), Command.OK, 1, AppContext.menuPlay);
        AppContext.downloadCommand = new ImageCommand(getString("cmdDownload"), Command.OK, 1, AppContext.menuDownload);
        AppContext.sendCommand = new ImageCommand(getString("cmdSend"), Command.OK, 1, AppContext.menuSend);
        AppContext.renameCommand = new ImageCommand(getString("cmdRename"), Command.OK, 1, AppContext.menuRename);
        AppContext.blockCommand = new ImageCommand(getString("cmdBlock"), Command.OK, 1, AppContext.menuBlock);
        AppContext.unblockCommand = new ImageCommand(getString("cmdUnblock"), Command.OK, 1, AppContext.menuUnblock);
        AppContext.deleteCommand = new ImageCommand(getString("cmdDelete"), Command.OK, 1, AppContext.menuDelete);
        AppContext.detailsCommand = new ImageCommand(getString("cmdDetails"), Command.OK, 1, AppContext.menuInfo);
        AppContext.goToCommand = new ImageCommand(getString("cmdGoTo"), Command.OK, 1);
        AppContext.playCommand = new ImageCommand(getString("cmdPlay"), Command.OK, 1, AppContext.menuPlay);
        AppContext.pauseCommand = new ImageCommand(getString("cmdPause"), Command.OK, 1, AppContext.menuPause);
        AppContext.fullScreenCommand = new ImageCommand(getString("cmdScrFull"), Command.OK, 1, AppContext.menuScrFull);
        AppContext.soundUpCommand = new ImageCommand(getString("cmdSoundUp"), Command.OK, 1, AppContext.menuSoundUp);
        AppContext.soundDownCommand = new ImageCommand(getString("cmdSoundDown"), Command.OK, 1, AppContext.menuSoundDown);
        AppContext.soundMuteCommand = new ImageCommand(getString("cmdSoundMute"), Command.OK, 1, AppContext.menuSoundMute);
        AppContext.soundUnmuteCommand = new ImageCommand(getString("cmdSoundUnmute"), Command.OK, 1, AppContext.menuSoundUnmute);
        AppContext.backCommand = new ImageCommand(getString("cmdBack"), Command.CANCEL, 1);
        return true;
    }
    
    /**
     * Returns null for a null or unknown key; the key is lowercased to match loadProperties. A
     * backslash followed by n in a value becomes a real newline, so Saved.\nDone in a .lang file
     * shows on two lines.
     */
    public static String getString(final String key)
    {
        String value;
        if (null == key)
        {
            value = null;
        }
        else
        {
            value = (String) AppContext.strings.get(key.toLowerCase());
        }
        if (null == value)
        {
            return null;
        }
        return TextUtils.replace(value, "\\n", "\n");
    }
    
    /**
     * Runs startup in a fixed order: fonts[0] must exist before loadConfig reads it, and loadPrefs
     * must precede loadConfig. Any exception is printed, the remaining steps are skipped, and the
     * method returns true on every path. midlet and display are stored first, and Main.startApp
     * checks them to avoid a second run.
     */
    public static boolean start(final Main midlet, final Display display)
    {
        try
        {
            AppContext.midlet = midlet;
            AppContext.display = display;
            midlet.getAppProperty("registerUrl");
            AppContext.shareSupported = (null != midlet.getAppProperty("share"));
            AppContext.uid = midlet.getAppProperty("uid");
            AppContext.language = midlet.getAppProperty("language");
            AppContext.domain = midlet.getAppProperty("domain");
            AppContext.partner = midlet.getAppProperty("partner");
            AppContext.appVersion = midlet.getAppProperty("MIDlet-Version");
            // Sends HTTP error commands to Main.commandAction, which handles the connect and
            // access errors.
            HttpUtil.errorListener = midlet;
            try
            {
                // Probes for the wireless messaging API by class name. A missing class throws
                // ClassNotFoundException, which is caught below, so hasMessaging keeps the false
                // set by the static block.
                Class.forName("javax.wireless.messaging.MessageConnection");
                AppContext.hasMessaging = true;
            }
            catch (Exception ex) {}
            System.getProperty("microedition.io.file.FileConnection.version");
            // PIM support is taken as present whenever the platform reports a PIM version
            // property.
            AppContext.hasPim = (null != System.getProperty("microedition.pim.version"));
            // A language code from the app properties replaces the current selection only when
            // languageIndex recognises it; an unknown code keeps the current index.
            if (null != AppContext.language)
            {
                final int languageIndex = languageIndex(AppContext.language);
                if (0 <= languageIndex)
                {
                    AppContext.languageSettings.selectedLanguage = languageIndex;
                }
            }
            // The static block gives fonts one slot: style 0, colour 8, 32 columns by 7 rows, one
            // layer, first glyph 32 (space), spacing -1, underline offset 9.
            AppContext.fonts[0] = BitmapFont.create(AppContext.fontFiles[0], 0, 8, 32, 7, 1, 32, AppContext.charWidths, -1, 9);
            Image.createImage("/res/images/logo.png");
            AppContext.splashImage = Image.createImage("/res/images/splash.png");
            // Loads prg00.png to prg07.png, so imageCache needs at least 8 slots.
            for (int j = 0; j < 8; ++j)
            {
                BaseScreen.imageCache[j] = Image.createImage("/res/progress/prg" + ((10 > j) ? "0" : "") + String.valueOf(j) + ".png");
            }
            Navigator.setDisplay(AppContext.display);
            // loadPrefs then loadConfig must stay in this order, since loadConfig reads prefs and
            // then sets serverUrl, the colours and BaseScreen.font.
            loadPrefs();
            loadConfig();
            MessageScreen.createMessage("");
            // Icons load after loadConfig, so a throw there leaves every icon and menu image null.
            loadImages();
            AppContext.languageSettings.load();
            LanguageSettings.initialize();
            ContactPicker.initialize();
        }
        catch (Exception ex2)
        {
            ex2.printStackTrace();
        }
        return true;
    }
    
    /**
     * Saves the language selection and then shuts the navigator down; Main calls this on exit
     * before notifyDestroyed.
     */
    public static void shutdown()
    {
        AppContext.languageSettings.save();
        Navigator.shutdown();
    }
    
    /**
     * Every icon loads inside one try, so the first missing file stops the rest and leaves their
     * fields null, as the static block set them.
     */
    private static void loadImages()
    {
        try
        {
            AppContext.iconHourglass = Image.createImage("/res/icons/icon_hourglass.png");
            Image.createImage("/res/icons/icon_exclamation.png");
            AppContext.iconError = Image.createImage("/res/icons/icon_error.png");
            AppContext.iconFolder = Image.createImage("/res/icons/icon_folder.png");
            AppContext.iconFolderAccepted = Image.createImage("/res/icons/icon_folder_acc.png");
            AppContext.iconFolderNotAccepted = Image.createImage("/res/icons/icon_folder_nacc.png");
            AppContext.iconRadio = Image.createImage("/res/icons/icon_radio.png");
            AppContext.iconCheck = Image.createImage("/res/icons/icon_check.png");
            AppContext.iconBlocked = Image.createImage("/res/icons/icon_blocked.png");
            Image.createImage("/res/icons/icon_sound.png");
            AppContext.iconFilter = Image.createImage("/res/icons/icon_filter.png");
            AppContext.iconAllCaps = Image.createImage("/res/icons/icon_allcaps.png");
            AppContext.iconSmallCaps = Image.createImage("/res/icons/icon_smallcaps.png");
            AppContext.iconDigits = Image.createImage("/res/icons/icon_digits.png");
            AppContext.iconPlay = Image.createImage("/res/icons/icon_play.png");
            AppContext.iconPause = Image.createImage("/res/icons/icon_pause.png");
            AppContext.iconTextPrev = Image.createImage("/res/icons/icon_text_prev.png");
            AppContext.iconTextNext = Image.createImage("/res/icons/icon_text_next.png");
            AppContext.iconContact = Image.createImage("/res/icons/icon_contact.png");
            AppContext.iconTypeOther = Image.createImage("/res/icons/icon_type_other.png");
            AppContext.iconTypeVideo = Image.createImage("/res/icons/icon_type_video.png");
            AppContext.iconTypeImage = Image.createImage("/res/icons/icon_type_image.png");
            AppContext.iconTypeSound = Image.createImage("/res/icons/icon_type_sound.png");
            AppContext.iconTypeText = Image.createImage("/res/icons/icon_type_text.png");
            AppContext.menuNext = Image.createImage("/res/icons/menu_next.png");
            AppContext.menuPrev = Image.createImage("/res/icons/menu_prev.png");
            AppContext.menuOpen = Image.createImage("/res/icons/menu_open.png");
            AppContext.menuRefresh = Image.createImage("/res/icons/menu_refresh.png");
            AppContext.menuInvite = Image.createImage("/res/icons/menu_invite.png");
            AppContext.menuShare = Image.createImage("/res/icons/menu_share.png");
            AppContext.menuContacts = Image.createImage("/res/icons/menu_contacts.png");
            AppContext.menuUpload = Image.createImage("/res/icons/menu_upload.png");
            AppContext.menuSettings = Image.createImage("/res/icons/menu_settings.png");
            AppContext.menuDownload = Image.createImage("/res/icons/menu_download.png");
            AppContext.menuSend = Image.createImage("/res/icons/menu_send.png");
            AppContext.menuRename = Image.createImage("/res/icons/menu_rename.png");
            AppContext.menuBlock = Image.createImage("/res/icons/menu_block.png");
            AppContext.menuUnblock = Image.createImage("/res/icons/menu_unblock.png");
            AppContext.menuDelete = Image.createImage("/res/icons/menu_delete.png");
            AppContext.menuInfo = Image.createImage("/res/icons/menu_info.png");
            AppContext.menuPlay = Image.createImage("/res/icons/menu_play.png");
            AppContext.menuPause = Image.createImage("/res/icons/menu_pause.png");
            AppContext.menuScrFull = Image.createImage("/res/icons/menu_scr_full.png");
            AppContext.menuSoundMute = Image.createImage("/res/icons/menu_sound_mute.png");
            AppContext.menuSoundUnmute = Image.createImage("/res/icons/menu_sound_normal.png");
            AppContext.menuSoundUp = Image.createImage("/res/icons/menu_sound_up.png");
            AppContext.menuSoundDown = Image.createImage("/res/icons/menu_sound_dn.png");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs the request on the calling thread, since run() is called directly and not through a
     * Thread. platformDone is cleared first and set only after platformRequest returns without
     * throwing. The return value is therefore true on success and false when the request threw.
     */
    public static boolean openUrl(final String s)
    {
        final Runnable runnable = new Runnable() {
            private final String url = s;
            
            public final void run() {
                AppContext.setPlatformDone(false);
                try {
                	AppContext.midlet.platformRequest(this.url);
                	System.out.println(this.url);
                    AppContext.setPlatformDone(true);
                }
                catch (Exception ex) {}
            }
        };
        runnable.run();
        return AppContext.platformDone;
    }
    
    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setPlatformDone(final boolean platformDone) {
        return AppContext.platformDone = platformDone;
    }
    
    static {
        // Runs once when the class loads, before start or any other method. By then every command
        // field holds a placeholder ImageCommand with only a type, languageSettings and session
        // exist, and fonts has one empty slot for start to fill.
        fontFiles = new String[][] { { "/res/fonts/fontArial.png" } };
        // Passed unchanged to BitmapFont.create together with fontFiles[0] when start builds
        // fonts[0].
        charWidths = new int[] { 
                3, 3, 4, 6, 7, 8, 7, 3, 5, 5,
                4, 7, 3, 5, 3, 5, 6, 4, 6, 6,
                6, 6, 6, 5, 6, 6, 3, 3, 6, 6,
                6, 6, 9, 7, 6, 7, 6, 6, 5, 7,
                6, 3, 5, 7, 5, 7, 6, 7, 5, 7,
                6, 7, 7, 6, 7, 9, 7, 7, 7, 4,
                5, 4, 5, 6, 4, 6, 6, 6, 6, 5,
                5, 6, 5, 3, 4, 5, 3, 7, 5, 6,
                6, 6, 4, 5, 5, 5, 5, 7, 5, 7,
                6, 5, 3, 5, 6, 6, 8, 6, 7, 6,
                7, 6, 6, 8, 7, 6, 5, 6, 5, 7,
                6, 3, 6, 5, 6, 5, 6, 5, 6, 4,
                6, 4, 7, 5, 7, 5, 5, 6, 8, 3,
                7, 5, 7, 7, 3, 7, 5, 10, 5, 6,
                6, 5, 7, 6, 4, 7, 6, 5, 4, 7,
                6, 3, 7, 4, 5, 3, 4, 4, 9, 7,
                7, 7, 7, 7, 7, 7, 8, 7, 6, 6,
                6, 6, 3, 4, 5, 5, 9, 7, 7, 7,
                7, 7, 7, 7, 8, 6, 6, 6, 6, 7,
                5, 6, 6, 6, 6, 6, 6, 6, 8, 6,
                5, 5, 5, 5, 3, 4, 5, 5, 8, 5,
                6, 6, 6, 6, 6, 5, 6, 5, 5, 5,
                5, 7, 5, 7 };
        // All icons and menu images start null and are replaced by loadImages; any image that
        // fails to load stays null.
        AppContext.iconHourglass = null;
        AppContext.iconError = null;
        AppContext.iconFolder = null;
        AppContext.iconFolderAccepted = null;
        AppContext.iconFolderNotAccepted = null;
        AppContext.iconRadio = null;
        AppContext.iconCheck = null;
        AppContext.iconBlocked = null;
        AppContext.iconFilter = null;
        AppContext.iconAllCaps = null;
        AppContext.iconSmallCaps = null;
        AppContext.iconDigits = null;
        AppContext.iconPlay = null;
        AppContext.iconPause = null;
        AppContext.iconTextPrev = null;
        AppContext.iconTextNext = null;
        AppContext.iconContact = null;
        AppContext.iconTypeOther = null;
        AppContext.iconTypeVideo = null;
        AppContext.iconTypeImage = null;
        AppContext.iconTypeSound = null;
        AppContext.iconTypeText = null;
        AppContext.menuNext = null;
        AppContext.menuPrev = null;
        AppContext.menuOpen = null;
        AppContext.menuRefresh = null;
        AppContext.menuInvite = null;
        AppContext.menuShare = null;
        AppContext.menuContacts = null;
        AppContext.menuUpload = null;
        AppContext.menuSettings = null;
        AppContext.menuDownload = null;
        AppContext.menuSend = null;
        AppContext.menuRename = null;
        AppContext.menuBlock = null;
        AppContext.menuUnblock = null;
        AppContext.menuDelete = null;
        AppContext.menuInfo = null;
        AppContext.menuPlay = null;
        AppContext.menuPause = null;
        AppContext.menuScrFull = null;
        AppContext.menuSoundMute = null;
        AppContext.menuSoundUnmute = null;
        AppContext.menuSoundUp = null;
        AppContext.menuSoundDown = null;
        AppContext.splashImage = null;
        AppContext.fonts = new BitmapFont[1];
        new ImageCommand(Command.OK);
        new ImageCommand(Command.OK);
        AppContext.okCommand = new ImageCommand(Command.OK);
        AppContext.cancelCommand = new ImageCommand(Command.CANCEL);
        AppContext.yesCommand = new ImageCommand(Command.OK);
        AppContext.noCommand = new ImageCommand(Command.CANCEL);
        AppContext.exitCommand = new ImageCommand(Command.EXIT);
        AppContext.ignoreReminderCommand = new ImageCommand(Command.OK);
        AppContext.confirmCommand = new ImageCommand(Command.OK);
        AppContext.selectCommand = new ImageCommand(Command.OK);
        AppContext.refreshCommand = new ImageCommand(Command.OK);
        AppContext.inviteCommand = new ImageCommand(Command.OK);
        AppContext.shareCommand = new ImageCommand(Command.OK);
        AppContext.contactsCommand = new ImageCommand(Command.OK);
        new ImageCommand(Command.OK);
        AppContext.settingsCommand = new ImageCommand(Command.OK);
        AppContext.logoutCommand = new ImageCommand(Command.OK);
        AppContext.viewCommand = new ImageCommand(Command.OK);
        AppContext.downloadCommand = new ImageCommand(Command.OK);
        AppContext.sendCommand = new ImageCommand(Command.OK);
        AppContext.renameCommand = new ImageCommand(Command.OK);
        AppContext.blockCommand = new ImageCommand(Command.OK);
        AppContext.unblockCommand = new ImageCommand(Command.OK);
        AppContext.deleteCommand = new ImageCommand(Command.OK);
        AppContext.detailsCommand = new ImageCommand(Command.OK);
        AppContext.goToCommand = new ImageCommand(Command.OK);
        AppContext.playCommand = new ImageCommand(Command.OK);
        AppContext.pauseCommand = new ImageCommand(Command.OK);
        AppContext.fullScreenCommand = new ImageCommand(Command.OK);
        AppContext.spareCommand = new ImageCommand(Command.OK);
        AppContext.soundUpCommand = new ImageCommand(Command.OK);
        AppContext.soundDownCommand = new ImageCommand(Command.OK);
        AppContext.soundMuteCommand = new ImageCommand(Command.OK);
        AppContext.soundUnmuteCommand = new ImageCommand(Command.OK);
        AppContext.backCommand = new ImageCommand(Command.CANCEL);
        AppContext.midlet = null;
        AppContext.display = null;
        // Created here so that start can write languageSettings.selectedLanguage before
        // languageSettings.load runs.
        AppContext.session = new FeatureFlags();
        AppContext.languageSettings = new LanguageSettings();
        AppContext.hasMessaging = false;
        AppContext.hasPim = false;
    }
}
