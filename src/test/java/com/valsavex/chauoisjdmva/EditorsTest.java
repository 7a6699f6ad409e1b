/*
 * Runs each image editor in Robolectric with native graphics on a generated two-colour PNG,
 * applies one tool, presses the top-bar confirm, and decodes the file the editor wrote. Opening
 * goes through startedBy or the editor's createIntent, then open, then confirm and saved, in that
 * order. The flagged argument tells saved where to find the path: the intent handed to
 * PsSaveActivity or the activity result. Pixel checks use near and changed, which compare against
 * the red left half and the blue right half. The last two tests cover bad input and the PsActivity
 * round trip through an editor and the save screen.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavex.chauoisjdmva.activity.image.PsActivity;
import com.valsavex.chauoisjdmva.activity.image.PsBlurActivity;
import com.valsavex.chauoisjdmva.activity.image.PsCropActivity;
import com.valsavex.chauoisjdmva.activity.image.PsFilterActivity;
import com.valsavex.chauoisjdmva.activity.image.PsGraffitiActivity;
import com.valsavex.chauoisjdmva.activity.image.PsRotateActivity;
import com.valsavex.chauoisjdmva.activity.image.PsSaveActivity;
import com.valsavex.chauoisjdmva.activity.image.PsStickerActivity;
import com.valsavex.chauoisjdmva.activity.image.PsTxtActivity;
import com.valsavex.chauoisjdmva.activity.image.PsVignetteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/**
 * The eight editors and the PsActivity hub: each applies its tool to a 120x80 picture (left half
 * red, right half blue), confirms, and the saved picture shows the edit. Editors opened with a
 * Flag (as the 修图 tab opens them) go on to PsSaveActivity; without one they return the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {
    /**
     * Both colours are opaque and far apart in the red and blue channels, so near never mistakes
     * one half for the other.
     */
    static final int RED = 0xFFCC3333;
    static final int BLUE = 0xFF3366CC;

    static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BLUE);
        // Columns 0 to 59 become red and columns 60 to 119 stay blue, so the halves meet at x =
        // 60.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) bitmap.setPixel(x, y, RED);
        // Every call overwrites the same cache file, so each test starts from an identical
        // picture.
        File file = new File(App.getContext().getCacheDir(), "two-halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The intent that an editor's own start(activity, picture, flag) sends, as the 修图 tab uses it. */
    static Intent startedBy(Consumer<Activity> start) {
        // A plain, fully set-up Activity acts as the caller, so the shadow records whatever intent
        // the start method sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // Loads the class named in the intent's component, so the intent must be explicit; the
        // unchecked cast fails if the caller expects a different activity type.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ImageEditTest.idle();
        return activity;
    }

    static void confirm(Activity editor) {
        // Every editor and the hub use the top bar's right image as their confirm button.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        ImageEditTest.idle();
    }

    /** Waits for the editor's save, then decodes what it saved: from its result, or what it hands PsSaveActivity. */
    static Bitmap saved(Activity editor, boolean flagged) throws Exception {
        // The path is only read after awaitSave returns, because the editors finish or start the
        // next screen only once the file is written.
        awaitSave(editor);
        String path;
        if (flagged) {
            // getNextStartedActivity removes the intent from the shadow's queue, so a second call
            // would not see it again.
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
            path = next.getStringExtra("Picture");
        } else {
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            path = shadowOf(editor).getResultIntent().getStringExtra("Picture");
        }
        // Checks that the output lands under the app's save folder and not back on the source
        // file.
        assertTrue(path.startsWith(App.getInstance().getSavePath()));
        return BitmapFactory.decodeFile(path);
    }

    static void awaitSave(Activity editor) throws Exception {
        // Polls at most 500 times with 10 ms sleeps and stops once the editor is finishing or has
        // started another activity. A timeout does not fail here; the assertions in saved do.
        for (int i = 0; i < 500 && !editor.isFinishing() && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            ImageEditTest.idle();
        }
    }

    static boolean near(int color, int expected) {
        // Alpha is ignored and each channel may be off by up to 39. For example, a red of 170
        // against RED's 0xCC (204) differs by 34 and still counts as near.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /** Pixels that are neither of the two halves' colours. */
    static int changed(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (!near(bitmap.getPixel(x, y), x < bitmap.getWidth() / 2 ? RED : BLUE)) count++;
        return count;
    }

    static void stopDrag(Activity activity, int seekBarId, int progress) {
        SeekBar seekBar = activity.findViewById(seekBarId);
        seekBar.setProgress(progress);
        // setProgress alone only reports onProgressChanged; calling the registered listener's
        // onStopTrackingTouch acts like the end of a drag, and these tests rely on that to apply
        // the value.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    static void tap(RecyclerView list, int position) {
        // The item must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ImageEditTest.idle();
    }

    @Test
    public void cropOneToOneSavesASquare() throws Exception {
        String path = picture();
        // Opened through start with a flag, so saved is told to look for the PsSaveActivity
        // hand-off.
        PsCropActivity crop = open(startedBy(host -> PsCropActivity.companion.start(host, path, 0)));
        crop.findViewById(R.id.rb_crop2).performClick();
        confirm(crop);
        Bitmap square = saved(crop, true);
        // A 1:1 frame on a 120x80 picture is limited by the short side, so the result is 80x80.
        assertEquals(80, square.getWidth());
        assertEquals(80, square.getHeight());
    }

    @Test
    public void cropFreeFrameResizesByItsCorner() throws Exception {
        PsCropActivity crop = open(PsCropActivity.companion.createIntent(App.getContext(), picture()));
        ImageView view = crop.findViewById(R.id.cropView);
        // Maps the drawable's top-left corner and its centre into view coordinates through the
        // image matrix; the padding is added next because touches are relative to the view, not to
        // its content area.
        float[] cornerToMiddle = {0, 0, view.getDrawable().getIntrinsicWidth() / 2f, view.getDrawable().getIntrinsicHeight() / 2f};
        view.getImageMatrix().mapPoints(cornerToMiddle);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN uses indices 0 and 1, the corner; MOVE and UP use indices 2 and 3, the centre.
            int at = action == MotionEvent.ACTION_DOWN ? 0 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cornerToMiddle[at] + view.getPaddingLeft(), cornerToMiddle[at + 1] + view.getPaddingTop(), 0));
        }
        confirm(crop);
        // Dragging the top-left corner to the centre leaves the bottom-right quarter, 60x40 and
        // entirely blue, which is why pixel (0, 0) is checked against BLUE.
        Bitmap quarter = saved(crop, false);
        assertEquals(60, quarter.getWidth());
        assertEquals(40, quarter.getHeight());
        assertTrue(near(quarter.getPixel(0, 0), BLUE));
    }

    @Test
    public void rotateSwapsWidthAndHeight() throws Exception {
        PsRotateActivity rotate = open(PsRotateActivity.launcher.createIntent(App.getContext(), picture()));
        rotate.findViewById(R.id.rotateButton).performClick();
        confirm(rotate);
        Bitmap rotated = saved(rotate, false);
        assertEquals(80, rotated.getWidth());
        assertEquals(120, rotated.getHeight());
        // A left turn sends source column x to row 119 - x, so the red columns 0 to 59 fill rows
        // 60 to 119 and (40, 110) lies in them.
        assertTrue("turned left: red ends at the bottom", near(rotated.getPixel(40, 110), RED));
    }

    @Test
    public void rotateAndFlipWithAnUnreadablePictureKeepTheScreenOpen() throws Exception {
        File broken = new File(App.getContext().getCacheDir(), "broken.png");
        // An empty file that exists, so the path passes any existence check but the picture cannot
        // be decoded.
        new FileOutputStream(broken).close();
        PsRotateActivity rotate = open(PsRotateActivity.launcher.createIntent(App.getContext(), broken.getPath()));
        for (int button : new int[]{R.id.rotateButton, R.id.flipHorizontalButton, R.id.flipVerticalButton}) {
            rotate.findViewById(button).performClick();
        }
        // None of rotate, horizontal flip or vertical flip may close the editor when there is no
        // picture to work on.
        assertFalse(rotate.isFinishing());
    }

    @Test
    public void filterGreysThePicture() throws Exception {
        String path = picture();
        PsFilterActivity filter = open(startedBy(host -> PsFilterActivity.Companion.start(host, path, 0)));
        tap(filter.findViewById(R.id.mRvFilter), 0);
        confirm(filter);
        int red = saved(filter, true).getPixel(20, 40);
        // Greyscale means the channels nearly match: at (20, 40) in the red half, red must be
        // within 9 of both blue and green.
        assertTrue(Math.abs(Color.red(red) - Color.blue(red)) < 10 && Math.abs(Color.red(red) - Color.green(red)) < 10);
    }

    @Test
    public void textIsDrawnIntoThePicture() throws Exception {
        PsTxtActivity txt = open(PsTxtActivity.Launcher.createIntent(App.getContext(), picture()));
        txt.findViewById(R.id.qibText).performClick();
        ImageEditTest.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Types the text into the first EditText found in the dialog's view tree, then confirms
        // with the positive button.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("水印 Text");
        ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ImageEditTest.idle();
        confirm(txt);
        // More than 100 pixels that match neither half's colour show that the text was rendered
        // into the saved file.
        assertTrue(changed(saved(txt, false)) > 100);
    }

    @Test
    public void blurMixesTheHalvesAtTheirEdge() throws Exception {
        String path = picture();
        PsBlurActivity blur = open(startedBy(host -> PsBlurActivity.companion.start(host, path, 0)));
        stopDrag(blur, R.id.seekBar, 60);
        confirm(blur);
        Bitmap blurred = saved(blur, true);
        assertEquals(120, blurred.getWidth());
        // Columns 57 and 62 lie within three pixels of the boundary at x = 60, so a blur must pull
        // each toward the other half's colour; the size stays 120 wide.
        assertTrue(!near(blurred.getPixel(57, 40), RED) && !near(blurred.getPixel(62, 40), BLUE));
        // Column 5 lies far from the edge and must stay red, so the blur is local and not a tint
        // over the whole picture.
        assertTrue(near(blurred.getPixel(5, 40), RED));
    }

    @Test
    public void vignetteDarkensTheCornersOnly() throws Exception {
        PsVignetteActivity vignette = open(PsVignetteActivity.Companion.createIntent(App.getContext(), picture()));
        stopDrag(vignette, R.id.seekBar, 100);
        confirm(vignette);
        Bitmap shaded = saved(vignette, false);
        assertTrue(near(shaded.getPixel(50, 40), RED) && near(shaded.getPixel(70, 40), BLUE));
        // At full strength, points near the centre stay near their colours, while the top-left red
        // channel and the bottom-right blue channel fall below 40.
        assertTrue(Color.red(shaded.getPixel(1, 1)) < 40 && Color.blue(shaded.getPixel(118, 78)) < 40);
    }

    @Test
    public void graffitiStrokeAppearsInThePicture() throws Exception {
        String path = picture();
        PsGraffitiActivity graffiti = open(startedBy(host -> PsGraffitiActivity.Companion.start(host, path, 0)));
        // Sets the brush width before drawing; the stroke then runs across the canvas at
        // mid-height from 2 px inside each edge.
        stopDrag(graffiti, R.id.sb_width, 45);
        View canvas = graffiti.findViewById(R.id.graffiti_view);
        float y = canvas.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, canvas.getWidth() - 2, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, canvas.getWidth() - 2, y, 0));
        confirm(graffiti);
        Bitmap drawn = saved(graffiti, true);
        // The test expects the stroke to come out cyan at row 40 in both halves, while row 10,
        // above the stroke, keeps the red.
        assertTrue(near(drawn.getPixel(30, 40), Color.CYAN) && near(drawn.getPixel(90, 40), Color.CYAN));
        assertTrue(near(drawn.getPixel(30, 10), RED));
    }

    @Test
    public void stickerIsDrawnIntoThePicture() throws Exception {
        PsStickerActivity sticker = open(PsStickerActivity.Companion.createIntent(App.getContext(), picture()));
        // Picks the first sticker category, then the first sticker in the list that it fills.
        tap(sticker.findViewById(R.id.rv_sticker_types), 0);
        tap(sticker.findViewById(R.id.rv_stickers), 0);
        confirm(sticker);
        assertTrue(changed(saved(sticker, false)) > 100);
    }

    @Test
    public void missingPictureClosesAnEditorAndAnUnreadableOneShowsATip() throws Exception {
        File broken = new File(App.getContext().getCacheDir(), "broken.png");
        new FileOutputStream(broken).close();
        // Each editor's intent with an empty picture path, plus the hub opened without any Picture
        // extra.
        Intent[] editors = {PsCropActivity.companion.createIntent(App.getContext(), ""),
                PsRotateActivity.launcher.createIntent(App.getContext(), ""), PsFilterActivity.Companion.createIntent(App.getContext(), ""),
                PsTxtActivity.Launcher.createIntent(App.getContext(), ""), PsBlurActivity.companion.createIntent(App.getContext(), ""),
                PsVignetteActivity.Companion.createIntent(App.getContext(), ""), PsGraffitiActivity.Companion.newIntent(App.getContext(), ""),
                PsStickerActivity.Companion.createIntent(App.getContext(), ""), new Intent(App.getContext(), PsActivity.class)};
        for (Intent editor : editors) {
            // With no usable path, every screen must finish during setup.
            assertTrue(open(editor).isFinishing());
            // Clears the dialog record so getLatestDialog below can only return a dialog shown by
            // this screen.
            ShadowDialog.reset();
            // Copies the intent and overrides the Picture extra with the empty file; the screen
            // must then stay open and show a dialog containing a TextView whose text is exactly
            // "图片错误".
            Activity unreadable = open(new Intent(editor).putExtra("Picture", broken.getPath()));
            assertFalse(unreadable.isFinishing());
            assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "图片错误"));
        }
    }

    @Test
    public void hubShowsWhatAnEditorReturnsAndSavesIt() throws Exception {
        String path = picture();
        PsActivity hub = open(startedBy(host -> PsActivity.Companion.start(host, path)));
        RecyclerView strip = hub.findViewById(R.id.recyclerView);
        // The hub's tool strip must hold 13 entries; position 1 starts the editor that the test
        // opens as PsRotateActivity.
        assertEquals(13, strip.getAdapter().getItemCount());
        tap(strip, 1);
        Intent toRotate = shadowOf(hub).getNextStartedActivity();
        PsRotateActivity rotate = open(toRotate);
        rotate.findViewById(R.id.rotateButton).performClick();
        confirm(rotate);
        saved(rotate, false);
        // Hands the rotate editor's result back to the hub, which must then show the rotated
        // picture, 80 wide.
        shadowOf(hub).receiveResult(toRotate, Activity.RESULT_OK, shadowOf(rotate).getResultIntent());
        ImageEditTest.idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.psImage)).getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());

        // The confirm button is pressed twice: once here and once inside confirm, which also calls
        // ImageEditTest.idle.
        hub.findViewById(R.id.top_bar_right_image).performClick();
        confirm(hub);
        awaitSave(hub);
        // peek leaves the intent queued for saved to consume, and the copy kept here is needed
        // later to return the save screen's result.
        Intent saveScreen = shadowOf(hub).peekNextStartedActivity();
        // The saved picture is the rotated one, so its height is 120.
        assertEquals(120, saved(hub, true).getHeight());
        awaitSave(hub);
        // After the save, no loading dialog may still be showing.
        for (Dialog loading : ShadowDialog.getShownDialogs()) assertFalse(loading.isShowing());
        shadowOf(hub).receiveResult(saveScreen, Activity.RESULT_OK, null);
        // An OK result from the save screen must close the hub.
        assertTrue(hub.isFinishing());
    }

    static <V extends View> V find(View view, Class<V> type) {
        return find(view, type, null);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type, String text) {
        // Depth-first in child order, returning the first match. When text is given, the match
        // must be a TextView whose text equals it exactly; with a type that is not a TextView, the
        // cast throws.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) return (V) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
