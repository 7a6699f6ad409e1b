/*
 * Two-column article grid backed by ArticleModel.getData2, with a feed ad loaded into flFeed
 * during setup. The tap path is split across two callbacks: onItemClick writes selectedModel, and
 * afterAd reads it only after posting openDetail to the UI queue, so that field is the only link
 * between them.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.DetailArticleActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.ArticleAdapter;
import com.valsavex.chauoisjdmva.entity.ArticleModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Shows articles in a two-column grid. A tap stores the article and calls showAd; the detail
 * screen opens later from afterAd.
 */
public class Article1Fragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ArticleAdapter adapter;
    private ArticleModel selectedModel;

    /**
     * selectedModel is not cleared after opening, so every later afterAd opens the same
     * article.
     */
    private void openDetail() {
        if (selectedModel != null) {
            DetailArticleActivity.startWithArticle(context, selectedModel);
        }
    }

    /**
     * position indexes the adapter's current data; the item is stored before showAd so it is set
     * by the time afterAd runs.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedModel = adapter.getItem(position);
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article1;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        rv.setLayoutManager(new GridLayoutManager(context, 2));
        // The span count 2 matches the layout manager above; both spacing arguments are 13 dp
        // converted to pixels for the current screen.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 13), QMUIDisplayHelper.dp2px(context, 13)));
        // subList needs at least ten entries in getData2 and returns a view backed by that list,
        // not a copy.
        adapter = new ArticleAdapter(ArticleModel.getData2().subList(0, 10));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    @Override
    protected void afterAd() {
        // post runs openDetail later on the UI thread through flFeed's message queue, after the
        // current callback has returned.
        flFeed.post(this::openDetail);
    }
}
