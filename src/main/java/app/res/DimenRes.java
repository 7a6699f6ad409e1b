/*
 * Holds a single fixed integer resource identifier named text.
 */
package app.res;

public final class DimenRes {
    public static final int text = 2131034300;
}
