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
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        /**
         * A null context does nothing. The text travels as the "Content" extra that initViews
         * reads.
         */
        public final void start(Context $this$jump, String content) {
            if ($this$jump != null) {
                AnkoInternals.internalStartActivity($this$jump, BaikeActivity.class, new Pair[]{TuplesKt.to("Content", content)});
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_baike;
    }
    
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        String textContent = getIntent().getStringExtra("Content");
        // With no text or empty text there is nothing to show, so the screen closes before
        // contentText is touched.
        if (textContent == null || textContent.length() == 0) {
            finish();
            return;
        }
        ((TextView) _$_findCachedViewById(ViewIds.contentText)).setText(textContent);
    }

    /**
     * Only non-null lookups are cached, so an absent id is searched again on every call. The cache
     * belongs to this instance and is keyed by view id.
     */
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> _$_findViewCache = this._$_findViewCache;
        View findViewById = _$_findViewCache.get(viewId);
        if (findViewById == null && (findViewById = findViewById(viewId)) != null) {
            _$_findViewCache.put(viewId, findViewById);
        }
        return findViewById;
    }
}
