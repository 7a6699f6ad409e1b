/*
 * Loads random DataModel rows on a worker thread, then on the UI thread puts the first 10 in the
 * looping banner and rows 10 to 129 in a 4-column grid. A tap on a banner page or grid cell stores
 * that row in pendingItem. A search from the button or the ENTER key stores the keyword and sets
 * pendingAction. Each then calls showAd(). Nothing opens until afterAd posts openPending, which
 * previews the stored row or starts SearchImageActivity.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.SearchImageActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.BannerImageAdapter;
import com.valsavex.chauoisjdmva.adapter.SearchImageAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.grid.GridSpacingItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows random rows from DatabaseQuery as a banner and a grid. Each tap only records a pending
 * target and calls showAd(). The target is opened later, from afterAd.
 */
public class MemeFragment extends AdFragment {

    /**
     * Codes held in pendingAction until afterAd runs; -1 means nothing is pending.
     */
    private static final int ACTION_MORE = 0;          // 查看更多
    private static final int ACTION_SEARCH = 100;     // 按关键字搜索

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    DrawableIndicator indicator;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    private BannerImageAdapter bannerAdapter;
    private SearchImageAdapter memeAdapter;

    /**
     * Set to ACTION_SEARCH by both search paths and read by openPending only when no row is
     * pending.
     */
    private int pendingAction = -1;
    /**
     * Captured when the search is requested, so edits made to the box while the ad shows do not
     * change what gets searched.
     */
    private String keyword;
    /**
     * Row from the banner or grid to preview after the ad; openPending checks it before
     * pendingAction and resets it to null.
     */
    private DataModel pendingItem;

    /**
     * Replaced as a whole by loadData on the worker thread and read by bindData on the UI thread.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meme;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        qibSearch.setOnClickListener(v -> onSearchClick());
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one ENTER press starts one search rather than
                // one on key down and another on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = search.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(search);
                    if (TextUtils.isEmpty(keyword)) {
                        showTip("未输入壁纸主题");
                    } else {
                        pendingAction = ACTION_SEARCH;
                        showAd();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // own ENTER handling.
                return false;
            }
        });
        bannerAdapter = new BannerImageAdapter(new ArrayList<>());
        banner.setAdapter(bannerAdapter);
        // Pages advance every 4,000 ms, that is every 4 seconds.
        banner.setLoopTime(4_000);
        banner.setIndicator(indicator, false);
        banner.setBannerGalleryEffect(20, 10);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The banner hands back the row bound to the clicked page, so the cast needs the
                // adapter's data to be DataModel.
                pendingItem = (DataModel) data;
                showAd();
            }
        });

        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        // Uses the same 4-column count as the layout manager, with 5dp converted to pixels for
        // both spacing values.
        rv.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(activity, 5), QMUIDisplayHelper.dp2px(activity, 5)));
        memeAdapter = new SearchImageAdapter();
        rv.setAdapter(memeAdapter);
        memeAdapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        startLoading();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingItem = memeAdapter.getItem(position);
        showAd();
    }


    private void startLoading() {
        // One task goes to a 3-thread pool; shutdown() lets that task finish but accepts no new
        // ones, so the pool winds down once loadData returns.
        ExecutorService threadPool = Executors.newFixedThreadPool(3);
        threadPool.submit(this::loadData);
        // 任务完成后释放线程
        threadPool.shutdown();
    }

    private void loadData() {
        // Runs on the pool thread, so the query stays off the UI thread; the adapters are touched
        // only after runOnUiThread hands control back.
        dataList = DatabaseQuery.getRandomMemes();
        activity.runOnUiThread(this::bindData);
    }

    private void bindData() {
        // Needs at least 130 rows: the banner takes indices 0 to 9 and the grid 10 to 129, and
        // subList throws IndexOutOfBoundsException on a shorter list.
        bannerAdapter.replaceData(dataList.subList(0, 10));
        memeAdapter.setList(dataList.subList(10,130));
    }

    @Override
    protected void afterAd() {
        // Posted to rv so openPending runs after the current UI-thread message, not inside
        // afterAd itself.
        rv.post(this::openPending);
    }

    private void openPending() {
        // A pending row takes precedence, and pendingAction is only looked at when no row is
        // pending.
        if (pendingItem != null) {
            e.a.a.a preview = e.a.a.a.m();
            preview.K(activity);
            preview.L(pendingItem.content);
            preview.M(true);
            preview.N(true);
            preview.O();
        } else if (pendingAction != -1) {
            switch (pendingAction) {
                case ACTION_MORE:
                    SearchImageActivity.start(context, "更多", ACTION_MORE);
                    break;
                case R.id.qib1:
                case R.id.qib2:
                    break;
                // ACTION_SEARCH and any code not listed above both open a search for the keyword
                // captured when the search was requested.
                case ACTION_SEARCH:
                default:
                    SearchImageActivity.start(context, keyword, ACTION_SEARCH);
                    break;

            }
        }
        // Cleared so the next afterAd does not open the same row again.
        pendingItem = null;
    }


    /**
     * Same flow as the ENTER handler in initViews. Keep the two in step.
     */
    private void onSearchClick() {
        keyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        // An empty box shows a tip and starts no ad or search; a box holding only spaces is not
        // empty to TextUtils.isEmpty and goes ahead.
        if (TextUtils.isEmpty(keyword)) {
            showTip("未输入壁纸主题");
        } else {
            pendingAction = ACTION_SEARCH;
            showAd();
        }
    }
}
