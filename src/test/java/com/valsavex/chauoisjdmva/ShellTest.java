/*
 * Checks the start screen's consent dialog, the privacy and user-agreement pages and the 我的
 * settings tab. It also holds view helpers that the other test classes call: openTab picks a
 * bottom tab, click runs a tap plus one second of main-looper time, and dialogMessage and
 * clickDialogAction read and press the latest dialog that ShadowDialog recorded. Consent given in
 * one StartActivity is expected to carry over to the next within the same test. The privacy test
 * sets the api.base system property and must clear it again.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valsavex.chauoisjdmva.activity.IcpActivity;
import com.valsavex.chauoisjdmva.activity.LauncherActivity;
import com.valsavex.chauoisjdmva.activity.PrivacyActivity;
import com.valsavex.chauoisjdmva.activity.StartActivity;
import com.valsavex.chauoisjdmva.ad.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

/** Start, privacy pages and the settings page. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void firstStartAsksForConsentThenGoesStraightToLauncher() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Refusing consent finishes the activity without starting anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // reset clears ShadowDialog's record, so the null check proves that the third start shows
        // no dialog at all once consent was given, and goes straight to the launcher.
        ShadowDialog.reset();
        StartActivity third = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPagesFallBackToBundledPagesWhenTheRequestFails() throws Exception {
        // Binding port 0 gets a free local port, and closing the socket leaves nothing listening
        // there, so requests to api.base are refused and the pages must fall back to the bundled
        // files.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base", "http://localhost:" + closed.getLocalPort() + "/");
        }
        try {
            assertEquals("file:///android_asset/privacy_policy.html", loadedPage(0, "隐私政策"));
            assertEquals("file:///android_asset/user_agreement.html", loadedPage(1, "用户协议"));
        } finally {
            // Cleared in finally so the dead address does not leak into later tests in the same
            // JVM.
            System.clearProperty("api.base");
        }
    }

    /**
     * Type 0 is the privacy policy and type 1 the user agreement. The title is checked first, then
     * the WebView is polled up to 200 times at 25 ms, about 5 s, for a loaded URL, idling the main
     * looper each round so that a result posted back can run. Returns null if nothing loaded in
     * time.
     */
    static String loadedPage(int type, String title) throws InterruptedException {
        Intent intent = new Intent(App.getContext(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertTrue(topBar.getTitleView().getText().toString().equals(title));
        WebView webView = activity.findViewById(R.id.webView);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void settingsPage() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        openTab(launcher, "我的");
        View adSwitch = launcher.findViewById(R.id.qib_user_notice);
        // Personal ads start on; one click turns them off, updates the ad config's data with a
        // value of 0 and swaps the switch icon.
        assertTrue(AdSdkManager.isPersonalAdsOpen());
        click(adSwitch);
        assertFalse(AdSdkManager.isPersonalAdsOpen());
        // TTAdSdk.getConfig returns whatever the app last passed to init or updateAdConfig, so
        // this checks what the app sent.
        assertTrue(TTAdSdk.getConfig().getData().contains("\"value\":\"0\""));
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(((android.widget.ImageView) adSwitch).getDrawable()).getCreatedFromResId());

        View panel = launcher.findViewById(R.id.cl_advice);
        click(launcher.findViewById(R.id.qib_advice));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Empty feedback is rejected with a hint dialog, and the panel stays open.
        click(launcher.findViewById(R.id.qib_submit));
        assertEquals("请多写几个字呗~", dialogMessage());
        ((QMUIDialog) ShadowDialog.getLatestDialog()).dismiss();
        assertEquals(View.VISIBLE, panel.getVisibility());

        EditText text = launcher.findViewById(R.id.et_des);
        text.setText("希望增加更多滤镜");
        click(launcher.findViewById(R.id.qib_submit));
        assertTrue(dialogMessage().startsWith("您的反馈已经提交"));
        clickDialogAction("确定");
        // After 确定 the test lets one more second of looper time pass before it checks that the
        // panel is hidden and the text cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("", text.getText().toString());

        click(launcher.findViewById(R.id.tv_icp));
        assertEquals(IcpActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        click(launcher.findViewById(R.id.qib_private));
        // The privacy and user-agreement entries start intents with type 0 and 1, the same types
        // that loadedPage uses.
        assertEquals(0, shadowOf(launcher).getNextStartedActivity().getIntExtra("type", -1));
        click(launcher.findViewById(R.id.qib_user));
        assertEquals(1, shadowOf(launcher).getNextStartedActivity().getIntExtra("type", -1));
    }

    /** Selects the launcher's bottom tab with this title. */
    static void openTab(LauncherActivity launcher, String title) {
        // Clicks every child whose text equals title, so a title that matches no tab clicks
        // nothing; contentEquals compares with the CharSequence without converting it, and each
        // child is cast to TextView, so a child of another type throws.
        android.view.ViewGroup tabs = launcher.findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i)).getText())) click(tabs.getChildAt(i));
        }
    }

    /** A click, then the main looper runs what it posted (ButterKnife re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        // idleFor advances the looper clock by one second, running posts delayed up to that point
        // and not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the first non-empty text other than 确定 in the latest dialog, searched depth-first,
     * since an empty prefix matches any text; throws if no dialog was shown.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return findText(dialog.getWindow().getDecorView(), "");
    }

    /** The first text of a TextView under root that starts with prefix and is not an action. */
    private static String findText(View root, String prefix) {
        // Only the exact text 确定 is skipped; any other button label would be returned if it came
        // first in child order.
        if (root instanceof TextView && !((TextView) root).getText().toString().equals("确定")
                && ((TextView) root).getText().toString().startsWith(prefix) && ((TextView) root).length() > 0) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = findText(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no TextView in the subtree qualifies, so the caller moves on to the
        // next sibling.
        return null;
    }

    private static void clickDialogAction(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches case-insensitively on text containing label, and the first
        // view found is clicked; with no match, get(0) throws.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0)).performClick();
    }
}
