/*
 * Lists the videos read from the asset video.json in a vertical list. A tap stores the tapped
 * video and calls showAd(). When afterAd() runs, it starts SimplePlayer with that video's title
 * and url and then clears the stored video.
 */
package com.valsavex.chauoisjdmva.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.SimplePlayer;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.VideoAdapter;
import com.valsavex.chauoisjdmva.entity.VideoModel;

/**
 * 热门: the videos listed in the asset video.json; a tap opens the player after showAd().
 */
public class VideoFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;

    private VideoAdapter adapter;
    /**
     * Set by a tap and read by afterAd(). It holds the one video that is waiting for the ad to
     * finish; a second tap before afterAd() replaces it.
     */
    private VideoModel pendingVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews() {
        adapter = new VideoAdapter(VideoModel.getVideo(context, "video.json"));
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            pendingVideo = adapter.getItem(position);
            showAd();
        });
    }

    @Override
    protected void afterAd() {
        // If afterAd() runs with no tap before it, the field is null and no player starts.
        if (pendingVideo != null) {
            SimplePlayer.companion.start(context, pendingVideo.title, pendingVideo.url);
        }
        // Cleared even when nothing was pending, so a later afterAd() with no fresh tap starts no
        // player.
        pendingVideo = null;
    }
}
