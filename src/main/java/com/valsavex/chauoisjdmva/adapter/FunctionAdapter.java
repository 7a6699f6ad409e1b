/*
 * Shows FunctionModel entries in item_function_click rows, each with a local drawable and a title.
 * The list passed to the constructor is the data, and convert binds one row at a time.
 */
package com.valsavex.chauoisjdmva.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.FunctionModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionModel, BaseViewHolder> {

  public FunctionAdapter(List<FunctionModel> modelList) {
    super(R.layout.item_function_click, modelList);
  }

  @Override
  protected void convert(BaseViewHolder holder, FunctionModel item) {
    // item.img is a drawable resource id here, not a URL loaded through Glide.
    holder.setImageResource(R.id.img, item.img);

    holder.setText(R.id.title, item.title);
  }
}
