package com.valsavex.chauoisjdmva.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.b.SearchImageAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import f.f.a.o.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A three-column image grid. A flag other than 0, including a missing extra (-1), searches static
 * models by title. A flag of 0 only sets the title.
 */
public class SearchImageActivity extends AdActivity {


    @BindView
    RecyclerView rv;

    private SearchImageAdapter adapter;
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
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.addItemDecoration(new GridSpacingItemDecoration(3, f_2.a(activity, 8),
                f_2.a(activity, 8)));

        title = getIntent().getStringExtra("title");
        flag = getIntent().getIntExtra("flag", -1);

        adapter = new SearchImageAdapter();
        rv.setAdapter(adapter);
        adapter.U(this::onItemClick);
        loadDataAsync();

    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * Opens the tapped item's content in a preview bound to this activity.
     */
    private void onItemClick(f.b.a.a.a.a adapter, View view, int position) {
        DataModel model = this.adapter.y(position);
        e.a.a.a preview = e.a.a.a.m();
        preview.K(activity);
        preview.L(model.content);
        preview.M(true);
        preview.N(true);
        preview.O();
    }

    private void updateAdapter() {
        adapter.P(dataList);
    }

    private void loadData() {

        if (flag != 0) {
            topBar.v(title + "搜索结果");
            dataList = DatabaseQuery.searchStaticModels(title);
        } else {
            topBar.v(title);
        }
        activity.runOnUiThread(this::updateAdapter);
    }

    private void loadDataAsync() {
        Executors.newFixedThreadPool(3).submit(() -> {
            loadData();
        });
    }


    /**
     * Pass a flag of 0 to show only the title. Any other flag searches using the title.
     */
    public static void start(Context context, String title, int flag) {
        Intent intent = new Intent(context, SearchImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

}
