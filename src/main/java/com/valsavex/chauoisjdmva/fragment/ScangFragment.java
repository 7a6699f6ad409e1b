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
import com.valsavex.chauoisjdmva.b.ImageHorAdapter;
import com.valsavex.chauoisjdmva.b.RankAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.entity.RefreshEvent;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import f.b.a.a.a.a;
import f.f.a.o.f_2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a grid from getCatImages() and a horizontal list from getCheckedCats(). Both reload after
 * a collect toggle, onResume or a RefreshEvent.
 */
public class ScangFragment extends AdFragment {
    @BindView
    FrameLayout flFeed;
    @BindView
    RecyclerView rv;
    @BindView
    RecyclerView rvHor;

    private RankAdapter gridAdapter;
    private ImageHorAdapter horAdapter;
    /**
     * Only one pending target is opened per onVisible, and the video wins if both are set.
     * openPending clears both afterwards.
     */
    private DataModel pendingVideo;
    private DataModel pendingArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scang;
    }

    @Override
    protected void initView() {
        loadFeedAd(flFeed);
        rvHor.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        horAdapter = new ImageHorAdapter();
        rvHor.setAdapter(horAdapter);
        horAdapter.U((adapter, view, i) -> onHorItemClick(adapter, view, i));
        horAdapter.e(R.id.collect1);
        horAdapter.R((baseQuickAdapter, view, i) -> onHorCollectClick(baseQuickAdapter, view, i));
        horAdapter.M(R.layout.empty_layout);

        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.addItemDecoration(new GridSpacingItemDecoration(3, f_2.a(context, 10), f_2.a(context, 20)));
        gridAdapter = new RankAdapter();
        rv.setAdapter(gridAdapter);
        gridAdapter.U((adapter, view, i) -> onGridItemClick(adapter, view, i));
        gridAdapter.e(R.id.collect);
        gridAdapter.R((baseQuickAdapter, view, i) -> onGridCollectClick(baseQuickAdapter, view, i));
        gridAdapter.M(R.layout.empty_layout);
        scheduleRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        flFeed.post(this::openPending);
    }

    private void onHorItemClick(a adapter, View view, int i) {
        pendingVideo = horAdapter.y(i);
        showAd();
    }

    private void onHorCollectClick(a baseQuickAdapter, View view, int i) {
        // State 1 becomes 0 and any other value becomes 1.
        if (horAdapter.y(i).getState() == 1) {
            // Horizontal items use updateCatImageState and grid items use updateCatState. Keep
            // each adapter with its own update.
            DatabaseQuery.updateCatImageState(horAdapter.y(i).id, 0);
        } else {
            DatabaseQuery.updateCatImageState(horAdapter.y(i).id, 1);
        }
        scheduleRefresh();
    }

    private void onGridItemClick(a adapter, View view, int i) {
        pendingArticle = gridAdapter.y(i);
        showAd();
    }

    private void onGridCollectClick(a adapter, View view, int i) {
        if (gridAdapter.y(i).getState() == 1) {
            DatabaseQuery.updateCatState(gridAdapter.y(i).id, 0);
        } else {
            DatabaseQuery.updateCatState(gridAdapter.y(i).id, 1);
        }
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
            DetailArticleActivity.start(context, pendingArticle);
        }

        pendingVideo = null;
        pendingArticle = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    /**
     * Both queries run on the UI thread via the flFeed post. Their results reach the adapters 500
     * ms later.
     */
    private void refreshLists() {
        List<DataModel> gridList = DatabaseQuery.getCatImages();
        List<DataModel> horList = DatabaseQuery.getCheckedCats();
        rv.postDelayed(() -> applyLists(gridList, horList), 500);
    }

    private void applyLists(List<DataModel> gridList, List<DataModel> horList) {
        gridAdapter.P(gridList);
        horAdapter.P(horList);
    }

    /**
     * Posting defers the queries until after the current message, such as the click handler that
     * changed a state.
     */
    private void scheduleRefresh() {
        flFeed.post(this::refreshLists);
    }

    /**
     * MAIN thread mode is required because the refresh ends in adapter updates on views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent e) {
        scheduleRefresh();
    }
}
