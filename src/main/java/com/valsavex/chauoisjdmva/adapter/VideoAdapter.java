/*
 * Binds the VideoModel list given to the constructor into item_video2 rows. Glide loads each
 * item's img with ic_empty as placeholder, and the title and duration text are set on every bind.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.VideoModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Video rows from item_video2 with image, title and duration.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

  public VideoAdapter(List<VideoModel> modelList) {
    super(R.layout.item_video2, modelList);
  }

  @Override
  protected void convert(BaseViewHolder holder, VideoModel item) {
    // Each bind starts a new Glide load into the same img view, which replaces any earlier request
    // a recycled row still had running.
    Glide.with(getContext())//
        .load(item.img)//
        .placeholder(R.mipmap.ic_empty)//
        .into((ImageView) holder.findView(R.id.img));

    holder.setText(R.id.title, item.title);

    // The des view holds the duration string here.
    holder.setText(R.id.des, item.duration);
  }
}
