/*
 * Four-column grid of image editing functions. A tap stores the item position as
 * pendingRequestCode and calls showAd; afterAd posts launchPicker, which opens the image picker
 * with that position as its request code. The picker returns the same request code to
 * onPickerResult, which chooses the editing activity and passes it the first chosen path. The
 * launcher is registered in onAttach, before any tap can occur.
 */
package com.valsavex.chauoisjdmva.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.activity.image.PsActivity;
import com.valsavex.chauoisjdmva.activity.image.PsBlurActivity;
import com.valsavex.chauoisjdmva.activity.image.PsCropActivity;
import com.valsavex.chauoisjdmva.activity.image.PsFilterActivity;
import com.valsavex.chauoisjdmva.activity.image.PsGraffitiActivity;
import com.valsavex.chauoisjdmva.activity.image.PsRotateActivity;
import com.valsavex.chauoisjdmva.activity.image.PsStickerActivity;
import com.valsavex.chauoisjdmva.activity.image.PsTxtActivity;
import com.valsavex.chauoisjdmva.activity.image.PsVignetteActivity;
import com.valsavex.chauoisjdmva.ad.AdFragment;
import com.valsavex.chauoisjdmva.adapter.FunctionAdapter;
import com.valsavex.chauoisjdmva.entity.FunctionModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ImageEditFragment extends AdFragment {
    @BindView(R.id.rv_fun)
    RecyclerView rvFun;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private FunctionAdapter adapter;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * -1 means no picker request is pending; otherwise it holds the tapped position, which becomes
     * the picker's request code.
     */
    private int pendingRequestCode = -1;

    private void launchPicker() {
        if (pendingRequestCode != -1) {
            pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequestCode));
        }
        // Cleared even when nothing was launched, so an afterAd without a tap opens no picker.
        pendingRequestCode = -1;
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        pendingRequestCode = position;
        showAd();
    }

    /**
     * Does nothing when the picker closed without a choice. Request codes 0 to 7 open one editor
     * each, so position 2, for example, opens PsFilterActivity with the chosen path; code 20 opens
     * PsActivity, and any other code is ignored.
     */
    private void onPickerResult(MediaPickerResult result) {
        if (result.isPicker()) {
            int requestCode = result.getRequestCode();
            if (requestCode != 20) {
                switch (requestCode) {
                    case 0:
                        PsCropActivity.companion.start(activity, result.getFirstPath(), 0);
                        return;
                    case 1:
                        PsRotateActivity.launcher.startWithFlag(activity, result.getFirstPath(), 0);
                        return;
                    case 2:
                        PsFilterActivity.Companion.start(activity, result.getFirstPath(), 0);
                        return;
                    case 3:
                        PsTxtActivity.Launcher.start(activity, result.getFirstPath(), 0);
                        return;
                    case 4:
                        PsBlurActivity.companion.start(activity, result.getFirstPath(), 0);
                        return;
                    case 5:
                        PsVignetteActivity.Companion.start(activity, result.getFirstPath(), 0);
                        return;
                    case 6:
                        PsGraffitiActivity.Companion.start(activity, result.getFirstPath(), 0);
                        return;
                    case 7:
                        PsStickerActivity.Companion.start(activity, result.getFirstPath(), 0);
                        break;
                }
            } else {
                PsActivity.Companion.start(activity, result.getFirstPath());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_edit;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);

        // The order of getImageEdit must match the cases in onPickerResult, since the tapped
        // position is used directly as the request code.
        rvFun.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new FunctionAdapter(FunctionModel.getImageEdit());
        rvFun.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void afterAd() {
        flFeed.post(this::launchPicker);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // AndroidX requires result launchers to be registered early in the fragment lifecycle, not
        // in response to a click, so launchPicker relies on this field being set here.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }
}
