/*
 * Shows an ad's dislike reasons as a plain list in a custom layout and hands the tapped reason to
 * a callback. The constructor flattens the DislikeInfo's filter words, so entries with
 * second-level options are replaced by their leaf options. onCreate binds the inner
 * FilterWordAdapter, which reads that flattened list, to the list view whose id
 * getTTDislikeListViewIds also reports. A click dismisses the dialog and then passes the chosen
 * FilterWord to the listener set through setCallback.
 */
package com.valsavex.chauoisjdmva.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTDislikeListView;
import com.valsavex.chauoisjdmva.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
  /**
   * Stays null until setCallback is called; a click then only dismisses the dialog.
   */
  private DislikeCallback listener;
  final DislikeInfo dislikeInfo;
  final List<FilterWord> filterWords;

  public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
    super(context);
    this.dislikeInfo = dislikeInfo;
    this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
  }

  // Expands nested options into a single flat list
  private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
    // A null input yields an empty list, so the adapter shows no rows instead of failing.
    List<FilterWord> list = new ArrayList<>();
    if (filterWords != null) {
      for (FilterWord item : filterWords) {
        // For example, a word whose options are A and B adds A and B but not itself; options that
        // have their own options are expanded by the same recursion.
        if (item.hasSecondOptions()) {
          list.addAll(flattenFilterWords(item.getOptions()));
        } else {
          list.add(item);
        }
      }
    }
    return list;
  }

  public void setCallback(DislikeCallback dislikeCallback) {
    this.listener = dislikeCallback;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dlg_dislike_custom;
  }

  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    return null;
  }

  @Override
  public int[] getTTDislikeListViewIds() {
    return new int[]{R.id.lv_dislike_custom};
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TTDislikeListView lv = findViewById(R.id.lv_dislike_custom);
    lv.setAdapter(new FilterWordAdapter());
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback runs, whether or not a listener is set.
        dismiss();
        if (DislikeDialog.this.listener != null) {
          FilterWord filterWord = null;
          try {
            // If the lookup or cast throws, the error is swallowed and the listener receives null.
            filterWord = (FilterWord) parent.getAdapter().getItem(position);
          } catch (Throwable ignored) {
          }
          DislikeDialog.this.listener.onSelected(filterWord);
        }
      }
    });
  }

  /**
   * Inner class that reads the enclosing dialog's filterWords, so its rows follow the order
   * produced by flattenFilterWords.
   */
  class FilterWordAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return filterWords == null ? 0 : filterWords.size();
    }

    @Override
    public Object getItem(int position) {
      return filterWords == null ? null : filterWords.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The item id is simply the row index.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      FilterWord filterWord = (FilterWord) getItem(position);
      // A new TextView is built for every row and convertView is ignored; each row has 40 pixels
      // of padding on every side and centered black text.
      TextView t = new TextView(getContext());
      t.setPadding(40, 40, 40, 40);
      t.setTextColor(Color.BLACK);
      t.setGravity(Gravity.CENTER);
      t.setText(filterWord.getName());
      notifyDataSetChanged();
      return t;
    }
  }

  /**
   * Receives the selected FilterWord, which is null when the adapter item could not be read.
   */
  public interface DislikeCallback {
    void onSelected(FilterWord filterWord);
  }
}
