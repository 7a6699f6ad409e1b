/*
 * Binds RecognitionResultItem entries to rows showing the keyword and the root. A third view is
 * shown only when the item has baike info with a non-empty description.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.RecognitionResultItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecognitionResultAdapter extends BaseQuickAdapter<RecognitionResultItem, BaseViewHolder> {

  public RecognitionResultAdapter() {
    super(R.layout.baidu_item_recoginition_result);
  }

  @Override
  protected void convert(BaseViewHolder helper, RecognitionResultItem item) {
    helper.setText(R.id.tv_item1, item.getKeyword());
    helper.setText(R.id.tv_item2, item.getRoot());
    // Stays false when the baike info is null or its description is null or empty, so the third
    // view is hidden in both cases.
    boolean visiable = false;
    if (item.getBaike_info() != null) {
      if (!TextUtils.isEmpty(item.getBaike_info().getDescription())) {
        visiable = true;
      }
    }
    helper.setVisible(R.id.tv_item3, visiable);
  }
}
