package app.picker.res;

/**
 * Row layouts of the picker adapters: item for ImageGridAdapter (list rows), MEDIA_ITEM for
 * MediaItemAdapter (grid cells).
 */
public final class ItemLayoutRes {
    public static final int item = R.layout.picker_list_item;
    public static final int MEDIA_ITEM = R.layout.picker_media_item;
}
