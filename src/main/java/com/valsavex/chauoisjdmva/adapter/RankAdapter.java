/*
 * Binds DataModel rows into item_article for a ranked list. Each row's img view gets a background
 * picked from local images by its 1-based position, and the title and collect icon come from the
 * item. The background depends only on position, so reordering the data changes which item shows
 * which picture.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

  public RankAdapter() {
    super(R.layout.item_article);
  }

  @Override
  protected void convert(BaseViewHolder holder, DataModel item) {
    // Background image chosen by 1-based list position
    int position = holder.getAdapterPosition() + 1;
    // Default used by positions 1 and 6, which set no drawable of their own. Position 15 and
    // beyond all get bztp5.
    int drawable = R.mipmap.bztp10;
    // Every branch below assigns the same img view, so only the drawable differs between
    // positions.
    View view = null;
    // Adapter position 2, the third row, becomes position 3 and gets bztp15. An unbound holder
    // reports -1, which gives 0, falls through to the last branch and gets bztp5.
    if (position == 1) {
      view = holder.getView(R.id.img);
    } else if (position == 2) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp16;
    } else if (position == 3) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp15;
    } else if (position == 4) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp13;
    } else if (position == 5) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp19;
    } else if (position == 6) {
      view = holder.getView(R.id.img);
    } else if (position == 7) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp7;
    } else if (position == 8) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp2;
    } else if (position == 9) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp9;
    } else if (position == 10) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp11;
    } else if (position == 11) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp12;
    } else if (position == 12) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp17;
    } else if (position == 13) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp20;
    } else if (position == 14) {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp8;
    } else {
      view = holder.getView(R.id.img);
      drawable = R.mipmap.bztp5;
    }
    view.setBackgroundResource(drawable);

    // Only the title is bound from the item here; its img and des are not used by this adapter.
    holder.setText(R.id.title, item.title);

    // State 1 shows the selected collect icon; any other state shows the normal one.
    holder.setImageResource(R.id.collect, item.getState() == 1 ? R.mipmap.tab4_sel : R.mipmap.tab4_nor);
  }
}
