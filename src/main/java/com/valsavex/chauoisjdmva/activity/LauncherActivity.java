/*
 * Pages and their tab views are kept in two lists that addPage fills together, so a tab's index is
 * also its page's index. select switches pages by hiding the old fragment and showing or adding
 * the new one. The top bar's title follows the selected tab, and the bar is hidden for a page
 * whose own view has a topBar. addMore fills two more parallel lists, titles and intents, which
 * showMore offers in a dialog.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.image.JigsawModelActivity;
import com.valsavex.chauoisjdmva.activity.image.PsCompressActivity;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.ad.AdSdkManager;
import com.valsavex.chauoisjdmva.fragment.ImageEditFragment;
import com.valsavex.chauoisjdmva.fragment.Article1Fragment;
import com.valsavex.chauoisjdmva.fragment.ArticleFragment;
import com.valsavex.chauoisjdmva.fragment.ImageFragment;
import com.valsavex.chauoisjdmva.fragment.MemeFragment;
import com.valsavex.chauoisjdmva.fragment.MineFragment;
import com.valsavex.chauoisjdmva.fragment.Page2Fragment;
import com.valsavex.chauoisjdmva.fragment.ScangFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a bottom tab bar over the app's pages, and a "more" list in the top bar with the
 * screens that no page opens.
 */
public class LauncherActivity extends AdActivity {

    private final List<Fragment> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private final List<String> moreTitles = new ArrayList<>();
    private final List<Intent> moreIntents = new ArrayList<>();
    private QMUITopBarLayout topBar;
    /**
     * -1 means no page is shown yet, so the first select(0) has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        AdSdkManager.init(null);
        topBar = findViewById(R.id.topBar);
        addPage("文章", new ArticleFragment());
        addPage("壁纸", new ImageFragment());
        addPage("修图", new ImageEditFragment());
        addPage("表情", new MemeFragment());
        addPage("收藏", new ScangFragment());
        addPage("视频", new Page2Fragment());
        addPage("阅读", new Article1Fragment());
        addPage("我的", new MineFragment());
        addMore("文字提取和笔记", new Intent(this, ToolActivity.class));
        addMore("音效", new Intent(this, RingActivity.class));
        addMore("更多", new Intent(this, SearchActivity.class).putExtra("title", "更多").putExtra("flag", 0));
        addMore("拼图", new Intent(this, JigsawModelActivity.class));
        addMore("格式转换", new Intent(this, PsCompressActivity.class));
        if (!moreTitles.isEmpty()) {
            topBar.addRightTextButton("更多", R.id.top_bar_right_text).setOnClickListener(v -> showMore());
        }
        // Runs after every page is added, because select indexes both pages and tabs.
        select(0);
    }

    private void addPage(String title, Fragment page) {
        // The index is captured before the add, so the click lambda selects this very page; for
        // example, the third addPage call gets index 2.
        int index = pages.size();
        pages.add(page);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> select(index));
        ((LinearLayout) findViewById(R.id.ll_tabs)).addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The tab was given width 0 and weight 1 above, so the tabs share ll_tabs equally. It is
        // stored at the same index as its page.
        tabs.add(tab);
    }

    private void addMore(String title, Intent intent) {
        moreTitles.add(title);
        moreIntents.add(intent);
    }

    private void showMore() {
        // which is the tapped row. It indexes moreIntents because addMore filled both lists
        // together.
        new AlertDialog.Builder(this)
                .setItems(moreTitles.toArray(new String[0]), (d, which) -> startActivity(moreIntents.get(which)))
                .show();
    }

    private void select(int index) {
        // Tapping the current tab again does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // The old page is hidden rather than removed, so its fragment and view stay alive for
            // the next visit.
            transaction.hide(pages.get(current));
            tabs.get(current).setSelected(false);
            tabs.get(current).setTextColor(0xFF666666);
        }
        Fragment page = pages.get(index);
        // A page is added to fl_content on its first selection only; later selections just show
        // it.
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.fl_content, page);
        }
        // commitNow applies the hide and show before the tab colours and title change.
        transaction.commitNow();
        tabs.get(index).setSelected(true);
        tabs.get(index).setTextColor(0xFF3F51B5);
        topBar.setTitle(tabs.get(index).getText().toString());
        // a page with its own top bar hides this one (posted: the first page's view is made in onStart)
        topBar.post(() -> topBar.setVisibility(page.getView().findViewById(R.id.topBar) == null ? View.VISIBLE : View.GONE));
        // current changes last, so the next call hides this page.
        current = index;
    }
}
