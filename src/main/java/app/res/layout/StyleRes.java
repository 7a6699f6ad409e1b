/*
 * Holds a single fixed integer resource identifier named id.
 */
package app.res.layout;

public final class StyleRes {
    public static final int id = 2131427473;
}
