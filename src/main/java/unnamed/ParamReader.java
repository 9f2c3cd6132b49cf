/*
 * Reads values from a PropertyMap's properties table, trimmed. A missing key gives "" from
 * getString and false from isStringEqual. getInt and getLong return -1 when the value is missing,
 * because "" does not parse, and also when it is not a number.
 */
package unnamed;

public class ParamReader {
    public static String getString(PropertyMap pmap, String key) {
        String value = (String) pmap.properties.get(key);
        if (null == value) return "";
        value = value.trim();
        return value;
    }

    /**
     * Only the stored value is lowercased, so a test containing uppercase letters never matches.
     */
    public static boolean isStringEqual(PropertyMap pmap, String key, String test) {
        String value = (String) pmap.properties.get(key);
        if (null == value) return false;
        value = value.trim().toLowerCase();
        return value.equals(test);
    }
    
    public static int getInt(PropertyMap pmap, String key) {
        try {
            String value = getString(pmap, key);
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    public static long getLong(PropertyMap pmap, String key) {
        try {
            String value = getString(pmap, key);
            return Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            return -1L;
        }
    }
}
