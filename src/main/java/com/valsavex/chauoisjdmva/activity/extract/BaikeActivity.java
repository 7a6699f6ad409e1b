/*
 * Shows a piece of text passed in the "Content" extra. Companion.start launches the screen through
 * Anko with that extra. initViews wires the back button, then either closes the screen when the
 * text is absent or shows it in contentText. Views are looked up through findCachedView, which
 * keeps each view it finds in a map.
 */
package com.valsavex.chauoisjdmva.activity.extract;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.valsavex.chauoisjdmva.ad.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

public final class BaikeActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to its view. Only lookups that found a view are stored, so an id with no view
     * is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        public final void start(Context context, String content) {
            // With a null context nothing is launched and no error is raised.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, BaikeActivity.class, new Pair[]{TuplesKt.to("Content", content)});
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_baike;
    }
    
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        String textContent = getIntent().getStringExtra("Content");
        // A null or empty extra closes the screen at once. The return skips the setText on
        // contentText.
        if (textContent == null || textContent.length() == 0) {
            finish();
            return;
        }
        ((TextView) findCachedView(ViewIds.contentText)).setText(textContent);
    }

    /**
     * Returns the cached view when there is one. Otherwise it falls back to findViewById and
     * stores a non-null result.
     */
    public View findCachedView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null && (view = findViewById(viewId)) != null) {
            viewCache.put(viewId, view);
        }
        return view;
    }
}
