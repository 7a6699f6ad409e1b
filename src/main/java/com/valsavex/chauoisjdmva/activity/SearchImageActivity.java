/*
 * Shows image results in a three-column grid, reusing the activity_search layout. The "title" and
 * "flag" extras, set by start(), choose what is shown. A flag other than 0 sets the title with a
 * results suffix and runs DatabaseQuery.searchStaticModels on a worker thread, unless
 * AppUtils.containsHiddenKey matches the title. Flag 0 only sets the title. Tapping an item passes
 * the activity and the item's content through a chain of calls on the object from e.a.a.a.m().
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.adapter.SearchImageAdapter;
import com.valsavex.chauoisjdmva.data.AppUtils;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchImageActivity extends AdActivity {


    @BindView(R.id.rv)
    RecyclerView rv;

    private SearchImageAdapter adapter;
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
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // Three columns, matching the GridLayoutManager span, with 8dp spacing each way.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 8),
                QMUIDisplayHelper.dp2px(activity, 8)));

        title = getIntent().getStringExtra("title");
        // A missing flag gives -1, which takes the search branch.
        flag = getIntent().getIntExtra("flag", -1);

        adapter = new SearchImageAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        loadDataAsync();

    }

    private void onBackClick(View view) {
        finish();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DataModel model = this.adapter.getItem(position);
        e.a.a.a preview = e.a.a.a.m();
        preview.K(activity);
        preview.L(model.content);
        preview.M(true);
        preview.N(true);
        preview.O();
    }

    private void updateAdapter() {
        adapter.setList(dataList);
    }

    private void loadData() {

        if (flag != 0) {
            runOnUiThread(() -> topBar.setTitle(title + "搜索结果"));
            // When containsHiddenKey matches the title, an empty list is shown instead of search
            // results.
            dataList = AppUtils.containsHiddenKey(title) ? new ArrayList<>() : DatabaseQuery.searchStaticModels(title);
        } else {
            // dataList is not assigned on this path, so the adapter receives the initial empty
            // list.
            runOnUiThread(() -> topBar.setTitle(title));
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


    /**
     * Puts the title and flag extras read by initViews; pass 0 to skip the search.
     */
    public static void start(Context context, String title, int flag) {
        Intent intent = new Intent(context, SearchImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

}
