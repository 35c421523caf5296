package com.velsaza.noah.util;

import java.util.regex.Pattern;

/**
 * Regular expression checks.
 */
public class ExpressionChecker {

    /** A printed stack frame, e.g. "\tat a.b.C.m(X.java:12)" or "\tat a.b.C.m(Unknown Source)". */
    private static final Pattern STACK_TRACE_LINE =
        Pattern.compile("\tat [^\\s(]+\\.[^\\s.(]+\\([^)]*\\)");

    /**
     * Tells whether the whole input matches the regular expression; a null input never does.
     */
    public static boolean isValid(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isStackTraceLine(String line) {
        return line != null && STACK_TRACE_LINE.matcher(line).matches();
    }
}
