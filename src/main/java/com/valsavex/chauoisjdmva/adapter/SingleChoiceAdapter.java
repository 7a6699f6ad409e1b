/*
 * Base adapter that keeps a single selected position, which subclasses read in convert to draw the
 * selected state. setSelectedPosition stores a new position and refreshes both the old and the new
 * row. setSelectedItem first converts an item to its position. getSelectedItem returns null
 * whenever the stored position falls outside the data.
 */
package com.valsavex.chauoisjdmva.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class SingleChoiceAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
  /**
   * Defaults to 0 unless a subclass sets another value; values that are negative or past the end
   * make getSelectedItem return null.
   */
  protected int selectedPosition;

  public SingleChoiceAdapter(int layoutResId) {
    super(layoutResId);
  }

  public SingleChoiceAdapter(int layoutResId, List<T> data) {
    super(layoutResId, data);
  }

  public T getSelectedItem() {
    if (selectedPosition >= 0 && selectedPosition < getDefItemCount()) {
      return getItem(selectedPosition);
    }
    return null;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public boolean setSelectedPosition(int position) {
    // Choosing the current position again returns false and refreshes nothing.
    if (selectedPosition == position) {
      return false;
    }
    // Positions past the last item are rejected; negative values pass this check and are stored.
    if (position > getItemCount() - 1) {
      return false;
    }
    int oldPosition = selectedPosition;
    selectedPosition = position;
    // The old row is refreshed to clear its mark and the new row to show it.
    notifyItemChanged(oldPosition);
    notifyItemChanged(selectedPosition);
    return true;
  }

  public boolean setSelectedItem(T item) {
    return setSelectedPosition(getItemPosition(item));
  }

}
