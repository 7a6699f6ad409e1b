/*
 * Shows two child pages, a VideoFragment and an AskFragment, behind a horizontal row of tab
 * titles. A tap on a tab marks it selected in PageChoiceAdapter and jumps the pager to the same
 * index. Swiping is turned off, so taps are the only way to switch pages. The camera button sets
 * pendingAction and calls showAd(); afterAd posts openCameraIfPending, which starts CameraActivity
 * and then clears the action.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.image.CameraActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.PageChoiceAdapter;
import com.valsavex.chauoisjdmva.base.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Page2Fragment extends AdFragment {
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib1)
    ImageView qib1;

    private static final int ACTION_CAMERA = 0;

    /**
     * Title i names page i in fragments, so the two lists must stay in the same order and count,
     * which is two of each now.
     */
    private String[] tabTitles = {"热门", "答题"};
    private ArrayList<BaseFragment> fragments;
    private PageChoiceAdapter tabAdapter;

    /**
     * -1 means nothing is pending; any other value makes openCameraIfPending start CameraActivity.
     */
    private int pendingAction = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page2;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        tabAdapter = new PageChoiceAdapter(Arrays.asList(tabTitles));
        btnList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        btnList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener((adapter, view, i) -> onTabClick(adapter, view, i));
        setupPager();

        qib1.setOnClickListener(v -> onCameraClick(v));
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.add(new VideoFragment());
        fragments.add(new AskFragment());

        // getChildFragmentManager() is used because the pages are nested inside this fragment.
        pager.setAdapter(new PageAdapter(getChildFragmentManager(), fragments));
        pager.setSwipeable(false);
    }

    private void onTabClick(BaseQuickAdapter adapter, View view, int position) {
        tabAdapter.setSelectedPosition(position);
        // false switches pages without the smooth scroll animation.
        pager.setCurrentItem(position, false);
    }

    private void onCameraClick(View v) {
        pendingAction = ACTION_CAMERA;
        showAd();
    }

    @Override
    protected void afterAd() {
        // Posting to flFeed starts CameraActivity on a later UI-thread message rather than inside
        // afterAd.
        flFeed.post(this::openCameraIfPending);
    }

    private void openCameraIfPending() {
        if (pendingAction != -1) {
            gotoActivity(CameraActivity.class);
        }
        // Reset after the check so the next afterAd without a new camera tap does not open the
        // camera again.
        pendingAction = -1;
    }

    /**
     * Serves the prebuilt page list; getItem returns the same instances each time rather than
     * creating new ones.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public PageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
