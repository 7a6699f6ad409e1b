package com.valsavex.chauoisjdmva.b;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import f.b.a.a.a.a;

/**
 * Image-only rows; only item.img is bound, and the title and state are ignored.
 */
public class SearchImageAdapter extends a<DataModel, BaseViewHolder> {

  public SearchImageAdapter() {
    super(R.layout.item_search_image);
  }

  @Override
  protected void i(BaseViewHolder holder, DataModel item) {
    Glide.u(p())//
        .s(item.img)//
        .V(R.mipmap.ic_empty)//
        .into((ImageView) holder.findView(R.id.img));
  }

}
