/*
 * Robolectric tests with native graphics that drive the image-editing screens the way a user would
 * and then check the pictures they write. Helpers write fixture PNG and JPEG files into the app's
 * picture folder, open activities, and imitate seek-bar drags, touches, list taps and media-picker
 * choices. Intents are passed through a Parcel before another screen reads them. Results are then
 * handed back to the hub with receiveResult, the way the framework returns them. Much of the work
 * runs off the main thread, so every check first drains the main looper through idle() and polls
 * with waitFor. Assertions decode the written files and compare channel values within small
 * tolerances, because JPEG output is lossy.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.image.CameraActivity;
import com.valsavex.chauoisjdmva.activity.image.FrameActivity;
import com.valsavex.chauoisjdmva.activity.image.FramePhotoActivity;
import com.valsavex.chauoisjdmva.activity.image.JigsawActivity;
import com.valsavex.chauoisjdmva.activity.image.JigsawModelActivity;
import com.valsavex.chauoisjdmva.activity.image.MaskActivity;
import com.valsavex.chauoisjdmva.activity.image.MaskShapeActivity;
import com.valsavex.chauoisjdmva.activity.image.PsActivity;
import com.valsavex.chauoisjdmva.activity.image.PsBlurActivity;
import com.valsavex.chauoisjdmva.activity.image.PsCompressActivity;
import com.valsavex.chauoisjdmva.activity.image.PsFilterActivity;
import com.valsavex.chauoisjdmva.activity.image.PsLightActivity;
import com.valsavex.chauoisjdmva.activity.image.PsMosaicActivity;
import com.valsavex.chauoisjdmva.activity.image.PsSaveActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceCanvasActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceRatioActivity;
import com.valsavex.chauoisjdmva.entity.ParamsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.media.picker.MediaPickerActivity;
import app.picker.res.IdRes;

/** Image editing II: mosaic, light, the frame/space/mask hubs, camera, format conversion and jigsaw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEdit2Test {
    /**
     * Opaque fixture colours whose red and blue channels differ widely, so shown() and the pixel
     * checks can tell the original picture from an edited one.
     */
    static final int BLUE = 0xFF2040C0;
    static final int RED = 0xFFC02020;

    /** A picture in the app's picture folder: one colour, or (gradient) red rising from left to right. */
    static String picture(String name, int w, int h, int color, boolean gradient) throws Exception {
        // The same name always maps to the same file, so a second call with that name overwrites
        // the earlier picture; mkdirs covers a picture folder that does not exist yet.
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The loop condition includes gradient, so a solid picture skips both loops and keeps the
        // erased colour. For a gradient, every pixel is overwritten with a red channel of x*255/w.
        // For example, with w = 200 and x = 150 the red is 38250/200 = 191 after integer division,
        // which is the value the mosaic test expects in an untouched spot.
        for (int x = 0; gradient && x < w; x++) {
            for (int y = 0; y < h; y++) bitmap.setPixel(x, y, Color.rgb(x * 255 / w, 80, 160));
        }
        // PNG is lossless, so the pixel values written here are the ones the screens read back;
        // the quality argument does not apply to PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper without moving the clock forward; the
        // countdown test uses idleFor when time has to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads and the main looper run until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done up to 500 times, sleeping 10 ms and draining the main looper between checks,
        // so a condition that never holds fails after roughly five seconds. The assignment inside
        // the condition keeps the last result for the assertion.
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ok);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Editors read the path of the picture to edit from the "Picture" extra, and they hand their
     * result back under the same key.
     */
    static Intent editor(Class<?> editor, String picture) {
        return new Intent(App.getContext(), editor).putExtra("Picture", picture);
    }

    /** A drag along the seek bar ending at progress. */
    static void drag(SeekBar bar, int progress) {
        // Calling the start and stop callbacks around setProgress makes any code tied to the end
        // of a drag run as well. A bare setProgress call would only report a change that did not
        // come from the user.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment, with no meta state, which is enough for
        // views that read only the action and the coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tapItem(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the list is scrolled and the looper drained before the lookup; without that, distant
        // positions would throw.
        recycler.scrollToPosition(position);
        idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The intent as another screen gets it: through a parcel, so its extras are copies. */
    static Intent parcelled(Intent intent) {
        // The parcel is rewound to position 0 after writing so that the read starts at the
        // beginning, and it is recycled once the copy exists. Setting the app's class loader lets
        // app-defined Parcelable or Serializable extras be read back.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(App.class.getClassLoader());
        return copy;
    }

    static Intent started(Activity from, Class<?> expected) {
        // Each call takes the next queued started intent from the shadow, so the calls must follow
        // the order in which the activity started screens. If nothing was started, the intent is
        // null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps tool position of a hub's strip; returns the editor it opened. */
    static Intent tool(Activity hub, int list, int position, Class<?> expected) {
        RecyclerView recycler = hub.findViewById(list);
        recycler.scrollToPosition(position);
        idle();
        // The click goes to the qib_item child inside the strip item, not to the item view itself.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        return started(hub, expected);
    }

    /** Runs the editor the hub opened as the user does, and hands its result back to the hub. */
    static <T extends Activity> void edit(Activity hub, Intent intent, Class<T> type, Consumer<T> user) throws Exception {
        // The editor sees a parcelled copy, as it would after a real launch. Once the user actions
        // make it finish, its result code and a parcelled copy of its result intent are delivered
        // to the hub against the original request intent, so the hub's result handler runs as it
        // would after a real return.
        T editor = open(type, parcelled(intent));
        user.accept(editor);
        waitFor(editor::isFinishing);
        shadowOf(hub).receiveResult(intent, shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        idle();
    }

    /** The centre colour of the picture an ImageView shows. */
    static int shown(ImageView view) {
        // Assumes the view's drawable is a BitmapDrawable; any other drawable type throws
        // ClassCastException. Only the centre pixel is compared.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The filter (an editor of the strip) returns a red picture; undo shows the first (blue) again, redo the red. */
    static void undoRedo(Activity hub, int list, int filterTool, int undo, int redo, int picture) throws Exception {
        // The filter editor is only started here, never run. The hub gets a red picture straight
        // away as if that editor had returned it, and tool() has already consumed the started
        // intent.
        shadowOf(hub).receiveResult(tool(hub, list, filterTool, PsFilterActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("Picture", picture("edited.png", 120, 160, RED, false)));
        ImageView view = hub.findViewById(picture);
        waitFor(() -> shown(view) == RED);
        // After one edit there is a step to go back to and none to go forward to, so only undo is
        // enabled. After the undo the two buttons swap, and redo brings the red back.
        assertTrue(hub.findViewById(undo).isEnabled() && !hub.findViewById(redo).isEnabled());
        hub.findViewById(undo).performClick();
        waitFor(() -> shown(view) == BLUE);
        assertTrue(!hub.findViewById(undo).isEnabled() && hub.findViewById(redo).isEnabled());
        hub.findViewById(redo).performClick();
        waitFor(() -> shown(view) == RED);
    }

    /** Picks these pictures in the picker the intent opens; returns its result. */
    @SuppressWarnings("unchecked")
    static Intent pick(Intent pickerIntent, String... paths) {
        // For each path, the picker's adapter is scanned from the start until an item with that
        // path is found; a path the picker does not list runs off the end and throws. Thumbnails
        // are tapped in argument order before confirm is pressed.
        MediaPickerActivity picker = open(MediaPickerActivity.class, pickerIntent);
        BaseQuickAdapter<MediaModel, ?> media = (BaseQuickAdapter<MediaModel, ?>) ((RecyclerView) picker.findViewById(R.id.mediaList)).getAdapter();
        for (String path : paths) {
            int position = 0;
            while (!media.getItem(position).getPath().equals(path)) position++;
            RecyclerView list = picker.findViewById(R.id.mediaList);
            list.scrollToPosition(position);
            idle();
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        }
        picker.findViewById(IdRes.btnConfirm).performClick();
        return shadowOf(picker).getResultIntent();
    }

    static void pickInto(Activity activity, String... paths) {
        // The activity must have started the picker as its next activity. The picker's result is
        // then delivered back to the activity as a successful result.
        Intent pickerIntent = started(activity, MediaPickerActivity.class);
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, paths));
        idle();
    }

    /** Taps save on the hub; returns the picture PsSaveActivity opens with. */
    static Bitmap saved(Activity hub, int save) throws Exception {
        // Saving may start the save screen only after background work, so the started activity is
        // polled for. The one-element array lets the lambda store the intent it finds.
        hub.findViewById(save).performClick();
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(PsSaveActivity.class.getName(), intent[0].getComponent().getClassName());
        return BitmapFactory.decodeFile(intent[0].getStringExtra("Picture"));
    }

    /** The text of the latest dialog (a tip). */
    static String tip() {
        // Takes the first non-empty TextView found depth-first in the latest dialog's window, and
        // relies on that view holding the tip's text.
        List<View> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        return ((TextView) texts.get(0)).getText().toString();
    }

    static void collect(View view, Class<?> type, List<View> out) {
        // Empty TextViews are skipped so that blank placeholders do not come before the real text.
        // Views that are not TextViews, such as the ListView that the conversion test looks for,
        // are matched on type alone.
        if (type.isInstance(view) && !(view instanceof TextView && ((TextView) view).length() == 0)) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    @Test
    public void mosaicTurnsThePaintedStripIntoBlocksOfTheChosenSize() throws Exception {
        // The colour argument 0 does not matter here, because the gradient overwrites every pixel
        // of the 200 x 100 picture.
        PsMosaicActivity mosaic = open(PsMosaicActivity.class, editor(PsMosaicActivity.class, picture("street.png", 200, 100, 0, true)));
        drag(mosaic.findViewById(R.id.mosaicSizeSeekBar), 10);
        // The label reads 20 for progress 10, and the block checks below use 20-pixel blocks.
        assertEquals("20", ((TextView) mosaic.findViewById(R.id.mosaicSizeText)).getText().toString());
        View view = mosaic.findViewById(R.id.mosaicView);
        // Touch coordinates are given in picture pixels times the view-to-picture scale, so the
        // stroke runs along picture row 50 from x = 10 to x = 190.
        float scale = view.getWidth() / 200f;
        touch(view, MotionEvent.ACTION_DOWN, 10 * scale, 50 * scale);
        touch(view, MotionEvent.ACTION_MOVE, 190 * scale, 50 * scale);
        touch(view, MotionEvent.ACTION_UP, 190 * scale, 50 * scale);
        mosaic.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(mosaic::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(mosaic).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(mosaic).getResultIntent().getStringExtra("Picture"));
        // a block of 20 x 20 in one colour (its edges blurred a pixel by the JPEG), the next block another
        int block = Color.red(result.getPixel(82, 42));
        for (int x = 82; x < 98; x++) {
            for (int y = 42; y < 58; y++) assertEquals(block, Color.red(result.getPixel(x, y)), 2);
        }
        // Pixel 102 lies in the next block, whose gradient red is about 25 higher, so it must
        // differ by more than the delta of 10.
        assertNotEquals(block, Color.red(result.getPixel(102, 50)), 10);
        // Row 2 is far from the stroke, so the original gradient remains: 150*255/200 = 191,
        // within 4 for the JPEG.
        assertEquals(191, Color.red(result.getPixel(150, 2)), 4);
    }

    @Test
    public void lightBlendsTheChosenEffectAtTheChosenStrengthAndSaves() throws Exception {
        String path = picture("sky.png", 200, 200, BLUE, false);
        PsLightActivity light = open(PsLightActivity.class, PsLightActivity.Companion.createIntent(App.getContext(), path));
        // Picks the first effect in the list, and progress 50 then sets its strength.
        tapItem(light, R.id.lightList, 0);
        drag(light.findViewById(R.id.seekBar), 50);
        idle();
        light.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(light::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(light).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(light).getResultIntent().getStringExtra("Picture"));

        // The expected overlay colour is sampled from the effect's raw resource and compared with
        // the result near the top edge.
        int ring = BitmapFactory.decodeResource(light.getResources(), R.raw.xkda01).getPixel(128, 12);
        // Progress 50 gives alpha = (255 - 100)/255 = 155/255, about 0.61. With BLUE's red channel
        // of 0x20 = 32, the expected red is ring red * 0.61 + 32 * 0.39.
        float alpha = (255 - 50 * 2) / 255f;
        assertEquals(Color.red(ring) * alpha + Color.red(BLUE) * (1 - alpha), Color.red(result.getPixel(100, 10)), 6);
        assertEquals(Color.blue(ring) * alpha + Color.blue(BLUE) * (1 - alpha), Color.blue(result.getPixel(100, 10)), 6);
        // The centre keeps BLUE's blue channel of 0xC0 = 192, so the effect is expected only near
        // the edge.
        assertEquals(Color.blue(BLUE), Color.blue(result.getPixel(100, 100)), 4);
    }

    @Test
    public void frameAppliesTheChosenFrameStepsThroughRecordsAndSaves() throws Exception {
        FrameActivity frame = open(FrameActivity.class, editor(FrameActivity.class, picture("portrait.png", 120, 160, BLUE, false)));
        // Tool 0 opens the frame chooser, where the first frame is picked and confirmed. The hub
        // then shows its frame layer.
        edit(frame, tool(frame, R.id.recyclerView, 0, FramePhotoActivity.class), FramePhotoActivity.class, photo -> {
            tapItem(photo, R.id.frameList, 0);
            photo.findViewById(R.id.top_bar_right_image).performClick();
        });
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ivFrame).getVisibility());
        // Tool 1 of this strip opens the filter editor, whose result undoRedo fakes.
        undoRedo(frame, R.id.recyclerView, 1, R.id.qibUndo, R.id.qibRedo, R.id.ivPicture);
        // While the compare button is held down the original picture is shown, and releasing it
        // hides the original again.
        touch(frame.findViewById(R.id.qibCompare), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ivOriginal).getVisibility());
        touch(frame.findViewById(R.id.qibCompare), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, frame.findViewById(R.id.ivOriginal).getVisibility());

        Bitmap result = saved(frame, R.id.top_bar_right_image);
        // The top of the saved picture (a fortieth of its height down) must match the frame
        // resource's sample, and the centre must match the red from the redo.
        int ring = BitmapFactory.decodeResource(frame.getResources(), R.mipmap.gsda01).getPixel(128, 12);
        assertEquals(Color.red(ring), Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 40)), 6);
        assertEquals(Color.red(RED), Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)), 6);

        // the frame screen again, the same frame tapped a second time: no frame
        edit(frame, tool(frame, R.id.recyclerView, 0, FramePhotoActivity.class), FramePhotoActivity.class, photo -> {
            tapItem(photo, R.id.frameList, 0);
            photo.findViewById(R.id.top_bar_right_image).performClick();
        });
        // Tapping the frame that is already chosen turns it off, so the frame layer is hidden.
        assertEquals(View.GONE, frame.findViewById(R.id.ivFrame).getVisibility());

        // 完成 on the save screen closes the frame screen, which hands the saved picture to the hub
        frame.findViewById(R.id.top_bar_right_image).performClick();
        // The save screen may start after background work, so the started intent is polled for
        // rather than read once.
        Intent[] toSave = new Intent[1];
        waitFor(() -> (toSave[0] = shadowOf(frame).getNextStartedActivity()) != null);
        // The save screen is built from the unparcelled intent, and its result is passed straight
        // back. The frame screen must then finish and return the same path it handed to the save
        // screen.
        PsSaveActivity done = Robolectric.buildActivity(PsSaveActivity.class, toSave[0]).setup().get();
        done.findViewById(R.id.top_bar_right_text).performClick();
        shadowOf(frame).receiveResult(toSave[0], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(frame.isFinishing());
        assertEquals(toSave[0].getStringExtra("Picture"), shadowOf(frame).getResultIntent().getStringExtra("Picture"));
    }

    @Test
    public void framePaddingWithAnUnreadablePictureKeepsTheScreenOpen() throws Exception {
        // A zero-length file cannot be decoded as an image; the only check is that dragging
        // padding on it leaves the screen running.
        File broken = new File(App.getContext().getCacheDir(), "broken.png");
        new FileOutputStream(broken).close();
        FramePhotoActivity photo = open(FramePhotoActivity.class, FramePhotoActivity.Companion.createIntent(App.getContext(), broken.getPath(), new ParamsModel()));
        drag(photo.findViewById(R.id.paddingSeekBar), 40);
        assertFalse(photo.isFinishing());
    }

    /** The same picture handed back twice, undo, and a new edit: undo from that edit shows the picture again. */
    @Test
    @SuppressWarnings("unchecked")
    public void anEditAfterUndoDropsOnlyTheLaterSteps() throws Exception {
        String red = picture("red.png", 120, 160, RED, false);
        String green = picture("green.png", 120, 160, 0xFF20A040, false);
        Class<?>[] hubs = {FrameActivity.class, SpaceActivity.class, MaskActivity.class};
        // One row per hub: the strip's list id, the position of its filter tool, the undo button
        // id and the id of the picture view.
        int[][] ids = {{R.id.recyclerView, 1, R.id.qibUndo, R.id.ivPicture}, {R.id.rvStyle, 0, R.id.qibUndo, R.id.ivPicture},
                {R.id.toolList, 1, R.id.undoButton, R.id.maskShapeView}};
        for (int i = 0; i < hubs.length; i++) {
            // Each hub starts from a freshly written blue start.png with the same content.
            Activity hub = open((Class<Activity>) hubs[i], editor(hubs[i], picture("start.png", 120, 160, BLUE, false)));
            // History goes blue, red, red; undo goes back to the first red; green is added after
            // it. Undo from green must show red. If the new edit had dropped more than the later
            // red step, undo would show blue instead.
            for (String edit : new String[]{red, red, null, green}) {
                if (edit == null) hub.findViewById(ids[i][2]).performClick();
                else shadowOf(hub).receiveResult(tool(hub, ids[i][0], ids[i][1], PsFilterActivity.class), Activity.RESULT_OK,
                        new Intent().putExtra("Picture", edit));
            }
            ImageView view = hub.findViewById(ids[i][3]);
            waitFor(() -> shown(view) == 0xFF20A040);
            hub.findViewById(ids[i][2]).performClick();
            waitFor(() -> shown(view) == RED);
        }
    }

    @Test
    public void spaceAppliesRatioPaddingAndBackgroundStepsThroughRecordsAndSaves() throws Exception {
        String grass = picture("grass.png", 50, 50, 0xFF20A040, false);
        SpaceActivity space = open(SpaceActivity.class, editor(SpaceActivity.class, picture("tall.png", 120, 160, BLUE, false)));
        // Tool 5 opens the ratio screen, where the second ratio button is chosen; the saved result
        // is checked against 4:3 further down.
        edit(space, tool(space, R.id.rvStyle, 5, SpaceRatioActivity.class), SpaceRatioActivity.class, ratio -> {
            ratio.findViewById(R.id.rb_ratio2).performClick();
            ratio.findViewById(R.id.top_bar_right_image).performClick();
        });
        // Padding is set on the hub's own seek bar, with no editor screen involved.
        drag(space.findViewById(R.id.sbPadding), 40);
        // Tool 1 opens the canvas screen, where the background button starts the picker and the 50
        // x 50 green picture is chosen as the background.
        edit(space, tool(space, R.id.rvStyle, 1, SpaceCanvasActivity.class), SpaceCanvasActivity.class, canvas -> {
            canvas.findViewById(R.id.backgroundButton).performClick();
            pickInto(canvas, grass);
            canvas.findViewById(R.id.top_bar_right_image).performClick();
        });
        // The blur editor is only checked to open; reading it through tool() also takes its intent
        // off the queue before undoRedo reads the next one.
        tool(space, R.id.rvStyle, 2, PsBlurActivity.class);
        undoRedo(space, R.id.rvStyle, 0, R.id.qibUndo, R.id.qibRedo, R.id.ivPicture);

        Bitmap result = saved(space, R.id.top_bar_right_image);
        assertEquals(4 / 3f, result.getWidth() / (float) result.getHeight(), 0.02);
        int band = result.getPixel(result.getWidth() / 2, 2);
        // The band at row 2 must match the grass colour mixed 70/30 with white. Green is 0xA0*0.7
        // + 255*0.3 = 112 + 76.5 = 188.5, and red is 0x20*0.7 + 76.5, about 99.
        assertEquals(0xA0 * 0.7 + 255 * 0.3, Color.green(band), 8);
        assertEquals(0x20 * 0.7 + 255 * 0.3, Color.red(band), 8);
        assertEquals(Color.red(RED), Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)), 6);
    }

    @Test
    public void maskAppliesShapeAndColourStepsThroughRecordsAndSaves() throws Exception {
        MaskActivity mask = open(MaskActivity.class, editor(MaskActivity.class, picture("square.png", 160, 160, BLUE, false)));
        // Tool 0 opens the shape screen, where the first shape is picked and confirmed.
        edit(mask, tool(mask, R.id.toolList, 0, MaskShapeActivity.class), MaskShapeActivity.class, shape -> {
            tapItem(shape, R.id.BottomListId, 0);
            shape.findViewById(R.id.top_bar_right_image).performClick();
        });
        // Tool 2 of the mask strip opens the canvas screen, where the shade picker is touched at
        // its top centre to choose a colour.
        edit(mask, tool(mask, R.id.toolList, 2, SpaceCanvasActivity.class), SpaceCanvasActivity.class, canvas -> {
            View shade = canvas.findViewById(R.id.shadeColorPicker);
            touch(shade, MotionEvent.ACTION_DOWN, shade.getWidth() / 2f, 1);
            touch(shade, MotionEvent.ACTION_UP, shade.getWidth() / 2f, 1);
            canvas.findViewById(R.id.top_bar_right_image).performClick();
        });
        undoRedo(mask, R.id.toolList, 1, R.id.undoButton, R.id.redoButton, R.id.maskShapeView);

        Bitmap result = saved(mask, R.id.top_bar_right_image);
        // The centre of the saved picture must have no red and full green, and a point near the
        // top must keep the red from the redo.
        int hole = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertEquals(0, Color.red(hole), 8);
        assertEquals(255, Color.green(hole), 8);
        assertEquals(Color.red(RED), Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 20)), 8);
    }

    /**
     * A source screen that hands off to the hub finishes itself and starts PsActivity with the
     * picture path.
     */
    static Intent hubOpened(Activity from) {
        assertTrue(from.isFinishing());
        return started(from, PsActivity.class);
    }

    @Test
    public void cameraShotWithAndWithoutCountdownAndAlbumOpenTheHub() throws Exception {
        // Camera permission is granted before opening, so the screen shows its capture controls
        // and not the empty view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(App.getContext(), CameraActivity.class);
        CameraActivity camera = open(CameraActivity.class, start);
        // Opens the filter panel, picks its first filter and switches the camera before the shot.
        camera.findViewById(R.id.qtv_filter).performClick();
        tapItem(camera, R.id.recycler_filter, 0);
        camera.findViewById(R.id.qib_switch).performClick();
        idle();
        camera.findViewById(R.id.qib_take_photo).performClick();
        Bitmap photo = BitmapFactory.decodeFile(hubOpened(camera).getStringExtra("Picture"));
        // the first filter (black and white) on the scene from the front camera: the sun mirrored to the right
        int sky = photo.getPixel(photo.getWidth() / 4, photo.getHeight() / 4);
        // Equal red and blue in the upper-left quarter show a grey result. The upper-right quarter
        // must be more than 40 darker in red.
        assertEquals(Color.red(sky), Color.blue(sky), 3);
        assertTrue(Color.red(photo.getPixel(photo.getWidth() * 3 / 4, photo.getHeight() / 4)) < Color.red(sky) - 40);

        // The same start intent is reused. With the countdown on, the tap shows 3, the screen is
        // still open after 2 seconds, and it hands off to the hub after 4.
        CameraActivity counting = open(CameraActivity.class, start);
        counting.findViewById(R.id.qtv_countdown).performClick();
        counting.findViewById(R.id.qib_take_photo).performClick();
        assertEquals("3", ((TextView) counting.findViewById(R.id.countdown_view)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(counting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hubOpened(counting);

        // A picture chosen from the album goes to the hub unchanged, under the same path.
        String album = picture("album.png", 30, 40, 0xFF808000, false);
        CameraActivity third = open(CameraActivity.class, start);
        third.findViewById(R.id.qtv_album).performClick();
        pickInto(third, album);
        assertEquals(album, hubOpened(third).getStringExtra("Picture"));
    }

    @Test
    public void cameraWithoutPermissionAsksForIt() {
        // Without camera permission the empty view is shown. Its text button opens a dialog, and
        // the dialog's positive button requests the permission.
        CameraActivity camera = open(CameraActivity.class, new Intent(App.getContext(), CameraActivity.class));
        View empty = camera.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        ArrayList<View> asks = new ArrayList<>();
        empty.findViewsWithText(asks, "去授权", View.FIND_VIEWS_WITH_TEXT);
        asks.get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the request but does not answer it, so the test grants the
        // permission and delivers the result itself; the empty view must then be hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** A JPEG whose EXIF says it is to be turned 90 degrees (upright it is h x w). */
    static String turnedJpeg(String name, int w, int h) throws Exception {
        // The pixels are stored as w x h, and the orientation tag is added afterwards;
        // saveAttributes rewrites the file with that tag.
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file.getAbsolutePath();
    }

    /** One conversion of both pictures in mode (a radio button); returns the files it wrote. */
    static List<File> convert(Intent start, String[] pictures, int mode, Consumer<PsCompressActivity> settings) throws Exception {
        // Names already in the save folder are recorded first, so that the files this run writes
        // can be told apart. list() returns null for a folder that does not exist.
        File folder = new File(App.getInstance().getSavePath());
        Set<String> before = new HashSet<>(Arrays.asList(folder.list()));
        PsCompressActivity compress = open(PsCompressActivity.class, start);
        // The add button starts the picker, and the mode's radio button plus the settings callback
        // configure the run before it starts.
        compress.findViewById(R.id.fabAdd).performClick();
        pickInto(compress, pictures);
        compress.findViewById(mode).performClick();
        settings.accept(compress);
        compress.findViewById(R.id.btnStartCompression).performClick();
        waitFor(compress::isFinishing);
        List<File> written = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (!before.contains(file.getName())) written.add(file);
        }
        // Each of the two pictures must produce exactly one new file.
        assertEquals(2, written.size());
        return written;
    }

    static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header: it fills outWidth,
        // outHeight and outMimeType and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    @Test
    public void formatConversionWritesOneFilePerPictureInEachMode() throws Exception {
        // The plain gradient picture is 60 x 40. The turned JPEG is stored as 60 x 40 and is 40 x
        // 60 when upright.
        String plain = picture("wide.png", 60, 40, 0, true);
        String[] pictures = {plain, turnedJpeg("turned.jpg", 60, 40)};
        LauncherActivity launcher = open(LauncherActivity.class, new Intent(App.getContext(), LauncherActivity.class));
        // The top-right text opens a dialog list, and the entry is found by comparing its label.
        // performItemClick with a null view still runs the list's click listener.
        launcher.findViewById(R.id.top_bar_right_text).performClick();
        ListView more = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int entry = 0;
        while (!"格式转换".equals(more.getAdapter().getItem(entry))) entry++;
        more.performItemClick(null, entry, entry);
        Intent start = started(launcher, PsCompressActivity.class);

        // Starting with no picture chosen shows a tip and keeps the screen open.
        PsCompressActivity nothing = open(PsCompressActivity.class, start);
        nothing.findViewById(R.id.btnStartCompression).performClick();
        assertEquals("请选择图片", tip());
        assertFalse(nothing.isFinishing());

        // Mode 1 sets a fixed size of 30 x 20 and picks the third entry of the output-format
        // popup. Both files must then be WebP at exactly 30 x 20, even the turned one.
        for (File file : convert(start, pictures, R.id.rb_type1, c -> {
            ((EditText) c.findViewById(R.id.editTextWidth)).setText("30");
            ((EditText) c.findViewById(R.id.editTextHeight)).setText("20");
            c.findViewById(R.id.layoutOutputFormat).performClick();
            List<View> formats = new ArrayList<>();
            collect(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, formats);
            ((ListView) formats.get(0)).performItemClick(null, 2, 2);
        })) {
            assertTrue(file.getName().endsWith(".webp"));
            assertEquals("image/webp", bounds(file).outMimeType);
            assertEquals(30, bounds(file).outWidth);
            assertEquals(20, bounds(file).outHeight);
        }
        // The reference is the plain picture compressed as JPEG at quality 30. One output must
        // have exactly that byte length, so the quality bar at 20 must encode at 30.
        ByteArrayOutputStream quality30 = new ByteArrayOutputStream();
        BitmapFactory.decodeFile(plain).compress(Bitmap.CompressFormat.JPEG, 30, quality30);
        Set<Long> lengths = new HashSet<>();
        for (File file : convert(start, pictures, R.id.rb_type2, c -> drag(c.findViewById(R.id.seekBarQuality), 20))) {
            assertEquals("image/jpeg", bounds(file).outMimeType);
            lengths.add(file.length());
        }
        assertTrue(lengths.contains((long) quality30.size()));
        Set<String> sizes = new HashSet<>();
        // With the percentage bar at 40, the plain picture must come out 30 x 20 and the turned
        // one 20 x 30. That is half of each upright size, which shows the EXIF rotation is applied
        // before scaling.
        for (File file : convert(start, pictures, R.id.rb_type3, c -> drag(c.findViewById(R.id.seekBarPercentage), 40))) {
            sizes.add(bounds(file).outWidth + "x" + bounds(file).outHeight);
        }
        assertEquals(new HashSet<>(Arrays.asList("30x20", "20x30")), sizes);
    }

    static void near(int expected, int actual) {
        // Compares red, green and blue within 6 each and ignores alpha.
        assertEquals(Color.red(expected), Color.red(actual), 6);
        assertEquals(Color.green(expected), Color.green(actual), 6);
        assertEquals(Color.blue(expected), Color.blue(actual), 6);
    }

    @Test
    public void jigsawNeedsATemplateAndLaysThePicturesIntoItsPieces() throws Exception {
        String[] pictures = {picture("one.png", 80, 60, RED, false), picture("two.png", 60, 80, 0xFF30D030, false),
                picture("three.png", 50, 50, BLUE, false)};
        JigsawModelActivity templates = open(JigsawModelActivity.class, new Intent(App.getContext(), JigsawModelActivity.class));
        // Confirming before a template is chosen only shows a tip.
        templates.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("请先选择模板", tip());
        tapItem(templates, R.id.templateList, 5);
        templates.findViewById(R.id.top_bar_right_text).performClick();
        Intent pickerIntent = started(templates, MediaPickerActivity.class);
        // After template position 5 is chosen, the picker must require three pictures, one for
        // each piece of that template.
        assertEquals(3, ((MediaPickerParameter) pickerIntent.getSerializableExtra(MediaPickerActivity.PARAMETER)).getMin());
        shadowOf(templates).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, pictures));

        // The jigsaw screen gets a parcelled copy of the intent, and tapping its top-right text
        // starts the save screen with the collage path.
        JigsawActivity jigsaw = open(JigsawActivity.class, parcelled(started(templates, JigsawActivity.class)));
        jigsaw.findViewById(R.id.top_bar_right_text).performClick();
        Bitmap collage = BitmapFactory.decodeFile(started(jigsaw, PsSaveActivity.class).getStringExtra("Picture"));
        // template 斜1 for three: two slanted pieces above, one below
        near(RED, collage.getPixel(270, 270));
        near(0xFF30D030, collage.getPixel(810, 270));
        near(BLUE, collage.getPixel(540, 810));
    }

    @Test
    public void jigsawKeepsTheTemplateWhenRecreatedWhileThePickerIsOpen() throws Exception {
        String[] pictures = {picture("one.png", 80, 60, RED, false), picture("two.png", 60, 80, 0xFF30D030, false),
                picture("three.png", 50, 50, BLUE, false)};
        // The controller is kept so that recreate() can destroy and rebuild the activity while the
        // picker result is still outstanding.
        ActivityController<JigsawModelActivity> templates =
                Robolectric.buildActivity(JigsawModelActivity.class, new Intent(App.getContext(), JigsawModelActivity.class)).setup();
        idle();
        tapItem(templates.get(), R.id.templateList, 5);
        templates.get().findViewById(R.id.top_bar_right_text).performClick();
        Intent pickerIntent = started(templates.get(), MediaPickerActivity.class);
        Intent picked = pick(pickerIntent, pictures);
        // The result is delivered to the rebuilt instance. It must still start the jigsaw with
        // type 0, three pieces and a theme id, so the choice made before the rebuild survives it.
        templates.recreate();
        shadowOf(templates.get()).receiveResult(pickerIntent, Activity.RESULT_OK, picked);
        Intent jigsaw = started(templates.get(), JigsawActivity.class);
        assertEquals(0, jigsaw.getIntExtra("type", -1));
        assertEquals(3, jigsaw.getIntExtra("pieceSize", -1));
        assertNotEquals(-1, jigsaw.getIntExtra("themeId", -1));
    }
}
