/*
 * Binds the list given to the constructor into item_article1 rows. For each bound row, Glide loads
 * the item's img into the img view, and the title and description are set as text.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.ArticleModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Rows from item_article1, each showing the image from item.img, the title and the description.
 */
public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

  public ArticleAdapter(List<ArticleModel> modelList) {
    super(R.layout.item_article1, modelList);
  }

  @Override
  protected void convert(BaseViewHolder holder, ArticleModel item) {
    // ic_empty shows in the img view until Glide has the item's image.
    Glide.with(getContext())//
        .load(item.img)//
        .placeholder(R.mipmap.ic_empty)//
        .into((ImageView) holder.getView(R.id.img));

    holder.setText(R.id.title, item.title);

    holder.setText(R.id.des, item.des);
  }
}
