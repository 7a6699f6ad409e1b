/*
 * Shows DataModel items in a two-column grid and opens DetailGeneralActivity for a tapped item.
 * The "title" and "flag" extras choose the content. Any flag other than 0 searches by title, and
 * flag 0 shows part of a random list. The query runs on a worker thread; the title and the list
 * are posted to the UI thread.
 */
package com.valsavex.chauoisjdmva.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.adapter.RankAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends AdActivity {


    @BindView(R.id.rv)
    RecyclerView rv;

    private RankAdapter adapter;
    private List<DataModel> dataList = new ArrayList<>();

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private String title;
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns, matching the GridLayoutManager span, with spacing values of 20dp and 8dp
        // converted to pixels.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 20),
                QMUIDisplayHelper.dp2px(activity, 8)));

        title = getIntent().getStringExtra("title");
        // A missing flag gives -1, which takes the search branch in loadData.
        flag = getIntent().getIntExtra("flag", -1);

        adapter = new RankAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        loadDataAsync();

    }

    private void onBackClick(View view) {
        finish();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DataModel model = this.adapter.getItem(position);
        DetailGeneralActivity.start(context, model);
    }

    private void updateAdapter() {
        adapter.setList(dataList);
    }

    private void loadData() {

        // Any flag but 0, such as 1 or the default -1, searches by the title string.
        if (flag != 0) {
            // Views may only be changed on the UI thread, so the title is posted there from the
            // worker thread.
            runOnUiThread(() -> topBar.setTitle(title));
            dataList = DatabaseQuery.searchWays(title);
        } else {
            runOnUiThread(() -> topBar.setTitle(title));
            // Keeps items 20 through 59 of the random list, 40 items in all.
            dataList = DatabaseQuery.getRandomWays().subList(20, 60);
        }
        activity.runOnUiThread(this::updateAdapter);
    }

    private void loadDataAsync() {
        ExecutorService pool = Executors.newFixedThreadPool(3);
        pool.submit(() -> {
            loadData();
        });
        pool.shutdown();
    }

}
