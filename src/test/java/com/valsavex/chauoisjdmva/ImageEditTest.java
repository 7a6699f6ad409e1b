/*
 * Drives the picture-editing tab and the media picker under Robolectric. Tasks posted to the main
 * looper run only when the test idles it, so each UI step is followed by idle(). picture() writes
 * real PNG files into the app's external Pictures folder for the picker to list. The first test
 * follows one such file from a tool tile, through the picker's result, to the editor intent; the
 * second checks the save screen, and the third checks the picker's selection rules on three files.
 * openPicker and tapThumbnail wrap the build-then-idle and click-then-idle pairs that the picker
 * test repeats.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.image.PsBlurActivity;
import com.valsavex.chauoisjdmva.activity.image.PsSaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.media.picker.MediaPickerActivity;
import app.picker.res.IdRes;

/** The 修图 tab: picking a picture for an editor, and the save screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    /**
     * Fills a w by h ARGB bitmap with one opaque colour and saves it losslessly as PNG under name,
     * returning the absolute path that later intent extras are compared with; mkdirs covers a
     * Pictures folder that does not exist yet, and an existing file of the same name is
     * overwritten.
     */
    static String picture(String name, int w, int h) throws Exception {
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Runs every task queued on the main looper that is due now, while delayed tasks stay queued;
     * ShellTest.click differs in also advancing the clock by one second.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAToolPicksAPictureAndOpensThatEditor() throws Exception {
        String path = picture("beach.png", 40, 30);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShellTest.openTab(launcher, "修图");
        RecyclerView grid = launcher.findViewById(R.id.rv_fun);
        // Adapter position 4 must hold the blur tool; the title check makes a change in the grid's
        // order fail here rather than send the test to another editor.
        View blurTile = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("虚化", ((TextView) blurTile.findViewById(R.id.title)).getText().toString());
        blurTile.performClick();
        idle();

        // The tile does not open the editor directly: it starts the picker, whose parameter
        // carries request code 4.
        Intent pickerIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        MediaPickerParameter parameter = (MediaPickerParameter) pickerIntent.getSerializableExtra(MediaPickerActivity.PARAMETER);
        assertEquals(4, parameter.getRequestCode());

        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pickerIntent).setup().get();
        idle();
        // Confirming with nothing selected must leave the picker open; the item count of one below
        // relies on beach.png being the only picture the picker finds.
        picker.findViewById(IdRes.btnConfirm).performClick();
        assertTrue("nothing chosen yet: the picker stays", !picker.isFinishing());
        RecyclerView list = picker.findViewById(R.id.mediaList);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        picker.findViewById(IdRes.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Hands the picker's result intent back to the launcher as if the picker had finished; the
        // launcher then starts the blur editor with the chosen path under Picture and Flag 0, and
        // -1 as the default makes a missing Flag fail the check.
        shadowOf(launcher).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PsBlurActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("Picture"));
        assertEquals(0, editor.getIntExtra("Flag", -1));
    }

    @Test
    public void saveScreenShowsThePathAndReportsDone() throws Exception {
        String path = picture("saved.png", 20, 20);
        PsSaveActivity save = Robolectric.buildActivity(PsSaveActivity.class,
                PsSaveActivity.Companion.createIntent(App.getContext(), path)).setup().get();
        // Uses contains, not equals, so the label may hold other text around the path.
        assertTrue(((TextView) save.findViewById(R.id.savedPath)).getText().toString().contains(path));
        // The top bar's right text is the done action: it sets RESULT_OK and finishes the screen.
        save.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertTrue(save.isFinishing());
    }

    /** The picker's rules: numbered choices up to max, single choice replaces, preview instead of choosing. */
    @Test
    public void pickerKeepsToMaxNumbersChoicesAndPreviews() throws Exception {
        // Timestamps of 3,000,000, 2,000,000 and 1,000,000 ms make p0 the newest file and p2 the
        // oldest; the checks below take positions 0, 1 and 2 to be p0, p1 and p2, the order of
        // these times from newest down.
        for (int i = 0; i < 3; i++) {
            new File(picture("p" + i + ".png", 20, 20)).setLastModified(1_000_000L * (3 - i));
        }
        // max(2) caps the selection at two, and showNum(true) labels each choice with its order.
        MediaPickerActivity picker = openPicker(new MediaPickerParameter().max(2).showNum(true));
        RecyclerView list = picker.findViewById(R.id.mediaList);
        tapThumbnail(list, 0);
        tapThumbnail(list, 1);
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.numOval)).getText().toString());
        // A third pick over the maximum of two is refused with a toast.
        tapThumbnail(list, 2);
        assertEquals("最多选择2张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Tapping p0 again deselects it, so the result holds only p1.
        tapThumbnail(list, 0);
        picker.findViewById(IdRes.btnConfirm).performClick();
        java.util.List<?> chosen = (java.util.List<?>) shadowOf(picker).getResultIntent().getSerializableExtra(MediaPickerActivity.DATA);
        assertEquals(1, chosen.size());
        assertTrue(((com.doris.media.picker.model.MediaModel) chosen.get(0)).getPath().endsWith("p1.png"));

        // Default parameters select one picture at a time, so tapping p2 replaces p0.
        MediaPickerActivity single = openPicker(new MediaPickerParameter());
        RecyclerView singleList = single.findViewById(R.id.mediaList);
        tapThumbnail(singleList, 0);
        tapThumbnail(singleList, 2);
        single.findViewById(IdRes.btnConfirm).performClick();
        chosen = (java.util.List<?>) shadowOf(single).getResultIntent().getSerializableExtra(MediaPickerActivity.DATA);
        assertEquals(1, chosen.size());
        assertTrue(((com.doris.media.picker.model.MediaModel) chosen.get(0)).getPath().endsWith("p2.png"));

        // With needPreview the tap opens a preview dialog instead of selecting, so confirming
        // leaves the picker open.
        MediaPickerActivity preview = openPicker(new MediaPickerParameter().needPreview(true));
        tapThumbnail(preview.findViewById(R.id.mediaList), 0);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        preview.findViewById(IdRes.btnConfirm).performClick();
        assertTrue("a preview chooses nothing", !preview.isFinishing());
    }

    /**
     * Builds the picker with the given parameter in its PARAMETER extra, then idles so the work it
     * posted during setup runs before the list is read.
     */
    private static MediaPickerActivity openPicker(MediaPickerParameter parameter) {
        Intent intent = new Intent(App.getContext(), MediaPickerActivity.class).putExtra(MediaPickerActivity.PARAMETER, parameter);
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    private static void tapThumbnail(RecyclerView list, int position) {
        // The position must already be laid out, or findViewHolderForAdapterPosition returns null
        // and this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        idle();
    }
}
