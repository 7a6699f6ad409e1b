/*
 * Holds two fixed integer resource identifiers named first and second.
 */
package app.picker.res;

public final class StringRes {
    public static final int first = 2131755807;
    public static final int second = 2131755820;
}
