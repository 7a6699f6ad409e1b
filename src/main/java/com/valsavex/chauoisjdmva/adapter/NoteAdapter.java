/*
 * Shows Log1Model entries as note rows. Each row gets an image loaded with Glide, using an empty
 * placeholder, and the content text. The entry's date is split into date, time and weekday columns
 * by three formatters that are created once per adapter.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.Log1Model;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteAdapter extends BaseQuickAdapter<Log1Model, BaseViewHolder> {
  /**
   * Zero-padded year-month-day, formatted in the default locale.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * 24-hour clock with seconds.
   */
  SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * The "E" pattern gives the short weekday name in the default locale.
   */
  SimpleDateFormat weekFormat;

  public NoteAdapter() {
    super(R.layout.item_note);
    weekFormat = new SimpleDateFormat("E");
  }

  @Override
  protected void convert(BaseViewHolder holder, Log1Model item) {
    Glide.with(getContext())//
        .load(item.getImg())//
        .placeholder(R.mipmap.ic_empty)//
        .into((ImageView) holder.getView(R.id.img));

    holder.setText(R.id.content, item.getContent());

    Date date = item.getDate();
    // When the date is null, the three date views are left untouched and keep whatever text they
    // already show.
    if (date != null) {
      holder.setText(R.id.date, dateFormat.format(date));
      holder.setText(R.id.time, timeFormat.format(date));
      holder.setText(R.id.week, weekFormat.format(date));
    }
  }

}
