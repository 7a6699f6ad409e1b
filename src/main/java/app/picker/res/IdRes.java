/*
 * Exposes a view id from the generated resource class under a short name.
 */
package app.picker.res;

public final class IdRes {
    public static final int btnConfirm = R.id.btnConfirm;
}
