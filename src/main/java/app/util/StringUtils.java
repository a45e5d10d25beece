package app.util;

import hk.com.pelterel.talvizo.MPInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class StringUtils {

    public static String urlEncode (final String text) {
        String ret = null;
        try {
            ret = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return ret;
    }

    // Returns true if any code point in the string is ideographic.
    public static boolean containsIdeograph(String s) {
        if (StringUtils.isNotEmpty(s)) {
            for (int i = 0; i < s.length();) {
                int codePoint = s.codePointAt(i);
                i += Character.charCount(codePoint);
                if (Character.isIdeographic(codePoint)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String removeLineBreaks (final String str) {
        return str.replaceAll("[\\r\\n]", "").replace(System.getProperty("line.separator"), "");
    }

    /**
     * @return true if the string is neither null nor empty.
     */
    public static boolean isNotEmpty(final String str) {
        return str != null && !"".equalsIgnoreCase(str);
    }

    /**
     * Get string resource based on current activity (context).
     *
     * @param  interfaces The MPinterface object which required to get Resource.
     * @return String object
     */
    public static String getStringResource(final MPInterface interfaces, final int resource) {
        if(interfaces.getActivity() != null && interfaces.getActivity().getResources() != null) {
            return interfaces.getActivity().getResources().getString(resource);
        }
        return null;
    }
}
