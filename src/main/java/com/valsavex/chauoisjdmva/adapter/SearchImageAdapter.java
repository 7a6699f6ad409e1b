/*
 * Builds image-only rows in item_search_image, loading each DataModel's img with Glide and showing
 * ic_empty until it arrives. The constructor takes no list, so rows come from data given to the
 * adapter later.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Image-only rows; only item.img is bound, and the title and state are ignored.
 */
public class SearchImageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

  public SearchImageAdapter() {
    super(R.layout.item_search_image);
  }

  @Override
  protected void convert(BaseViewHolder holder, DataModel item) {
    Glide.with(getContext())//
        .load(item.img)//
        .placeholder(R.mipmap.ic_empty)//
        .into((ImageView) holder.findView(R.id.img));
  }

}
