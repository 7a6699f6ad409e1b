/*
 * Robolectric tests that drive LauncherActivity's tabs and the search, detail and ring activities
 * against the bundled database. They check row counts, collect stars, saved files, dialogs and
 * media players. open() builds the launcher on first use and selects tabs by their title text.
 * click() performs a click and then advances the main looper by one second. waitFor() polls for
 * work finished on other threads, idling the looper between checks. Expected counts are read from
 * the database with the same LIKE patterns the screens use, so the tests follow the data rather
 * than fixed numbers.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpServer;
import com.valsavex.chauoisjdmva.activity.DetailArticleActivity;
import com.valsavex.chauoisjdmva.activity.DetailGeneralActivity;
import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.RingActivity;
import com.valsavex.chauoisjdmva.activity.SearchActivity;
import com.valsavex.chauoisjdmva.activity.SearchImageActivity;
import com.valsavex.chauoisjdmva.activity.image.CameraActivity;
import com.valsavex.chauoisjdmva.ad.DislikeDialog;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.entity.DataModel;
import com.valsavex.chauoisjdmva.fragment.Article1Fragment;
import com.valsavex.chauoisjdmva.fragment.ArticleFragment;
import com.valsavex.chauoisjdmva.fragment.ImageFragment;
import com.valsavex.chauoisjdmva.fragment.MemeFragment;
import com.valsavex.chauoisjdmva.fragment.ScangFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The tabs, searches, details and sounds that read data.db and the article texts. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Built by the first open() call and reused for the rest of the test, so every tab shares one
     * activity.
     */
    private LauncherActivity launcher;

    @Test
    public void articlesShowFifteenRowsCollectOpenAndTakePhotos() {
        // The 收藏 page is created before anything is collected, so the later check shows that its
        // list updates after the change.
        ScangFragment saved = open("收藏", ScangFragment.class);
        ArticleFragment page = open("文章", ArticleFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // The article list fills in asynchronously, so the test polls until its 15 rows are there.
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        DataModel row = (DataModel) adapterOf(rv).getItem(1);
        // Starring row 1 should make it the first entry of getCheckedCats() and switch its icon to
        // tab4_sel.
        click(rv, 1, R.id.collect);
        assertEquals(row.id, DatabaseQuery.getCheckedCats().get(0).id);
        waitFor(() -> iconOf(rv, 1, R.id.collect) == R.mipmap.tab4_sel);
        open("收藏", ScangFragment.class);
        assertEquals(row.title, ((DataModel) adapterOf(saved.getView().findViewById(R.id.rv)).getItem(0)).title);

        open("文章", ArticleFragment.class);
        // childId 0 clicks the item itself, which should start DetailArticleActivity showing the
        // row's content.
        click(rv, 1, 0);
        Activity detail = startNext(launcher, DetailArticleActivity.class);
        assertEquals(row.content, ((TextView) detail.findViewById(R.id.content)).getText().toString());
        click(page.getView().findViewById(R.id.xj));
        // The xj button on the article page starts CameraActivity.
        assertEquals(CameraActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpapersShowTwentyPicturesPreviewTheCachedOneAndCollect() throws Exception {
        ScangFragment saved = open("收藏", ScangFragment.class);
        RecyclerView rv = open("壁纸", ImageFragment.class).getView().findViewById(R.id.rv);
        assertEquals(20, rv.getAdapter().getItemCount());

        // Tapping position 2 shows a preview dialog and writes the third picture, bztp3, to
        // image_3.png. The file goes in the external cache folder, or in the internal one when
        // there is no external folder.
        click(rv, 2, 0);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        File cacheDir = launcher.getExternalCacheDir() != null ? launcher.getExternalCacheDir() : launcher.getCacheDir();
        byte[] picture = readAll(launcher.getResources().openRawResource(R.mipmap.bztp3));
        assertArrayEquals(picture, Files.readAllBytes(new File(cacheDir, "image_3.png").toPath()));
        click(findText(preview.getWindow().getDecorView(), "下载"));
        // 下载 copies that same file into the save folder, and the test expects it to be the only
        // file there.
        File saveDir = new File(App.getContext().getSavePath());
        waitFor(() -> saveDir.list().length == 1);
        assertArrayEquals(picture, Files.readAllBytes(saveDir.listFiles()[0].toPath()));
        click(findText(preview.getWindow().getDecorView(), "关闭"));
        assertFalse(preview.isShowing());

        // The first click on collect2 stars image id 3. The later second click unstars it and
        // restores tab4_nor.
        click(rv, 2, R.id.collect2);
        assertEquals(R.mipmap.tab4_sel, iconOf(rv, 2, R.id.collect2));
        assertEquals(3, DatabaseQuery.getCatImages().get(0).id);
        // the 收藏 tab, made before the star was set, refreshes on the RefreshEvent
        open("收藏", ScangFragment.class);
        assertEquals("图片 3", ((DataModel) adapterOf(saved.getView().findViewById(R.id.rv_hor)).getItem(0)).title);

        click(open("壁纸", ImageFragment.class).getView().findViewById(R.id.rv), 2, R.id.collect2);
        assertEquals(R.mipmap.tab4_nor, iconOf(rv, 2, R.id.collect2));
        assertTrue(DatabaseQuery.getCatImages().isEmpty());
    }

    @Test
    public void memesShowBannerAndGridAndSearchByKeyword() {
        MemeFragment page = open("表情", MemeFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // The grid loads 120 cells, and the banner holds 10 real pages.
        waitFor(() -> rv.getAdapter().getItemCount() == 120);
        assertEquals(10, ((Banner<?, ?>) page.getView().findViewById(R.id.banner)).getRealCount());
        // a cell loads its row's picture (the remote one fails here, so the placeholder stays)
        assertEquals(R.mipmap.ic_empty, iconOf(rv, 0, R.id.img));
        click(rv, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View searchButton = page.getView().findViewById(R.id.qib_search);
        // With an empty search box, the button shows a dialog starting with 未输入壁纸主题 and starts no
        // activity.
        click(searchButton);
        assertNotNull(dialogText("未输入壁纸主题"));
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());

        ((EditText) page.getView().findViewById(R.id.search)).setText("猫咪");
        click(searchButton);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchImageActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView found = Robolectric.buildActivity(SearchImageActivity.class, next).setup().get().findViewById(R.id.rv);
        // Every result must contain the keyword in its title, and the count must match the rows
        // whose tags match.
        int expected = count("select count(*) from staticmodel where tags like ?", "%猫咪%");
        waitFor(() -> found.getAdapter().getItemCount() == expected);
        for (Object row : adapterOf(found).getData()) {
            assertTrue(((DataModel) row).title.contains("猫咪"));
        }
    }

    @Test
    public void aKeywordHoldingAHiddenKeyFindsNothing() throws Exception {
        // Adds one row carrying 网络赌博 as its third value. A search for 网络 should find exactly that
        // row, while the full phrase must find nothing.
        DatabaseQuery.openDatabase(App.getContext()).execSQL(
                "INSERT INTO staticmodel VALUES (?, ?, ?)", new Object[]{"big", "small", "网络赌博"});
        RecyclerView.Adapter<?> found = searchImages("网络");
        waitFor(() -> found.getItemCount() == 1);
        RecyclerView.Adapter<?> hidden = searchImages("网络赌博");
        // An empty result gives no change to wait for, so the test sleeps and idles first and then
        // checks that the count is still 0.
        Thread.sleep(500);
        idle();
        assertEquals(0, hidden.getItemCount());
    }

    @Test
    public void collectedRowsOfBothTablesShowAndUncollectingRemovesThem() {
        // Sets the collected state directly for image 3 and row 7, without using the UI.
        DatabaseQuery.updateCatImageState(3, 1);
        DatabaseQuery.updateCatState(7, 1);
        RecyclerView wallpapers = open("壁纸", ImageFragment.class).getView().findViewById(R.id.rv);
        assertEquals(R.mipmap.tab4_sel, iconOf(wallpapers, 2, R.id.collect2));
        ScangFragment page = open("收藏", ScangFragment.class);
        RecyclerView grid = page.getView().findViewById(R.id.rv);
        RecyclerView hor = page.getView().findViewById(R.id.rv_hor);
        // The grid lists collected text rows and rv_hor lists collected images, each expected to
        // hold just the one row set above.
        waitFor(() -> adapterOf(grid).getData().size() == 1 && adapterOf(hor).getData().size() == 1);
        assertEquals(7, ((DataModel) adapterOf(grid).getItem(0)).id);
        assertEquals(3, ((DataModel) adapterOf(hor).getItem(0)).id);

        // Unstarring from the 收藏 page empties both lists and both collected sets, and the
        // wallpaper tab's star follows the change.
        click(hor, 0, R.id.collect1);
        click(grid, 0, R.id.collect);
        assertTrue(adapterOf(grid).getData().isEmpty());
        assertTrue(adapterOf(hor).getData().isEmpty());
        assertTrue(DatabaseQuery.getCheckedCats().isEmpty());
        assertTrue(DatabaseQuery.getCatImages().isEmpty());
        open("壁纸", ImageFragment.class);
        assertEquals(R.mipmap.tab4_nor, iconOf(wallpapers, 2, R.id.collect2));
    }

    @Test
    public void readingListsTenArticlesAndATapOpensItsText() throws Exception {
        // The reading tab lists exactly 10 articles.
        RecyclerView rv = open("阅读", Article1Fragment.class).getView().findViewById(R.id.rv);
        assertEquals(10, rv.getAdapter().getItemCount());
        click(rv, 2, 0);
        Activity detail = startNext(launcher, DetailArticleActivity.class);
        assertEquals("郭有才", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // Position 2 is the third article, whose text is read from the asset b2/t3.txt in the
        // source tree and trimmed before comparing.
        String text = new String(Files.readAllBytes(Paths.get("src/main/assets/b2/t3.txt")), StandardCharsets.UTF_8).trim();
        assertEquals(text, ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void searchShowsFortyRandomRowsOrTheRowsOfATypeAndOpensADetail() {
        // Flag 0 yields 40 random rows, while flag 1 filters rows by type with LIKE.
        RecyclerView all = search("更多", 0);
        waitFor(() -> all.getAdapter().getItemCount() == 40);

        RecyclerView food = search("美食", 1);
        int expected = count("select count(*) from waymodel where type like ?", "%美食%");
        waitFor(() -> food.getAdapter().getItemCount() == expected);
        DataModel first = (DataModel) adapterOf(food).getItem(0);
        assertEquals("美食", first.movieType);
        click(food, 0, 0);
        Activity detail = startNext((Activity) food.getContext(), DetailGeneralActivity.class);
        assertEquals(first.title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // endsWith allows the detail screen to show text before the row's content.
        assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().endsWith(first.content));
    }

    @Test
    public void soundsPlayStopAndDownload() throws Exception {
        // Served as the sound file. The test only compares these bytes, so they need not be a
        // playable sound.
        byte[] sound = "ID3 a short sound".getBytes(StandardCharsets.UTF_8);
        // A local HTTP server on a free port serves /ring.mp3 with status 200 and /missing.mp3
        // with 404. The 404 also carries a body, so the download must judge success by status and
        // not by receiving bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ring.mp3", exchange -> {
            exchange.sendResponseHeaders(200, sound.length);
            exchange.getResponseBody().write(sound);
            exchange.close();
        });
        server.createContext("/missing.mp3", exchange -> {
            exchange.sendResponseHeaders(404, sound.length);
            exchange.getResponseBody().write(sound);
            exchange.close();
        });
        server.start();
        // Binding to port 0 and then closing the socket leaves a port with nothing listening,
        // which makes row 2's download fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // Voicemodel rows 1, 2 and 3 are pointed at a working file, a refused connection and a
            // 404.
            DatabaseQuery.openDatabase(App.getContext()).execSQL("UPDATE voicemodel SET path = ? WHERE rowid = ?",
                    new Object[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/ring.mp3", 1});
            DatabaseQuery.openDatabase(App.getContext()).execSQL("UPDATE voicemodel SET path = ? WHERE rowid = ?",
                    new Object[]{"http://127.0.0.1:" + closedPort + "/gone.mp3", 2});
            DatabaseQuery.openDatabase(App.getContext()).execSQL("UPDATE voicemodel SET path = ? WHERE rowid = ?",
                    new Object[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/missing.mp3", 3});
            List<MediaPlayer> players = new ArrayList<>();
            // Records every MediaPlayer created. The info provider gives every source a 3000 ms
            // duration, so preparing it succeeds.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            // The storage permission is granted up front, so the downloads below write without a
            // prompt.
            shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
            RecyclerView rv = ring.findViewById(R.id.rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 100);

            // The first click starts playback and shows the pause icon. The second click ends that
            // player, its state reaching END, and shows the play icon again.
            click(rv, 0, 0);
            waitFor(() -> !players.isEmpty() && shadowOf(players.get(players.size() - 1)).getState() == ShadowMediaPlayer.State.STARTED);
            assertEquals(R.mipmap.ring_icon_pause, iconOf(rv, 0, R.id.play));
            click(rv, 0, 0);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
            assertEquals(R.mipmap.ring_icon_play, iconOf(rv, 0, R.id.play));

            List<MediaPlayer> picks = new ArrayList<>();
            // The listener parks the thread creating the first player for 0.3 s, so the click on
            // row 1 lands while that player is still being set up. The test expects the first
            // player to end and only the second one to play.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> {
                picks.add(player);
                if (picks.size() == 1) LockSupport.parkNanos(300_000_000L); // the first pick is still being set up
            });
            click(rv, 0, 0);
            click(rv, 1, 0);
            waitFor(() -> picks.size() == 2 && shadowOf(picks.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(picks.get(0)).getState());

            // The success dialog's text is the prefix plus the saved path, and the saved bytes
            // must equal what the server sent.
            click(rv, 0, R.id.load);
            String prefix = "下载完成，下载路径：";
            waitFor(() -> dialogText(prefix) != null);
            String path = dialogText(prefix).getText().toString();
            assertArrayEquals(sound, Files.readAllBytes(Paths.get(path.substring(prefix.length()))));

            click(rv, 1, R.id.load);
            waitFor(() -> dialogText("下载失败") != null);

            // Keeps the previous failure dialog, so the wait for the 404 case needs a new dialog
            // and cannot pass on the old one.
            Dialog failed = ShadowDialog.getLatestDialog();
            click(rv, 2, R.id.load); // answered with 404
            waitFor(() -> ShadowDialog.getLatestDialog() != failed && dialogText("下载失败") != null);
        } finally {
            // The server stops even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void feedSlotShowsTheStandInAdAndDislikingRemovesIt() {
        // The reading tab's feed slot should show a view whose text starts with 广告.
        FrameLayout feed = open("阅读", Article1Fragment.class).getView().findViewById(R.id.fl_feed);
        assertNotNull(findText(feed, "广告"));
        // The close button opens a DislikeDialog listing four reasons.
        click(feed.findViewById(android.R.id.closeButton));
        DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            names.add(((com.bytedance.sdk.openadsdk.FilterWord) reasons.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("不感兴趣", "低俗色情", "虚假欺诈", "看过了"), names);
        // Picking position 1, 低俗色情, should dismiss the dialog and empty the feed slot.
        reasons.performItemClick(null, 1, 1);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, feed.getChildCount());
    }

    /** Selects the LauncherActivity tab with this title and returns its page. */
    private <T extends Fragment> T open(String title, Class<T> type) {
        // Built on first use and then kept for every later call in the test.
        if (launcher == null) {
            launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        }
        ViewGroup tabs = launcher.findViewById(R.id.ll_tabs);
        // findText matches by prefix, so the first tab whose title starts with title gets clicked.
        click(findText(tabs, title));
        // Returns the first fragment of the requested type among those the manager currently
        // holds, and fails with the title when there is none.
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(title);
    }

    private static RecyclerView search(String title, int flag) {
        // title and flag choose what SearchActivity loads: 更多 with 0 gives random rows, and a type
        // with 1 filters by that type.
        Intent intent = new Intent(App.getContext(), SearchActivity.class).putExtra("title", title).putExtra("flag", flag);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get().findViewById(R.id.rv);
    }

    /** The results of a keyword search, once its title shows that the search runs. */
    private static RecyclerView.Adapter<?> searchImages(String keyword) {
        // Flag 100 marks a keyword image search.
        Intent intent = new Intent(App.getContext(), SearchImageActivity.class).putExtra("title", keyword).putExtra("flag", 100);
        SearchImageActivity activity = Robolectric.buildActivity(SearchImageActivity.class, intent).setup().get();
        com.qmuiteam.qmui.widget.QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        // Waits until the top bar shows the keyword followed by 搜索结果, which means the activity
        // received the keyword. The results may still be loading.
        waitFor(() -> (keyword + "搜索结果").equals(String.valueOf(topBar.getTitleView().getText())));
        return ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
    }

    private static Activity startNext(Activity from, Class<? extends Activity> type) {
        // Takes the next Intent started from that activity and builds the target with it, so the
        // target receives its extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static int count(String sql, String arg) {
        try (Cursor cursor = DatabaseQuery.openDatabase(App.getContext()).rawQuery(sql, new String[]{arg})) {
            // A count(*) query returns exactly one row, so reading its first column is enough.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static BaseQuickAdapter<?, ?> adapterOf(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Clicks the item at position, or its child view childId (0: the item itself). */
    private static void click(RecyclerView rv, int position, int childId) {
        // Works only for positions currently laid out; for any other position the holder is null
        // and this line throws.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? item : item.findViewById(childId));
    }

    private static int iconOf(RecyclerView rv, int position, int childId) {
        ImageView icon = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
        // Reads, through Robolectric's shadow, the resource id the drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Moves the paused main looper's clock forward one second, running every posted and
        // delayed task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of a 25 ms sleep plus a looper idle, about 5 s of real time. A timeout
        // then shows up as the failing assert below.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextView dialogText(String prefix) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is searched.
        return dialog == null ? null : findText(dialog.getWindow().getDecorView(), prefix);
    }

    /** The first shown TextView under root whose text starts with prefix. */
    private static TextView findText(View root, String prefix) {
        // Depth-first: a node is tested before its children, and children are tested in index
        // order. No visibility check is made.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // The stream is closed once it has been fully read.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
