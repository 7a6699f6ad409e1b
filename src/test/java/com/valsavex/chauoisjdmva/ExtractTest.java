/*
 * Drives the text extraction, colour recognition, 拍照答题 and notes screens, plus the policy pages,
 * in Robolectric against a StandInServer started once for the class. Tests that need the server
 * call useServer, which points the api.base system property at it, and the property is cleared
 * after every test. Pictures are drawn with Canvas, saved where the media picker lists them, and
 * chosen through the real MediaPickerActivity by pick. Answers arrive on the main looper, so await
 * and click keep idling it until the screens change.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaModel;
import com.valsavex.chauoisjdmva.activity.NoteActivity;
import com.valsavex.chauoisjdmva.activity.ToolActivity;
import com.valsavex.chauoisjdmva.activity.extract.BaikeActivity;
import com.valsavex.chauoisjdmva.activity.extract.ExtractScanActivity;
import com.valsavex.chauoisjdmva.activity.extract.PhotographActivity;
import com.valsavex.chauoisjdmva.activity.extract.ScanNext1Activity;
import com.valsavex.chauoisjdmva.activity.extract.ScanNext2Activity;
import com.valsavex.chauoisjdmva.adapter.NoteAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.media.picker.MediaPickerActivity;
import app.picker.res.IdRes;
import standin.StandInServer;

/** Text extraction and notes, recognition, 拍照答题 and the policy service, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtractTest {
    /**
     * Shared by all tests, started on port 0 so the system picks any free port.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forgetServer() {
        // Cleared after each test so a base address set by one test, including the closed port,
        // does not carry into the next.
        System.clearProperty("api.base");
    }

    private static void useServer() {
        System.setProperty("api.base", server.base());
    }

    @Test
    public void textExtractionKeepsANote() throws Exception {
        useServer();
        grantCamera();
        String picture = textPicture("扫描文字提取", "Hello OCR 2024");
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
        click(tool.findViewById(R.id.qib1));
        Intent scanIntent = shadowOf(tool).getNextStartedActivity();
        // The first tool entry opens the scanner with Type 2, the text extraction mode.
        assertEquals(2, scanIntent.getIntExtra("Type", 0));
        ExtractScanActivity scan = Robolectric.buildActivity(ExtractScanActivity.class, scanIntent).setup().get();
        pick(scan, scan.findViewById(R.id.albumPreview), picture);
        // Once a picture is picked, the scanner finishes and its next started activity is the
        // ScanNext2Activity result screen.
        assertTrue(scan.isFinishing());
        ScanNext2Activity result = Robolectric.buildActivity(ScanNext2Activity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        TextView text = result.findViewById(R.id.tv_text);
        // "识别中..." is the placeholder shown while the request runs; the test waits until it is
        // replaced.
        await(() -> !text.getText().toString().equals("识别中..."));
        assertEquals("扫描文字提取\nHello OCR 2024", text.getText().toString());

        // The second tool entry opens the notes list, whose first row must hold the same picture
        // path, the recognised text and today's date in yyyy-MM-dd.
        click(tool.findViewById(R.id.qib2));
        NoteActivity notes = Robolectric.buildActivity(NoteActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        RecyclerView list = notes.findViewById(R.id.rv);
        View row = list.getChildAt(0);
        assertEquals(picture, ((NoteAdapter) list.getAdapter()).getItem(0).getImg());
        assertEquals("扫描文字提取\nHello OCR 2024", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) row.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void takingAPictureWithoutACameraSaysSo() {
        grantCamera();
        ExtractScanActivity scan = Robolectric.buildActivity(ExtractScanActivity.class).setup().get();
        click(scan.findViewById(R.id.captureButton));
        // Robolectric gives the screen no working camera, so capturing shows the "拍摄异常！" tip and
        // the screen stays open.
        assertEquals("拍摄异常！", ShellTest.dialogMessage());
        assertTrue(!scan.isFinishing());
        click(scan.findViewById(R.id.captureButton));
        // After a second capture and one second of looper time, none of the tips may still be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Dialog tip : ShadowDialog.getShownDialogs()) assertFalse(tip.isShowing());
    }

    @Test
    public void failedRequestShowsTheErrorText() throws Exception {
        // Binds a free port and closes it at once, so requests to that address are very likely
        // refused and the token request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ScanNext2Activity scan = Robolectric.buildActivity(ScanNext2Activity.class,
                new Intent().putExtra("Path", textPicture("Hello"))).setup().get();
        TextView text = scan.findViewById(R.id.tv_text);
        await(() -> !text.getText().toString().equals("识别中..."));
        assertEquals("accessToken request error", text.getText().toString());

        useServer();
        // Appending ".txt" to a fresh picture's path names a separate file, which the next line
        // creates empty; both result screens must report "请求错误" for it.
        String notAPicture = save(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) + ".txt";
        new FileOutputStream(notAPicture).close();
        TextView words = Robolectric.buildActivity(ScanNext2Activity.class, new Intent().putExtra("Path", notAPicture))
                .setup().get().findViewById(R.id.tv_text);
        await(() -> !words.getText().toString().equals("识别中..."));
        assertEquals("请求错误", words.getText().toString());
        TextView state = Robolectric.buildActivity(ScanNext1Activity.class, new Intent().putExtra("Path", notAPicture))
                .setup().get().findViewById(R.id.tv_state);
        await(() -> !state.getText().toString().equals("识别中..."));
        assertEquals("请求错误", state.getText().toString());
    }

    @Test
    public void recognitionListsColoursAndOpensBaike() throws Exception {
        useServer();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        // The left 200 of 300 columns are red and the rest grey, so red covers two thirds of the
        // picture.
        new Canvas(bitmap).drawRect(0, 0, 200, 200, paint(Color.RED));
        grantCamera();
        ExtractScanActivity camera = Robolectric.buildActivity(ExtractScanActivity.class).setup().get();
        // The third type tab switches the scanner to Type 3, colour recognition, as the next
        // assertion checks.
        click(camera.findViewById(R.id.typeTab3));
        pick(camera, camera.findViewById(R.id.albumPreview), save(bitmap));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("Type", 0));
        ScanNext1Activity scan = Robolectric.buildActivity(ScanNext1Activity.class, next).setup().get();
        RecyclerView list = scan.findViewById(R.id.rv);
        // Exactly two rows are expected, red first and grey second; only the red row shows
        // tv_item3.
        await(() -> list.getChildCount() == 2);
        View red = list.getChildAt(0);
        View gray = list.getChildAt(1);
        assertEquals("红色", ((TextView) red.findViewById(R.id.tv_item1)).getText().toString());
        assertEquals(View.VISIBLE, red.findViewById(R.id.tv_item3).getVisibility());
        assertEquals("灰色", ((TextView) gray.findViewById(R.id.tv_item1)).getText().toString());
        assertEquals(View.INVISIBLE, gray.findViewById(R.id.tv_item3).getVisibility());

        // Tapping a colour row opens BaikeActivity, whose text must start with "红色是".
        red.performClick();
        Intent baike = shadowOf(scan).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(BaikeActivity.class, baike).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.contentText)).getText().toString().startsWith("红色是"));
    }

    @Test
    public void photographShowsTheMatchingQuestion() throws Exception {
        useServer();
        PhotographActivity photograph = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        TextView question = photograph.findViewById(R.id.tv_question);
        // A two-line picture: the question with its "4." prefix, and two of the options. The
        // screen must show the question without the prefix, all four options and the answer.
        pick(photograph, photograph.findViewById(R.id.btn_album), textPicture("4.直播PK条突然变蓝，代表？", "A.本方领先 B.对方领先"));
        await(() -> !question.getText().toString().equals("识别中..."));
        assertEquals("直播PK条突然变蓝，代表？", question.getText().toString());
        assertEquals("A. 本方领先\nB. 对方领先\nC. 平局\nD. 系统故障",
                ((TextView) photograph.findViewById(R.id.tv_options)).getText().toString());
        assertEquals("正确答案：B. 对方领先", ((TextView) photograph.findViewById(R.id.tv_answer)).getText().toString());

        // A picture with text that matches no question must show the no-match message.
        pick(photograph, photograph.findViewById(R.id.btn_album), textPicture("今天天气很好"));
        await(() -> !question.getText().toString().equals("识别中..."));
        assertEquals("没有找到匹配的题目", question.getText().toString());
    }

    @Test
    public void privacyPagesLoadThePageTheServiceNames() throws Exception {
        useServer();
        assertEquals("https://advert.example/m/com.valsavex.chauoisjdmva/privacy_policy.html", ShellTest.loadedPage(0, "隐私政策"));
        assertEquals("https://advert.example/m/com.valsavex.chauoisjdmva/user_agreement.html", ShellTest.loadedPage(1, "用户协议"));
    }

    /** A white picture with the lines printed on it in black, saved as PNG. */
    static String textPicture(String... lines) throws Exception {
        Paint paint = paint(Color.BLACK);
        paint.setTextSize(40);
        // Each line gets an 80 px band plus 40 px of margin, with its baseline at 70 + 80i. Two
        // lines give a 900x200 picture with baselines at 70 and 150.
        Bitmap bitmap = Bitmap.createBitmap(900, 80 * lines.length + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            new Canvas(bitmap).drawText(lines[i], 30, 70 + 80 * i, paint);
        }
        return save(bitmap);
    }

    private static Paint paint(int colour) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colour);
        return paint;
    }

    /** Saved where the media picker looks for pictures. */
    private static String save(Bitmap bitmap) throws Exception {
        // createTempFile adds a unique middle part to the name, so repeated saves never overwrite
        // each other.
        File file = File.createTempFile("picture", ".png", App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void grantCamera() {
        // Grants camera and storage together, before the scanner screen is created.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper after the click lets any work the click posted run before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the album button, then in the media picker a tap on the picture and on 确定. */
    @SuppressWarnings("unchecked")
    static void pick(Activity activity, View albumButton, String picture) {
        click(albumButton);
        // The album button must have started the media picker; its intent is reused to deliver the
        // picker's result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.mediaList);
        // Taps the thumbnail at position 0; the path assertion below fails if the picker listed a
        // different picture first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        click(picker.findViewById(IdRes.btnConfirm));
        assertEquals(picture, ((ArrayList<MediaModel>) shadowOf(picker).getResultIntent().getSerializableExtra(MediaPickerActivity.DATA)).get(0).getPath());
        // Hands the picker's OK result to the screen the way the framework would, then idles so
        // the screen acts on it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the requests answer on it), at most 20 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 800 rounds of a 25 ms sleep and an idle, about 20 s of sleeping; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
