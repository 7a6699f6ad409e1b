/*
 * Binds DataModel entries to banner pages. Each page inflates item_banner_image, loads the image
 * into a view held by BannerViewHolder and shows the title and description. replaceData swaps the
 * contents of the banner's backing list and refreshes every page.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<DataModel, BannerImageAdapter.BannerViewHolder> {

  public BannerImageAdapter(List<DataModel> datas) {
    super(datas);
  }

  @Override
  public void onBindView(BannerViewHolder holder, DataModel model, int position, int size) {
    // Skipping the memory cache and using no disk cache means each bind loads the image from its
    // source again.
    Glide.with(holder.itemView)//
        .load(model.img)//
        .skipMemoryCache(true)//
        .diskCacheStrategy(DiskCacheStrategy.NONE)//
        .into(holder.image);
    holder.title.setText(model.title);
    holder.desc.setText(model.des);
  }

  @Override
  public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    return new BannerViewHolder(LayoutInflater.from(parent.getContext())//
        .inflate(R.layout.item_banner_image, parent, false));
  }

  /**
   * Clears and refills the inherited mDatas list instead of replacing it, so the adapter keeps the
   * same list object, then redraws all pages.
   */
  public void replaceData(List<DataModel> data) {
    mDatas.clear();
    mDatas.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * Looks up the image, title and description views once per inflated page.
   */
  class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title,desc;

    public BannerViewHolder(View view) {
      super(view);
      image = view.findViewById(R.id.img);
      title = view.findViewById(R.id.title);
      desc = view.findViewById(R.id.des);
    }
  }

}
