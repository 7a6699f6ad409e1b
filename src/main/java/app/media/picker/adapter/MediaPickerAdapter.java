/*
 * Base grid adapter holding the picker parameter, the click listener, an ordered selection list
 * seeded from the parameter's earlier picks, and a highlighted position that starts at -1.
 */
package app.media.picker.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public abstract class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private final MediaPickerParameter parameter;
    private final OnMediaClickListener listener;
    /**
     * Order matters because subclasses show index plus one as each item's number. getSelected
     * returns this same list object.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private int currentPosition = -1;

    public MediaPickerAdapter(MediaPickerParameter parameter, OnMediaClickListener listener,
                              int resId) {
        super(resId, null);
        this.parameter = parameter;
        this.listener = listener;
        selectedItems.addAll(this.parameter.getPickerData());
    }

    protected final OnMediaClickListener getListener() {
        return listener;
    }

    protected final ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    protected final int getCurrentPosition() {
        return currentPosition;
    }

    public final ArrayList<MediaModel> getSelected() {
        return selectedItems;
    }

    protected final MediaPickerParameter getParameter() {
        return parameter;
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }

    public final int getSelectedPosition() {
        return currentPosition;
    }

    /**
     * Returns early when the position is unchanged. Otherwise it redraws both the old and the new
     * rows so the highlight moves from one to the other.
     */
    public final void setSelectedPosition(int newPosition) {
        int oldPosition = currentPosition;
        if (newPosition == oldPosition) return;
        currentPosition = newPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(currentPosition);
    }
}
