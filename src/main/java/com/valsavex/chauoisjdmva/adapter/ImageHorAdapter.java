/*
 * Binds DataModel rows into item_imagehor. Glide loads each item's img with ic_empty as
 * placeholder, the title goes to the title view, and the state picks the collect1 icon. The
 * constructor takes no list, so rows come from data given to the adapter later.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImageHorAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

  public ImageHorAdapter() {
    super(R.layout.item_imagehor);
  }

  @Override
  protected void convert(BaseViewHolder holder, DataModel item) {
    Glide.with(getContext())//
        .load(item.img)//
        .placeholder(R.mipmap.ic_empty)//
        .into((ImageView) holder.findView(R.id.img));

    holder.setText(R.id.title, item.title);

    // State 1 shows the selected collect icon on collect1; any other value shows the normal icon.
    holder.setImageResource(R.id.collect1, item.getState() == 1 ? R.mipmap.tab4_sel : R.mipmap.tab4_nor);
  }

}
