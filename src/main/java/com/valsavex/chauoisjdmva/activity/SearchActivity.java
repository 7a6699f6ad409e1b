package com.valsavex.chauoisjdmva.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.b.RankAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import f.f.a.o.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A two-column grid of entries. A flag other than 0, including a missing extra (-1), searches by
 * title. A flag of 0 shows a fixed slice of random entries.
 */
public class SearchActivity extends AdActivity {


    @BindView
    RecyclerView rv;

    private RankAdapter adapter;
    private List<DataModel> dataList = new ArrayList<>();

    @BindView
    QMUITopBarLayout topBar;
    private String title;
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initViews() {
        topBar.h().setOnClickListener(this::onBackClick);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, f_2.a(activity, 20),
                f_2.a(activity, 8)));

        title = getIntent().getStringExtra("title");
        flag = getIntent().getIntExtra("flag", -1);

        adapter = new RankAdapter();
        rv.setAdapter(adapter);
        adapter.U(this::onItemClick);
        loadDataAsync();

    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * Opens the detail screen for the tapped entry.
     */
    private void onItemClick(f.b.a.a.a.a adapter, View view, int position) {
        DataModel model = this.adapter.y(position);
        DetailGeneralActivity.start(context, model);
    }

    private void updateAdapter() {
        adapter.P(dataList);
    }

    private void loadData() {

        if (flag != 0) {
            topBar.v(title);
            dataList = DatabaseQuery.searchWays(title);
        } else {
            topBar.v(title);
            // Shows entries 20 to 59, which is 40 items. getRandomWays must return at least 60
            // entries, or subList throws IndexOutOfBoundsException.
            dataList = DatabaseQuery.getRandomWays().subList(20, 60);
        }
        // The list is built on the pool thread, but the adapter is updated on the UI thread.
        activity.runOnUiThread(this::updateAdapter);
    }

    private void loadDataAsync() {
        Executors.newFixedThreadPool(3).submit(() -> {
            loadData();
        });
    }

}
