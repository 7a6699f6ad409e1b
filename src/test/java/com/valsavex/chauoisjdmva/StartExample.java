/*
 * Captures the launcher's tabs in turn. For each bottom tab it clicks, waits for lists to fill,
 * appends a header and every visible text to screen.txt, and draws the window's decor view into
 * tabN.png. NATIVE graphics mode lets Robolectric draw real pixels into that bitmap. hasEmptyList
 * decides when to stop waiting and writeTexts writes the texts out; both walk the view tree
 * depth-first and skip subtrees that are not visible.
 */
package com.valsavex.chauoisjdmva;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import standin.StandInServer;

/**
 * The README's start command: does the host's part under Robolectric. It starts the stand-in
 * server and points api.base at it, starts the launcher activity, agrees to the privacy dialog, and writes what LauncherActivity shows to
 * target/start/ (screen.txt and one PNG per tab).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.setProperty("api.base", StandInServer.start(0).base());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The launcher is built from the intent that StartActivity started rather than a fresh
        // one, so it gets whatever extras the start screen passed.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        File out = new File("target/start");
        out.mkdirs();
        ViewGroup tabs = launcher.findViewById(R.id.ll_tabs);
        // UTF-8 keeps the Chinese tab titles and labels readable in the file.
        try (PrintWriter text = new PrintWriter(new File(out, "screen.txt"), "UTF-8")) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                View root = launcher.getWindow().getDecorView();
                // pages load their lists and pictures on worker threads: wait half a second, and (10 s at most)
                // until each list shows something
                for (int wait = 0; wait < 40 && (wait < 2 || hasEmptyList(root)); wait++) {
                    Thread.sleep(250);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                text.println("== tab " + i + ": " + ((TextView) tabs.getChildAt(i)).getText());
                writeTexts(root, text);
                // Sized from the decor view's laid-out size; Bitmap.createBitmap throws if either
                // dimension is zero.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream png = new FileOutputStream(new File(out, "tab" + i + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
            }
        }
        System.out.println("LauncherActivity written to " + out.getAbsolutePath());
    }

    private static boolean hasEmptyList(View view) {
        // A hidden subtree never counts, so lists on pages that are not shown don't hold up the
        // wait.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof RecyclerView) {
            // A RecyclerView with no adapter yet also counts as empty, and its own children are
            // not searched further.
            return ((RecyclerView) view).getAdapter() == null || ((RecyclerView) view).getAdapter().getItemCount() == 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasEmptyList(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts of length zero are skipped; each TextView gets one println in pre-order, so a
        // multi-line text spans several lines of the file.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
