/*
 * Plays the video named by the "VIDEO" extra in a NiceVideoPlayer with a TxVideoPlayerController,
 * and shows the "title" extra in the top bar. Companion.start passes the class and both pairs to
 * org.jetbrains.anko.b.a.c. Views are looked up through findCachedView, which fills viewCache by
 * id. A missing or empty path finishes the screen before any player setup. The player is paused in
 * onPause and has G() called in onDestroy before super; back presses go to the player's a() when
 * c() is true.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.valsavex.chauoisjdmva.ad.AdActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimplePlayer extends AdActivity {

    /**
     * The Companion(DefaultConstructorMarker) constructor only delegates to the private one and ignores its argument.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context does nothing.
         */
        public final void start(Context context, String title, String video) {
            if (context != null) {
                org.jetbrains.anko.b.a.c(context, SimplePlayer.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("VIDEO", video)});
            }
        }
    }

    /**
     * Maps view id to view. Only non-null lookups are stored, so an id with no view is searched
     * again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    private String title;
    private String path;

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .addLeftBackImageButton()
                .setOnClickListener(it1 -> {
            finish();
        });
        path = getIntent().getStringExtra("VIDEO");
        // A null path is treated as empty. The empty check then finishes the screen and returns,
        // so the player, controller and banners are never set up.
        if (path == null) {
            path = "";
        }
        if (path.length() == 0) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("title");
        // A missing title is shown as an empty string.
        if (title == null) {
            title = "";
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle(title);
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).I(path, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        // The controller shows no title of its own; the top bar carries it.
        controller.setTitle("");
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).setController(controller);
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).start();
        loadBanners((FrameLayout) findCachedView(ViewIds.bannerView),
                (FrameLayout) findCachedView(ViewIds.bannerView2));
    }

 @Override
    protected void onDestroy() {
        // G() runs only when the player view is found, and it runs before super.onDestroy().
        NiceVideoPlayer player =(NiceVideoPlayer) findCachedView(ViewIds.videoPlayer);
       if (player != null) {
           player.G();
       }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer)).pause();
    }

    /**
     * When the player view exists and c() returns true, a() is called on it instead of the
     * inherited doOnBackPressed().
     */
    @Override
    protected void doOnBackPressed() {
        NiceVideoPlayer player =((NiceVideoPlayer) findCachedView(ViewIds.videoPlayer));
       if (player != null
               && player.c()) {
           NiceVideoPlayer itPlayer = (NiceVideoPlayer) findCachedView(ViewIds.videoPlayer);
           if (itPlayer != null) {
               itPlayer.a();
           }
       } else {
           super.doOnBackPressed();
       }
    }

    /**
     * Returns the cached view, or looks it up with findViewById and caches it if found; returns
     * null when no view has that id.
     */
    public View findCachedView(int id) {
        View cacheView = viewCache.get(id);
        if (cacheView == null) {
            cacheView = findViewById(id);
            if (cacheView != null) {
                viewCache.put(id, cacheView);
            }
        }
        return cacheView;
    }
}
