/*
 * Three-column list of database rows with a camera button and a collect toggle per row. refresh
 * posts to flFeed, starts a worker that reads all rows from DatabaseQuery, and hands the result
 * back to the UI thread, where the adapter gets the first 15. Item taps and the camera button each
 * record what is pending and call showAd; afterAd then opens either the detail screen or
 * CameraActivity and clears both markers. A refresh runs on setup, on every onResume, on
 * RefreshEvent and after each collect toggle.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.DetailArticleActivity;
import com.valsavex.chauoisjdmva.activity.image.CameraActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.RankAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.entity.RefreshEvent;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.xj)
    ImageView photoButton;

    private RankAdapter adapter;
    private List<DataModel> dataList;
    /**
     * -1 means no camera request is pending; onPhotoClick sets it to 0.
     */
    private int pendingAction = -1;
    private DataModel selectedModel;

    private void loadData() {
        // Runs on the executor thread, so the database read stays off the UI thread.
        dataList = DatabaseQuery.getAllCats();
        // The adapter is updated only on the UI thread, after dataList has been replaced.
        activity.runOnUiThread(this::updateList);
    }

    private void refreshAsync() {
        // A new executor is made per refresh; shutdown lets the submitted task finish and then
        // lets the threads end.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        executor.submit(this::loadData);
        // 任务完成后释放线程
        executor.shutdown();
    }

    private void refresh() {
        flFeed.post(this::refreshAsync);
    }

    /**
     * An item selection wins over a pending camera request; if both are set, only the detail
     * screen opens.
     */
    private void openSelected() {
        if (selectedModel != null) {
            DetailArticleActivity.startWithData(context, selectedModel);
        } else if (pendingAction != -1) {
            gotoActivity(CameraActivity.class);
        }
        // Both markers are cleared so an afterAd with nothing tapped opens nothing.
        pendingAction = -1;
        selectedModel = null;
    }

    private void onPhotoClick(View view) {
        pendingAction = 0;
        showAd();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedModel = adapter.getItem(position);
        showAd();
    }

    private void onCollectClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Toggles the state: 1 becomes 0 and any other value becomes 1, written to the database by
        // row id.
        if (adapter.getItem(position).getState() == 1) {
            DatabaseQuery.updateCatState(adapter.getItem(position).id, 0);
        } else {
            DatabaseQuery.updateCatState(adapter.getItem(position).id, 1);
        }
        // RefreshEvent subscribers reread their data; this list is also reloaded directly on the
        // next line.
        EventBus.getDefault().post(new RefreshEvent());
        this.refresh();
    }

    private void updateList() {
        // Shows rows 0 to 14 of the query result; subList needs at least 15 rows.
        adapter.setList(dataList.subList(0, 15));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        photoButton.setOnClickListener(this::onPhotoClick);
        adapter = new RankAdapter();
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 20)));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        adapter.addChildClickViewIds(R.id.collect);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onCollectClick(baseAdapter, view, position));
        refresh();
    }

    @Override
    protected void afterAd() {
        flFeed.post(this::openSelected);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
        this.refresh();
    }


}
