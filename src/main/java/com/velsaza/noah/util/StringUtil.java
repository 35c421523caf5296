package com.velsaza.noah.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Replaces every occurrence of target in src with replacement, taking target literally.
     */
    public static String replaceAll(String src, String target, String replacement) {
        if (src == null || target == null || target.length() == 0) {
            return src;
        }
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int at;
        while ((at = src.indexOf(target, from)) >= 0) {
            sb.append(src, from, at).append(replacement);
            from = at + target.length();
        }
        return sb.append(src.substring(from)).toString();
    }
}
