/*
 * Runs a photo-framing editor that keeps a history of edited image paths with undo and redo, sends
 * the current image to one of six tool screens, and applies the frame settings those screens
 * return to a layered preview. initViews reads the picture and makes it the first history entry,
 * shows its bitmap, builds the tool strip and then calls setupListeners, which registers the
 * single result launcher. A RESULT_OK result pushes a new path into the history. A
 * RESULT_FIRST_USER result carries a ParamsModel that updates the background, mask, padding and
 * frame overlay. Saving captures the flSave container as a bitmap, writes it on a worker thread
 * and then opens the save screen.
 */
package com.valsavex.chauoisjdmva.activity.image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valsavex.chauoisjdmva.App;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.ViewIds;
import com.valsavex.chauoisjdmva.ui.adapter.SpaceStyleAdapter;
import com.valsavex.chauoisjdmva.entity.ParamsModel;
import com.syneno.util.BitmapUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FrameActivity extends PsBaseActivity {

    /**
     * Assigned at the end of setupListeners; every tool in launchTool starts through it, so all
     * tool results reach the one callback registered there.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    private SpaceStyleAdapter adapter;

    /**
     * Filled lazily by findViewCached, mapping a view id to the view found for it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Edit history. Index 0 is the picture added in initViews, and entries after currentPosition
     * are the redo history that pushRecord discards.
     */
    private final ArrayList<String> recordPath = new ArrayList<>();
    /**
     * Index into recordPath of the image on screen; the undo and redo buttons are enabled or
     * disabled so they move it only within the list.
     */
    private int currentPosition;

    /**
     * Frame settings now shown in the preview. applyParams compares incoming values against it,
     * and launchTool hands it to the frame and canvas tools.
     */
    private ParamsModel paramsModel = new ParamsModel();

    /**
     * Shows the history entry at currentPosition in ivPicture at its original size rather than
     * scaled to the view.
     */
    private final void loadImage() {
        RequestBuilder<Drawable> builder = Glide.with(context)
            .load(recordPath.get(currentPosition))
            .override(Target.SIZE_ORIGINAL);
        // The view's current drawable is the placeholder, so the previous image stays visible
        // until the new one is ready instead of the view going blank.
        builder.placeholder(((ImageView) findViewCached(ViewIds.ivPicture)).getDrawable())
            .into((ImageView) findViewCached(ViewIds.ivPicture));
    }

    private final void showBitmap(Bitmap resource) {
        // Posted to flImage so the container's width and height are read in a later UI-thread pass
        // rather than at call time.
        findViewCached(ViewIds.flImage).post(() -> {
            ViewGroup.LayoutParams layoutParams = ((FrameLayout) findViewCached(
                ViewIds.flImage)).getLayoutParams();
            // Fit the container to the bitmap's aspect ratio
            if (((float) resource.getWidth()) / ((float) resource.getHeight()) > ((float) findViewCached(
                ViewIds.flImage).getWidth()) / ((float) findViewCached(
                ViewIds.flImage).getHeight())) {
                // The bitmap is wider than the container, so it fills the width. For a 2000x1000
                // bitmap (ratio 2.0) in a 1000x1500 container (ratio 0.667) this gives 1000 wide
                // and 1000 / 2.0 = 500 high.
                layoutParams.width = findViewCached(
                    ViewIds.flImage).getWidth();
                layoutParams.height = (int) (((float) findViewCached(
                    ViewIds.flImage).getWidth()) / (((float) resource.getWidth()) / ((float) resource.getHeight())));
            } else {
                // The bitmap is relatively taller, so it fills the height. For a 1000x2000 bitmap
                // (ratio 0.5) in the same 1000x1500 container this gives 1500 * 0.5 = 750 wide and
                // 1500 high.
                layoutParams.width = (int) (((float) findViewCached(
                    ViewIds.flImage).getHeight()) * (((float) resource.getWidth()) / ((float) resource.getHeight())));
                layoutParams.height = findViewCached(
                    ViewIds.flImage).getHeight();
            }
            ((FrameLayout) findViewCached(ViewIds.flImage)).setLayoutParams(
                layoutParams);
            ((ImageView) findViewCached(ViewIds.ivOriginal))
                .setImageBitmap(resource);
            ((ImageView) findViewCached(ViewIds.ivPicture))
                .setImageBitmap(resource);
        });
    }

    /**
     * position is the adapter index, matching the icon order in frameIconList. The current history
     * entry is sent rather than the original, so each tool edits what is on screen. Indexes
     * outside 0 to 5 start nothing.
     */
    private final void launchTool(int position) {
        String path = recordPath.get(currentPosition);
        ActivityResultLauncher<Intent> launcher;
        Intent intent;
        switch (position) {
            case 0:
                launcher = turnLauncher;
                // The frame tool also receives paramsModel, so it starts from the settings already
                // applied.
                intent = FramePhotoActivity.Companion.createIntent(context, path, paramsModel);
                break;
            case 1:
                launcher = turnLauncher;
                intent = PsFilterActivity.Companion.createIntent(context, path);
                break;
            case 2:
                launcher = turnLauncher;
                intent = SpaceCanvasActivity.Companion.createIntent(context, path, paramsModel);
                break;
            case 3:
                launcher = turnLauncher;
                intent = PsBlurActivity.companion.createIntent(context, path);
                break;
            case 4:
                launcher = turnLauncher;
                intent = PsTxtActivity.Launcher.createIntent(context, path);
                break;
            case 5:
                launcher = turnLauncher;
                intent = PsStickerActivity.Companion.createIntent(context, path);
                break;
            default:
                return;
        }
        launcher.launch(intent);
    }

    /**
     * The order of this list fixes which tool each position in launchTool opens, so both must
     * change together.
     */
    private final ArrayList<Integer> frameIconList() {
        return CollectionsKt.arrayListOf(Integer.valueOf(R.mipmap.ic_frame_btn01), Integer.valueOf(R.mipmap.ic_space_btn01), Integer.valueOf(
            R.mipmap.ic_space_btn02), Integer.valueOf(R.mipmap.ic_space_btn03), Integer.valueOf(
            R.mipmap.ic_space_btn04), Integer.valueOf(R.mipmap.ic_space_btn05));
    }

    private final void applyParams(ParamsModel params) {
        // A result without a "Model" extra, or with no data, arrives here as null and changes
        // nothing.
        if (params == null) {
            return;
        }
        // Each setting group is applied only when it differs from paramsModel, so unchanged parts
        // of the preview are not reloaded.
        if (paramsModel.getMaskColor() != params.getMaskColor()) {
            paramsModel.setMaskColor(params.getMaskColor());
            findViewCached(ViewIds.viewMask).setBackgroundColor(
                paramsModel.getMaskColor());
        }
        // Objects.equals treats two null backgrounds as equal, so a null-to-null result does
        // nothing.
        if (!Objects.equals(paramsModel.getBg(), params.getBg())) {
            paramsModel.setBg(params.getBg());
            boolean empty = true;
            if (paramsModel.getBg() != null && paramsModel.getBg().length() != 0) {
                empty = false;
            }
            // Without a background image the mask is fully opaque, so its colour alone forms the
            // backdrop.
            if (empty) {
                findViewCached(ViewIds.ivBackground).setVisibility(View.GONE);
                findViewCached(ViewIds.viewMask).setAlpha(
                    1.0f);
            } else {
                // Loads asynchronously; the blurred bitmap and the lowered mask alpha appear only
                // once the load finishes.
                RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
                builder.load(paramsModel.getBg());
                builder.into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ((ImageView) FrameActivity.this.findViewCached(ViewIds.ivBackground)).setVisibility(View.VISIBLE);
                        ((ImageView) FrameActivity.this.findViewCached(ViewIds.ivBackground)).setImageBitmap(BitmapUtils.blur(context, resource));
                        // At 0.3 alpha the mask tints the blurred background instead of hiding it.
                        FrameActivity.this.findViewCached(ViewIds.viewMask).setAlpha(
                            0.3f);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }
        // Only a change in the percentage triggers an update; the vertical and horizontal pixel
        // values are copied with it. A change in those alone, with the same percentage, is not
        // applied.
        if (paramsModel.getPaddingPercentage() != params.getPaddingPercentage()) {
            paramsModel.setPaddingPercentage(params.getPaddingPercentage());
            paramsModel.setPaddingV(params.getPaddingV());
            paramsModel.setPaddingH(params.getPaddingH());
            ((FrameLayout) findViewCached(ViewIds.flImage))
                .setPadding(paramsModel.getPaddingH(), paramsModel.getPaddingV(), paramsModel.getPaddingH(), paramsModel.getPaddingV());
        }
        // framePosition -1 means no frame, which hides the overlay; any other value shows the
        // frame resource stored with it.
        if (paramsModel.getFramePosition() != params.getFramePosition()) {
            paramsModel.setFramePosition(params.getFramePosition());
            paramsModel.setFrame(params.getFrame());
            if (paramsModel.getFramePosition() != -1) {
                ((ImageView) findViewCached(ViewIds.ivFrame))
                    .setVisibility(View.VISIBLE);
                ((ImageView) findViewCached(ViewIds.ivFrame))
                    .setImageResource(paramsModel.getFrame());
            } else findViewCached(ViewIds.ivFrame).setVisibility(View.GONE);
        }
    }

    // Adds a new edit result, dropping any redo history after the current position
    private final void pushRecord(String path) {
        // A null or empty path, such as from a result without "Picture", adds nothing to the
        // history.
        boolean empty = true;
        if (path != null && path.length() != 0) {
            empty = false;
        }
        if (!empty) {
            // Example: history [a, b, c] after two undos has currentPosition 0. Pushing d clears
            // subList(1, 3), leaving [a], then adds d to give [a, d] with currentPosition 1.
            if (currentPosition < recordPath.size() - 1) {
                List<String> subList = recordPath.subList(currentPosition + 1, recordPath.size());
                // Clearing the subList view removes those entries from recordPath itself.
                subList.clear();
            }
            recordPath.add(path);
            currentPosition = recordPath.size() - 1;
            findViewCached(ViewIds.qibUndo).setEnabled(true);
            // The new entry is the newest, so nothing is left to redo.
            findViewCached(ViewIds.qibRedo).setEnabled(false);
            loadImage();
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private final void setupListeners() {
        // With only the original picture in history there is nothing to undo or redo.
        findViewCached(ViewIds.qibUndo).setEnabled(false);
        findViewCached(ViewIds.qibRedo).setEnabled(false);
        findViewCached(ViewIds.qibUndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameActivity frameActivity = FrameActivity.this;
                // Decrements before comparing. Going from 1 to 0 reaches the original, so undo is
                // disabled. Redo is always enabled because an entry now lies ahead.
                if (--frameActivity.currentPosition == 0) {
                    ((QMUIAlphaImageButton) frameActivity.findViewCached(ViewIds.qibUndo)).setEnabled(false);
                }
                ((QMUIAlphaImageButton) frameActivity.findViewCached(ViewIds.qibRedo)).setEnabled(true);
                frameActivity.loadImage();
            }
        });
        findViewCached(ViewIds.qibRedo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameActivity frameActivity = FrameActivity.this;
                // Increments before comparing. Reaching the last index, for example 2 in a
                // three-entry history, disables redo.
                if (++frameActivity.currentPosition == frameActivity.recordPath.size() - 1) {
                    ((QMUIAlphaImageButton) frameActivity.findViewCached(ViewIds.qibRedo)).setEnabled(false);
                }
                ((QMUIAlphaImageButton) frameActivity.findViewCached(ViewIds.qibUndo)).setEnabled(true);
                frameActivity.loadImage();
            }
        });
        // Shows the original image while the compare button is held down
        findViewCached(ViewIds.qibCompare).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                FrameActivity frameActivity = FrameActivity.this;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) frameActivity.findViewCached(ViewIds.ivOriginal)).setVisibility(View.VISIBLE);
                    ((ImageView) frameActivity.findViewCached(ViewIds.ivPicture)).setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((ImageView) frameActivity.findViewCached(ViewIds.ivOriginal)).setVisibility(View.GONE);
                    ((ImageView) frameActivity.findViewCached(ViewIds.ivPicture)).setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the button still gets its normal
                // press handling.
                return false;
            }
        });
        // Registered here, during initViews, because a launcher must be registered before the
        // activity is started.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                FrameActivity frameActivity = FrameActivity.this;
                // RESULT_OK carries a new image path under "Picture"; RESULT_FIRST_USER carries
                // frame settings under "Model".
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    frameActivity.pushRecord(data == null ? null : data.getStringExtra("Picture"));
                }
                // The two result codes are checked separately, so one callback serves both image
                // results and settings results.
                if (result.getResultCode() == RESULT_FIRST_USER) {
                    Intent data = result.getData();
                    frameActivity.applyParams(data == null ? null : (ParamsModel) data.getParcelableExtra("Model"));
                }
            }
        });
        // Saved so that launchTool can start every tool through this one registration.
        this.turnLauncher = launcher;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_frame;
    }

    // Renders the framed image on a background thread, then opens the save screen
    private static final void prepareSave(FrameActivity activity) {
        // The view capture happens on the UI thread before the thread starts; the progress dialog
        // stays up until the write finishes.
        activity.showDefaultProgress();
        Bitmap framed = BitmapUtils.captureView((FrameLayout) activity.findViewCached(ViewIds.flSave));
        // Starts a non-daemon thread at default priority, since writing the bitmap is too slow for
        // the UI thread (views are drawn only there, so the capture is made before).
        ThreadsKt.thread(true, false, null, null, -1, () -> {
            // Writes the bitmap under the app's save directory and yields the saved file's path
            // for the save screen.
            String picture = BitmapUtils.saveBitmapTo(activity.context,
                framed, App.getInstance().getSavePath());
            // Dismissing the dialog and starting an activity must happen on the UI thread, so the
            // worker hands back here.
            activity.runOnUiThread(() -> {
                activity.dismissProgressDialog();
                ActivityResultLauncher<Intent> saveLauncher = activity.getSaveLauncher();
                saveLauncher.launch(PsSaveActivity.Companion.createIntent(activity.context, picture));
            });
            // The Kotlin thread helper takes a function returning Unit, so the lambda ends with
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void initViews() {
        // When readPictureOrFinish reports true, setup stops and no views are configured.
        if (readPictureOrFinish()) {
            return;
        }
        registerSaveLauncher();
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("照片边框");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackPressed());
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightImageButton(
            R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(view -> showAdThen(this::onConfirmed));
        // The picture being edited becomes history entry 0, which undo returns to and which
        // currentPosition 0 points at.
        recordPath.add(getPicturePath());
        // On success the bitmap sizes the container and fills both the original and edited views;
        // on failure a tip is shown under the top bar.
        loadBitmap(bitmap -> {
            showBitmap(bitmap);
            return Unit.INSTANCE;
        }, () -> {
            showTipWithDelay((QMUITopBarLayout) findViewCached(ViewIds.topBar), "图片错误");
            return Unit.INSTANCE;
        });
        this.adapter = new SpaceStyleAdapter(frameIconList());
        adapter.addChildClickViewIds(R.id.qib_item);
        // Child clicks on each item's qib_item button pass the item's position on to launchTool.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> launchTool(position));
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setSpacing(20);
        // Called last, so turnLauncher is set only once the rest of initViews has run.
        setupListeners();
    }

    @Override
    protected void onConfirmed() {
        super.onConfirmed();
        // Posting defers the capture and save to a later UI-thread pass instead of running it
        // inside onConfirmed.
        findViewCached(ViewIds.topBar).post(() -> prepareSave(FrameActivity.this));
    }

    // Looks up a view by id, caching the result
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // A missing view is not cached, so later calls look it up again and return null until it
        // exists.
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

}
