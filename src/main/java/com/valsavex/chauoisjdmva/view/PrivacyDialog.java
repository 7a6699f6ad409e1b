/*
 * Shows a dialog that cannot be cancelled and whose message links to the privacy policy and the
 * user agreement, until the user agrees once. Agreement is recorded as the flag "agreed" in the
 * private preferences file "privacy". Disagreeing stores nothing, so the dialog appears again on
 * the next call. Each link is a ClickableSpan that opens PrivacyActivity with 0 or with 1.
 */
package com.valsavex.chauoisjdmva.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valsavex.chauoisjdmva.activity.PrivacyActivity;

/**
 * First-run dialog with links to the privacy policy and the user agreement. Agreeing is stored, so
 * the dialog shows only until the user agrees.
 */
public class PrivacyDialog {

    public interface Callback {
        void onAgree();

        void onDisagree();
    }

    /**
     * Returns false when the user agreed before; otherwise shows the dialog and returns true.
     */
    public static boolean showIfNeeded(Activity activity, Callback callback) {
        SharedPreferences sp = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        // The message is built in order: lead text, link, joining text, link, closing text. link()
        // spans only the text it appends, so this order decides where each link lands.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您阅读并同意");
        link(text, "《隐私政策》", () -> PrivacyActivity.start(activity, 0));
        text.append("和");
        link(text, "《用户协议》", () -> PrivacyActivity.start(activity, 1));
        text.append("后开始使用。");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私政策和用户协议")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // The flag is written before onAgree() runs, so a showIfNeeded() call made
                    // from the callback already returns false.
                    sp.edit().putBoolean("agreed", true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> callback.onDisagree())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    private static void link(SpannableStringBuilder text, String label, Runnable open) {
        // start is read before the label is appended, so the span runs from start to the new end
        // and covers exactly the label. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside
        // the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
