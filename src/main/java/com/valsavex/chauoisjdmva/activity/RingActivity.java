/*
 * Lists sound effects from DatabaseQuery.getVoices(), plays a preview of the selected one and
 * downloads it on request. Data loads on a worker thread, and the adapter is filled on the UI
 * thread. A selection stops the current preview and starts a new one on a fresh thread; a null
 * selection only stops it. Tapping an item's load view stores it in currentModel and passes
 * downloadCurrent with the storage permission to i_2.c. The shared mediaPlayer is guarded by the
 * activity's monitor. Playback is stopped on pause, on a RingStopAudioEvent, and before each new
 * preview.
 */
package com.valsavex.chauoisjdmva.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ad.AdActivity;
import com.valsavex.chauoisjdmva.adapter.MusicAdapter;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.data.DownloadCallback;
import com.valsavex.chauoisjdmva.data.Mp3Downloader;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.entity.RingStopAudioEvent;

import e.a.a.l.i_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音效列表：试听与下载
 */
public class RingActivity extends AdActivity {


    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private MusicAdapter adapter;

    /**
     * Set by onItemClick and read later by downloadCurrent, so it holds the most recently tapped
     * row.
     */
    private DataModel currentModel;

    /**
     * Set in onDestroy and checked by the download success callback, so no dialog is built for a
     * finished screen.
     */
    private boolean destroyed = false;

    /**
     * Replaced on the worker thread by loadData and read on the UI thread by updateAdapter.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    /**
     * Replaced with a new player for every preview; stopAudio stops and releases whichever
     * instance the field holds.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void initViews() {
        topBar.setTitle("音效");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        getIntent().getStringExtra("title");
        getIntent().getStringExtra("type");

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MusicAdapter();
        rv.setAdapter(adapter);
        adapter.setListener(new MusicAdapter.OnMusicSelectedListener() {
            @Override
            public void onItemSelected(DataModel model) {
                // A null model means the selection was cleared, so playback only stops.
                if (model != null) {
                    stopAudio();
                    playAudio(model.content);
                } else {
                    stopAudio();
                }
            }
        });
        adapter.addChildClickViewIds(R.id.load);
        adapter.setOnItemChildClickListener(this::onItemClick);
        loadDataAsync();
        loadBanners(bannerView, bannerView2);
    }




    /**
     * Depends on onItemClick having set currentModel first.
     */
    private void downloadCurrent() {
        DataModel model = currentModel;
        downloadRing(model.title, model.content);
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentModel = this.adapter.getItem(position);
        // downloadCurrent is passed as the lambda to run together with the storage permission name
        // and its explanation text.
        i_2.c(activity
                , App.getContext().getString(R.string.permission_storage),
                () -> downloadCurrent(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }


    private void updateAdapter() {
        // Only entries 0 through 99 of the loaded list are shown.
        adapter.setList(dataList.subList(0, 100));
    }

    private void loadData() {
        dataList = DatabaseQuery.getVoices();
        // The adapter is touched only on the UI thread, so the update is posted there after the
        // query finishes on the worker thread.
        activity.runOnUiThread(this::updateAdapter);
    }

    private void loadDataAsync() {
        // The pool gets a single task; shutdown() lets that task finish and then lets the pool's
        // threads end.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        pool.submit(() -> {
            loadData();
        });
        pool.shutdown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }


    private void playAudio(String path) {
        // Player setup runs on a new thread. start() is called only from the prepared listener,
        // after prepareAsync has finished. One thread at a time stops the old player and sets up
        // its own, so a quick second pick releases the first player and plays the second.
        new Thread() {
            @Override
            public void run() {
                super.run();
                synchronized (RingActivity.this) {
                    stopAudio();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Synchronized on the activity, the same monitor as the block in playAudio, so stopping and
     * replacing the player never overlap. After release, a later call reaches isPlaying on a
     * released player, which throws IllegalStateException; the empty catch lets repeated stops
     * from pause, the event and the next pick pass with no effect.
     */
    private synchronized void stopAudio() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {

        }
    }

    private void downloadRing(String title, String content) {
        Toast.makeText(activity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        // The item's content and title are handed to the downloader; the result comes back through
        // the callback.
        Mp3Downloader.INSTANCE.download(activity, content, title, new DownloadCallback() {
            @Override
            public void onSuccess(String str) {
                // The success path is skipped after onDestroy, but the failure tip below does not
                // check the flag.
                if (!destroyed) {
                    String parseStr = str;
                    // The primary storage prefix is removed so the dialog shows a shorter path. A
                    // path without that prefix is shown whole.
                    if (str.contains("/storage/emulated/0/")) {
                        parseStr = str.replace("/storage/emulated/0/", "");
                    }
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setMessage("下载完成，下载路径：" + parseStr);
                    builder.addAction("OK", (dialog, index) -> dialog.dismiss());
                    builder.show();
                }
            }

            @Override
            public void onFailure() {
                // The tip is anchored to the top bar.
                showTipWithDelay(topBar, "下载失败");
            }
        });
    }

    /**
     * Any RingStopAudioEvent delivered to this object stops the preview on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(RingStopAudioEvent event) {
        stopAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops and releases the preview player.
        stopAudio();
    }
}
