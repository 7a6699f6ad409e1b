/*
 * Lists DataModel music items and keeps at most one row selected: that row shows a pause icon and
 * the others show a play icon. convert binds the image, title and the des text in the time view,
 * then attaches a click handler that captures the row position found at bind time. onItemClicked
 * toggles the selection, refreshes the affected rows and reports the chosen item, or null when
 * playback is toggled off, to the listener given to setListener.
 */
package com.valsavex.chauoisjdmva.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MusicAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

  /**
   * -1 means no row is selected.
   */
  private int selectedPosition = -1;
  private OnMusicSelectedListener listener;

  public MusicAdapter() {
    super(R.layout.item_music);
  }

  @Override
  protected void convert(BaseViewHolder holder, DataModel item) {
    Glide.with(getContext())//
        .load(item.img)//
        .placeholder(R.mipmap.ring_default_icon)//
        .into((ImageView) holder.findView(R.id.img));

    holder.setText(R.id.title, item.title);
    holder.setText(R.id.time, item.des);
    ImageView playImageView = holder.getView(R.id.play);
    // The position is looked up from the item itself and captured by the click handler below, so
    // it is the index at bind time.
    int position = getItemPosition(item);
    playImageView.setImageResource( //
        selectedPosition == position ? R.mipmap.ring_icon_pause : R.mipmap.ring_icon_play //
    );
    holder.itemView.setOnClickListener(v -> onItemClicked(position, item, v));
  }

  // Clicking the playing item stops it (reports null); clicking another item selects it
  private void onItemClicked(int position, DataModel item, View view) {
    Log.d("89757", "适配器: 0");
    Log.d("89757", "适配器: "+selectedPosition+"="+ position);
    // Trace: with row 2 selected, clicking row 2 sets the selection to -1, redraws row 2 and
    // reports null; clicking row 5 instead redraws rows 2 and 5 and reports row 5's item.
    if (selectedPosition == position) {
      selectedPosition = -1;
      Log.d("89757", "适配器: 00");
      notifyItemChanged(position);
      if (listener == null) {
        return;
      }
      Log.d("89757", "适配器: 000");
      listener.onItemSelected(null);
    } else {
      Log.d("89757", "适配器: 01");
      // The old position is saved before it is overwritten so the previous row also redraws,
      // switching back to the play icon.
      int oldPos = selectedPosition;
      selectedPosition = position;
      notifyItemChanged(oldPos);
      notifyItemChanged(selectedPosition);
      if (listener == null) {
        return;
      }
      Log.d("89757", "适配器: 010");
      listener.onItemSelected(item);
    }
  }

  /**
   * Returns this so the call can be chained after the constructor.
   */
  public MusicAdapter setListener(OnMusicSelectedListener listener) {
    this.listener = listener;
    return this;
  }

  public interface OnMusicSelectedListener {
    void onItemSelected(DataModel data);
  }

}
