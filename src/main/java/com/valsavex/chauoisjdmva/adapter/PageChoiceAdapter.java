/*
 * A single-choice list of page title strings where the first entry starts selected. For the
 * selected row, the title view is marked selected and the check view is shown; for other rows the
 * title is unselected and the check is hidden.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;

import java.util.List;

public class PageChoiceAdapter extends SingleChoiceAdapter<String, BaseViewHolder> {
  public PageChoiceAdapter(List<String> stringList) {
    super(R.layout.item_choice_page, stringList);
    // Starts at 0 so the first title is selected; later changes go through
    // SingleChoiceAdapter.setSelectedPosition.
    selectedPosition = 0;
  }

  @Override
  protected void convert(BaseViewHolder holder, String title) {
    holder.setText(R.id.title, title);

    View titleView = null;
    boolean checked = false;
    // The row's index is found by looking up the title string in the data and is compared with the
    // stored selection.
    if (selectedPosition == getItemPosition(title)) {
      checked = true;
      titleView = holder.getView(R.id.title);
    } else {
      titleView = holder.getView(R.id.title);
    }
    titleView.setSelected(checked);

    holder.setVisible(R.id.check, checked);
  }
}
