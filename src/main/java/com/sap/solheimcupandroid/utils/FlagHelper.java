/*
 * Returns true when every bit of flag is set in flags, so a zero flag always matches.
 */
package com.sap.solheimcupandroid.utils;

public class FlagHelper {
    public static boolean containsFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
