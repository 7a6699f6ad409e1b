package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavex.chauoisjdmva.activity.image.FrameActivity;
import com.valsavex.chauoisjdmva.activity.image.FramePhotoActivity;
import com.valsavex.chauoisjdmva.activity.image.MaskActivity;
import com.valsavex.chauoisjdmva.activity.image.MaskShapeActivity;
import com.valsavex.chauoisjdmva.activity.image.PsBlurActivity;
import com.valsavex.chauoisjdmva.activity.image.PsFilterActivity;
import com.valsavex.chauoisjdmva.activity.image.PsLightActivity;
import com.valsavex.chauoisjdmva.activity.image.PsMosaicActivity;
import com.valsavex.chauoisjdmva.activity.image.PsSaveActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceCanvasActivity;
import com.valsavex.chauoisjdmva.activity.image.SpaceRatioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.media.picker.MediaPickerActivity;
import app.picker.res.IdRes;

/** The editors of the hub's second row: mosaic, light, frame, space, mask; camera, format conversion and jigsaw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEdit2Test {

    /** A picture in the app's picture folder: one colour, or (gradient) red rising from left to right. */
    static String picture(String name, int w, int h, int color, boolean gradient) throws Exception {
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int x = 0; gradient && x < w; x++) {
            for (int y = 0; y < h; y++) bitmap.setPixel(x, y, Color.rgb(x * 255 / w, 80, 160));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads and the main looper run until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ok);
    }

    /** A drag along the seek bar ending at progress. */
    static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static Intent editor(Class<?> editor, String picture) {
        return new Intent(App.getContext(), editor).putExtra("Picture", picture);
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/shots").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    @Test
    public void mosaicTurnsThePaintedStripIntoBlocksOfTheChosenSize() throws Exception {
        String path = picture("street.png", 200, 100, 0, true);
        PsMosaicActivity mosaic = Robolectric.buildActivity(PsMosaicActivity.class, editor(PsMosaicActivity.class, path)).setup().get();
        idle();
        drag(mosaic.findViewById(R.id.mosaicSizeSeekBar), 10);
        assertEquals("20", ((android.widget.TextView) mosaic.findViewById(R.id.mosaicSizeText)).getText().toString());
        View view = mosaic.findViewById(R.id.mosaicView);
        float scale = view.getWidth() / 200f;
        touch(view, MotionEvent.ACTION_DOWN, 10 * scale, 50 * scale);
        touch(view, MotionEvent.ACTION_MOVE, 190 * scale, 50 * scale);
        touch(view, MotionEvent.ACTION_UP, 190 * scale, 50 * scale);
        shot(mosaic, "mosaic");
        mosaic.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(mosaic::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(mosaic).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(mosaic).getResultIntent().getStringExtra("Picture"));
        assertEquals(200, result.getWidth());
        // one block of 20 x 20 (its edges blurred a pixel by the JPEG), the next block another colour
        int block = result.getPixel(82, 42);
        for (int x = 82; x < 98; x++) {
            for (int y = 42; y < 58; y++) assertEquals(Color.red(block), Color.red(result.getPixel(x, y)), 2);
        }
        assertNotEquals(Color.red(result.getPixel(102, 50)), Color.red(block), 10);
        assertEquals(0, Color.red(result.getPixel(0, 2)), 4);
        assertEquals(Color.red(result.getPixel(150, 2)), 190, 4);
    }

    @Test
    public void lightBlendsTheChosenEffectAtTheChosenStrengthAndSaves() throws Exception {
        String path = picture("sky.png", 200, 200, 0xFF2040C0, false);
        PsLightActivity light = Robolectric.buildActivity(PsLightActivity.class, editor(PsLightActivity.class, path).putExtra("Flag", 0)).setup().get();
        idle();
        RecyclerView list = light.findViewById(R.id.lightList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        drag(light.findViewById(R.id.seekBar), 50);
        idle();
        shot(light, "light");
        light.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(light::isFinishing);

        Intent save = shadowOf(light).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        Bitmap result = BitmapFactory.decodeFile(save.getStringExtra("Picture"));
        Bitmap effect = BitmapFactory.decodeResource(light.getResources(), R.raw.xkda01);
        int ring = effect.getPixel(128, 12);
        float alpha = (255 - 50 * 2) / 255f;
        assertEquals(Color.red(ring) * alpha + 0x20 * (1 - alpha), Color.red(result.getPixel(100, 10)), 6);
        assertEquals(Color.blue(ring) * alpha + 0xC0 * (1 - alpha), Color.blue(result.getPixel(100, 10)), 6);
        assertEquals(0xC0, Color.blue(result.getPixel(100, 100)), 4);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps tool position of a hub's strip; returns the editor it opened. */
    static Intent tool(Activity hub, int list, int position, Class<?> expected) {
        ((RecyclerView) hub.findViewById(list)).scrollToPosition(position);
        idle();
        ((RecyclerView) hub.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent as another screen gets it: through a parcel, so extras are copies. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(App.class.getClassLoader());
        return copy;
    }

    /** Runs the editor the hub opened and hands its result back to the hub. */
    static <T extends Activity> T edit(Activity hub, Intent intent, Class<T> type, java.util.function.Consumer<T> user) throws Exception {
        T editor = open(type, parcelled(intent));
        user.accept(editor);
        waitFor(editor::isFinishing);
        try { shot(editor, type.getSimpleName()); } catch (Exception e) { throw new RuntimeException(e); }
        shadowOf(hub).receiveResult(intent, shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        idle();
        return editor;
    }

    /** The centre colour of the picture an ImageView shows. */
    static int shown(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Picks the pictures at these positions in the picker the intent opens; returns the result. */
    static Intent pick(Intent pickerIntent, int... positions) {
        MediaPickerActivity picker = open(MediaPickerActivity.class, pickerIntent);
        RecyclerView list = picker.findViewById(R.id.mediaList);
        for (int position : positions) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        }
        picker.findViewById(IdRes.id).performClick();
        return shadowOf(picker).getResultIntent();
    }

    /** The picture the hub saved, once PsSaveActivity opens. */
    static Bitmap saved(Activity hub) throws Exception {
        hub.findViewById(R.id.top_bar_right_image).performClick();
        Intent[] save = new Intent[1];
        waitFor(() -> (save[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(PsSaveActivity.class.getName(), save[0].getComponent().getClassName());
        return BitmapFactory.decodeFile(save[0].getStringExtra("Picture"));
    }

    @Test
    public void frameAppliesTheChosenFrameStepsThroughRecordsAndSaves() throws Exception {
        String blue = picture("portrait.png", 120, 160, 0xFF2040C0, false);
        String red = picture("edited.png", 120, 160, 0xFFC02020, false);
        FrameActivity frame = open(FrameActivity.class, editor(FrameActivity.class, blue));
        edit(frame, tool(frame, R.id.recyclerView, 0, FramePhotoActivity.class), FramePhotoActivity.class, photo -> {
            ((RecyclerView) photo.findViewById(R.id.frameList)).findViewHolderForAdapterPosition(0).itemView.performClick();
            photo.findViewById(R.id.top_bar_right_image).performClick();
        });
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ivFrame).getVisibility());
        Intent filter = tool(frame, R.id.recyclerView, 1, PsFilterActivity.class);
        shadowOf(frame).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("Picture", red));
        ImageView picture = frame.findViewById(R.id.ivPicture);
        waitFor(() -> shown(picture) == 0xFFC02020);
        assertTrue(frame.findViewById(R.id.qibUndo).isEnabled());
        frame.findViewById(R.id.qibUndo).performClick();
        waitFor(() -> shown(picture) == 0xFF2040C0);
        assertTrue(!frame.findViewById(R.id.qibUndo).isEnabled() && frame.findViewById(R.id.qibRedo).isEnabled());
        frame.findViewById(R.id.qibRedo).performClick();
        waitFor(() -> shown(picture) == 0xFFC02020);
        touch(frame.findViewById(R.id.qibCompare), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ivOriginal).getVisibility());
        touch(frame.findViewById(R.id.qibCompare), MotionEvent.ACTION_UP, 1, 1);
        shot(frame, "frame");

        Bitmap result = saved(frame);
        int ring = BitmapFactory.decodeResource(frame.getResources(), R.mipmap.gsda01).getPixel(128, 12);
        assertEquals(Color.red(ring), Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 40)), 6);
        assertEquals(0xC0, Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)), 6);
    }

    @Test
    public void spaceAppliesRatioPaddingAndBackgroundAndSaves() throws Exception {
        String blue = picture("tall.png", 120, 160, 0xFF2040C0, false);
        picture("grass.png", 50, 50, 0xFF20A040, false);
        SpaceActivity space = open(SpaceActivity.class, editor(SpaceActivity.class, blue));
        edit(space, tool(space, R.id.rvStyle, 5, SpaceRatioActivity.class), SpaceRatioActivity.class, ratio -> {
            ((android.widget.RadioButton) ratio.findViewById(R.id.rb_ratio2)).performClick();
            ratio.findViewById(R.id.top_bar_right_image).performClick();
        });
        drag(space.findViewById(R.id.sbPadding), 40);
        edit(space, tool(space, R.id.rvStyle, 1, SpaceCanvasActivity.class), SpaceCanvasActivity.class, canvas -> {
            canvas.findViewById(R.id.backgroundButton).performClick();
            Intent pickerIntent = shadowOf(canvas).getNextStartedActivity();
            shadowOf(canvas).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, 0));
            canvas.findViewById(R.id.top_bar_right_image).performClick();
        });
        tool(space, R.id.rvStyle, 2, PsBlurActivity.class);
        View canvas = space.findViewById(R.id.flCanvas);
        assertEquals(4 / 3f, canvas.getWidth() / (float) canvas.getHeight(), 0.02);
        shot(space, "space");

        Bitmap result = saved(space);
        assertEquals(4 / 3f, result.getWidth() / (float) result.getHeight(), 0.02);
        int band = result.getPixel(result.getWidth() / 2, 2);
        assertEquals(0xA0 * 0.7 + 255 * 0.3, Color.green(band), 8);
        assertEquals(0x20 * 0.7 + 255 * 0.3, Color.red(band), 8);
        assertEquals(0xC0, Color.blue(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)), 6);
    }

    @Test
    public void maskAppliesShapeAndColourStepsThroughRecordsAndSaves() throws Exception {
        String blue = picture("square.png", 160, 160, 0xFF2040C0, false);
        MaskActivity mask = open(MaskActivity.class, editor(MaskActivity.class, blue));
        edit(mask, tool(mask, R.id.toolList, 0, MaskShapeActivity.class), MaskShapeActivity.class, shape -> {
            ((RecyclerView) shape.findViewById(R.id.BottomListId)).findViewHolderForAdapterPosition(0).itemView.performClick();
            shape.findViewById(R.id.top_bar_right_image).performClick();
        });
        edit(mask, tool(mask, R.id.toolList, 2, SpaceCanvasActivity.class), SpaceCanvasActivity.class, canvas -> {
            View shade = canvas.findViewById(R.id.shadeColorPicker);
            touch(shade, MotionEvent.ACTION_DOWN, shade.getWidth() / 2f, 1);
            touch(shade, MotionEvent.ACTION_UP, shade.getWidth() / 2f, 1);
            canvas.findViewById(R.id.top_bar_right_image).performClick();
        });
        shot(mask, "mask");

        Bitmap result = saved(mask);
        int centre = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertEquals(0, Color.red(centre), 8);
        assertEquals(255, Color.green(centre), 8);
        assertEquals(0xC0, Color.blue(result.getPixel(result.getWidth() / 2, result.getHeight() / 20)), 8);
    }
}
