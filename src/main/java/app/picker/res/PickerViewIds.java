/*
 * Callers look views up through these constants rather than through R.id directly, as
 * MediaPickerActivity does in onCreate.
 */
package app.picker.res;

/**
 * View ids of the picker screen and its item layouts (R.id of the same name).
 */
public final class PickerViewIds {
    /**
     * MediaPickerActivity finds its top bar and its four-column grid with these two.
     */
    public static final int topBar = R.id.topBar;
    public static final int mediaList = R.id.mediaList;
    public static final int image = R.id.image;
    public static final int name = R.id.name;
    public static final int info = R.id.info;
    public static final int container = R.id.container;
    public static final int checkBox = R.id.checkBox;
    public static final int checkArea = R.id.checkArea;
    public static final int num = R.id.num;
    public static final int typeIcon = R.id.typeIcon;
    public static final int thumbnail = R.id.thumbnail;
    public static final int duration = R.id.duration;
    public static final int checkBoxArea = R.id.checkBoxArea;
    public static final int numOval = R.id.numOval;
    public static final int numText = R.id.numText;
}
