/*
 * Binds DataModel rows into item_image. The picture comes from a fixed table of twenty local
 * images chosen by row position, not from the item. The collect icon comes from the item's state.
 * The constructor takes no list, so rows come from data given to the adapter afterwards.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImageGridAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

  /**
   * Twenty images, indexed by adapter position.
   */
  private static final int[] IMAGES = new int[]{R.mipmap.bztp1, R.mipmap.bztp2, R.mipmap.bztp3, R.mipmap.bztp4, R.mipmap.bztp5, R.mipmap.bztp6, R.mipmap.bztp7, R.mipmap.bztp8, R.mipmap.bztp9, R.mipmap.bztp10, R.mipmap.bztp11, R.mipmap.bztp12, R.mipmap.bztp13, R.mipmap.bztp14, R.mipmap.bztp15, R.mipmap.bztp16, R.mipmap.bztp17, R.mipmap.bztp18, R.mipmap.bztp19, R.mipmap.bztp20};

  public ImageGridAdapter() {
    super(R.layout.item_image);
  }

  @Override
  protected void convert(BaseViewHolder holder, DataModel item) {
    int pos = holder.getAdapterPosition();
    // Rows at position 20 and beyond, and unbound holders at -1, keep whatever image the recycled
    // view already had.
    if (pos >= 0 && pos < IMAGES.length) {
      ImageView icon = holder.findView(R.id.img);
      icon.setImageResource(IMAGES[pos]);
    }
    // State 1 gives collect2 the selected icon and any other value the normal one. This is set on
    // every bind, so a recycled row never keeps the previous item's icon.
    holder.setImageResource(R.id.collect2, item.getState() == 1 ? R.mipmap.tab4_sel : R.mipmap.tab4_nor);
  }

}
