/*
 * Tests the 视频 tab's video list, its player and its page tabs. RecyclerViews here are measured and
 * laid out by hand to a fixed size so that rows exist as children before they are read or clicked.
 * The tab strip is laid out again after a switch so that its rows show their new selected state.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.SimplePlayer;
import com.valsavex.chauoisjdmva.activity.extract.PhotographActivity;
import com.valsavex.chauoisjdmva.activity.image.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 视频 tab: the 热门 video list and its player, the 答题 page and the camera buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void hotVideosOpenThePlayerWhichPlaysAndStopsOnLeaving() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShellTest.openTab(launcher, "视频");
        RecyclerView list = launcher.findViewById(R.id.pager).findViewById(R.id.rv);
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit 480 by 2000 layout then gives
        // room for the rows, so getChildAt(0) is the first item.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("春日花海", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.des)).getText().toString());
        ImageView picture = row.findViewById(R.id.img);
        // Waits, through ImageEdit2Test.waitFor, until the row's picture is no longer the ic_empty
        // placeholder.
        ImageEdit2Test.waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.ic_empty);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
        // The player gets the video as a raw-resource URI in the VIDEO extra.
        assertEquals("android.resource://com.valsavex.chauoisjdmva/raw/video1", intent.getStringExtra("VIDEO"));

        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        NiceVideoPlayer player = controller.get().findViewById(R.id.videoPlayer);
        // Playback is running right after setup, and pausing the activity stops it.
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());

        // An intent without VIDEO makes the player finish at once.
        SimplePlayer empty = Robolectric.buildActivity(SimplePlayer.class, new Intent().putExtra("title", "x")).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndCameraButtonsOpenTheirScreens() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShellTest.openTab(launcher, "视频");
        RecyclerView tabs = launcher.findViewById(R.id.btnList);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 480, 100);
        ViewPager pager = launcher.findViewById(R.id.pager);
        // Clicking the second tab switches the pager to page 1; the strip is laid out again before
        // the selected flags are read.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        tabs.measure(0, 0);
        tabs.layout(0, 0, 480, 100);
        assertTrue(tabs.getChildAt(1).findViewById(R.id.title).isSelected());
        assertFalse(tabs.getChildAt(0).findViewById(R.id.title).isSelected());

        ShellTest.click(pager.findViewById(R.id.qib1));
        assertEquals(PhotographActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // launcher.findViewById returns the first qib1 in the whole tree; that view starts
        // CameraActivity, so it is a different view from the pager's qib1, which starts
        // PhotographActivity.
        ShellTest.click(launcher.findViewById(R.id.qib1));
        assertEquals(CameraActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
