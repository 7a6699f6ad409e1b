package app.picker.res;

/**
 * "No colour configured" for the audio icon tint; both adapters compare the parameter with it.
 */
public final class ColorRes {
    public static final int NONE = 0;
}
