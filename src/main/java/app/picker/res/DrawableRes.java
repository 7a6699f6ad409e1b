/*
 * Fixed integer drawable resource identifiers used by the grid's badge and type icon.
 */
package app.picker.res;

public final class DrawableRes {

    public static final int icon = 2131165585;
    public static final int iconSelected = 2131165588;
    public static final int iconUnselected = 2131165589;

}
