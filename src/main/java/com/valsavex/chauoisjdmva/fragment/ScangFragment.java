/*
 * Both lists come from DatabaseQuery, with the grid in 3 columns and the image row scrolling
 * sideways. A tap on a row stores it as pendingVideo or pendingArticle and calls showAd(). afterAd
 * then posts openPending, which previews the video row's content or opens DetailArticleActivity
 * for the article. A tap on a collect icon flips that row's stored state and posts a RefreshEvent.
 * Every reload goes through scheduleRefresh: the lists are queried on a posted UI-thread message
 * and applied 500 ms later.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.DetailArticleActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.ImageHorAdapter;
import com.valsavex.chauoisjdmva.adapter.RankAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.entity.RefreshEvent;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a grid from getCheckedCats() and a horizontal list from getCatImages(). Both reload after
 * a collect toggle, onResume or a RefreshEvent.
 */
public class ScangFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_hor)
    RecyclerView rvHor;

    private RankAdapter gridAdapter;
    private ImageHorAdapter horAdapter;
    /**
     * Only one pending target is opened per afterAd, and the video wins if both are set.
     * openPending clears both afterwards.
     */
    private DataModel pendingVideo;
    private DataModel pendingArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scang;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);
        rvHor.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        horAdapter = new ImageHorAdapter();
        rvHor.setAdapter(horAdapter);
        horAdapter.setOnItemClickListener((adapter, view, i) -> onHorItemClick(adapter, view, i));
        horAdapter.addChildClickViewIds(R.id.collect1);
        horAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onHorCollectClick(baseQuickAdapter, view, i));
        // With an empty list the adapter shows empty_layout instead of a blank area.
        horAdapter.setEmptyView(R.layout.empty_layout);

        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        // Uses the same 3-column count as the layout manager, with 10dp and 20dp converted to
        // pixels.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 20)));
        gridAdapter = new RankAdapter();
        rv.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, i) -> onGridItemClick(adapter, view, i));
        gridAdapter.addChildClickViewIds(R.id.collect);
        gridAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onGridCollectClick(baseQuickAdapter, view, i));
        gridAdapter.setEmptyView(R.layout.empty_layout);
        scheduleRefresh();
    }

    @Override
    protected void afterAd() {
        // The base handling runs first; opening the target is then posted to flFeed so it happens
        // on a later UI-thread message.
        super.afterAd();
        flFeed.post(this::openPending);
    }

    private void onHorItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingVideo = horAdapter.getItem(position);
        showAd();
    }

    private void onHorCollectClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // State 1 becomes 0 and any other state becomes 1; for example, a row with state 0 is
        // written as 1. The adapter row itself is not changed here, so the new state only shows
        // after the reload.
        if (horAdapter.getItem(position).getState() == 1) {
            DatabaseQuery.updateCatImageState(horAdapter.getItem(position).id, 0);
        } else {
            DatabaseQuery.updateCatImageState(horAdapter.getItem(position).id, 1);
        }
        // Other RefreshEvent subscribers hear of the change, and scheduleRefresh reloads this
        // fragment's own lists.
        EventBus.getDefault().post(new RefreshEvent());
        scheduleRefresh();
    }

    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingArticle = gridAdapter.getItem(position);
        showAd();
    }

    private void onGridCollectClick(BaseQuickAdapter adapter, View view, int position) {
        // Same flip as the image row, but written with updateCatState instead of
        // updateCatImageState.
        if (gridAdapter.getItem(position).getState() == 1) {
            DatabaseQuery.updateCatState(gridAdapter.getItem(position).id, 0);
        } else {
            DatabaseQuery.updateCatState(gridAdapter.getItem(position).id, 1);
        }
        EventBus.getDefault().post(new RefreshEvent());
        scheduleRefresh();
    }

    private void openPending() {
        if (pendingVideo != null) {
            e.a.a.a preview = e.a.a.a.m();
            preview.K(activity);
            preview.L(pendingVideo.content);
            preview.M(true);
            preview.N(true);
            preview.O();
        } else if (pendingArticle != null) {
            DetailArticleActivity.startWithData(context, pendingArticle);
        }

        pendingVideo = null;
        pendingArticle = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so state changes made on other screens show when this one
        // returns.
        scheduleRefresh();
    }

    private void refreshLists() {
        // Both queries run when the posted message is handled on the UI thread. The results are
        // captured now and applied after the 500 ms delay, so a change made in between waits for
        // the next refresh.
        List<DataModel> gridList = DatabaseQuery.getCheckedCats();
        List<DataModel> horList = DatabaseQuery.getCatImages();
        rv.postDelayed(() -> applyLists(gridList, horList), 500);
    }

    private void applyLists(List<DataModel> gridList, List<DataModel> horList) {
        gridAdapter.setList(gridList);
        horAdapter.setList(horList);
    }

    /**
     * Every reload path goes through here; posting to flFeed runs refreshLists after the current
     * click or lifecycle call has returned.
     */
    private void scheduleRefresh() {
        flFeed.post(this::refreshLists);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where scheduleRefresh can post to the
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent e) {
        scheduleRefresh();
    }
}
