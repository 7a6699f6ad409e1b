/*
 * Downloads a URL to an .mp3 file in the app's external Downloads folder and reports the outcome
 * to a DownloadCallback on the activity's UI thread. download builds the target path from t.c()
 * plus .mp3 and, if that file already exists, reports success without any request. Otherwise it
 * enqueues an OkHttp call whose ResponseCallback streams the body to the file on OkHttp's worker
 * thread and then posts onSuccess or onFailure through runOnUiThread.
 */
package com.valsavex.chauoisjdmva.data;

import android.app.Activity;
import android.os.Environment;

import com.quexin.pickmedialib.t;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Mp3Downloader {

    /**
     * The only Companion, as its constructor is private; callers reach download through it.
     */
    public static final Companion INSTANCE = new Companion();

    public static final class Companion {

        private Companion() {}

        private static final void notifySuccessOnUi(DownloadCallback downloadCallback, String filePath) {
            downloadCallback.onSuccess(filePath);
        }

        public final void download(Activity activity, String sourceUrl, String title, DownloadCallback listener) {
            // The sanitized title is computed but not used for the file name.
            String safeName = new kotlin.text.Regex("[\\\\/:*?\"<>| ]").replace(title, "_");
            safeName = safeName.replace("__", "_");
            kotlin.text.StringsKt.trim(safeName, '_');

            // The file name depends only on t.c(), not on the title or URL, so the exists check
            // below decides purely on that name.
            String finalName = t.c() + ".mp3";

            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String filePath = new File(dir, finalName).getAbsolutePath();
            File outFile = new File(filePath);
            if (outFile.exists()) {
                // Even this early hit goes through runOnUiThread, so the listener is called on the
                // UI thread in every path.
                activity.runOnUiThread(() -> notifySuccessOnUi(listener, filePath));
                return;
            }

            Request request = new Request.Builder()
                .url(sourceUrl)
                .build();
            // A fresh client per download; enqueue returns at once and the callback runs later on
            // OkHttp's thread.
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new ResponseCallback(activity, filePath, listener));
        }

        /**
         * Carries the activity, target path and listener from download into OkHttp's callback
         * methods.
         */
        public static final class ResponseCallback implements Callback {
            final Activity activity;
            final String filePath;
            final DownloadCallback listener;

            ResponseCallback(Activity activity, String filePath, DownloadCallback listener) {
                this.activity = activity;
                this.filePath = filePath;
                this.listener = listener;
            }

            private static final void notifyFailure(DownloadCallback downloadCallback) {
                downloadCallback.onFailure();
            }

            private static final void notifySuccess(DownloadCallback downloadCallback, String filePath) {
                downloadCallback.onSuccess(filePath);
            }

            private static final void notifyFailureOnUi(DownloadCallback downloadCallback) {
                downloadCallback.onFailure();
            }

            @Override// okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                // Network failures never reach onResponse, so this is the only report for them.
                activity.runOnUiThread(() -> notifyFailure(listener));
            }

            @Override// okhttp3.Callback
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // An error status's page is no mp3, and with no body there is nothing to save:
                    // both end in onFailure, and nothing is written.
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    if (body != null) {
                        InputStream bodyStream = body.byteStream();
                        if (bodyStream != null) {
                            try (InputStream inputStream = bodyStream;
                                 FileOutputStream outputStream = new FileOutputStream(filePath)) {
                                byte[] buffer = new byte[8192];
                                int read;
                                // Copies 8 KB at a time until read returns -1; try-with-resources
                                // closes both streams before success is posted.
                                while ((read = inputStream.read(buffer)) >= 0) {
                                    outputStream.write(buffer, 0, read);
                                }
                            }
                        }
                    }

                    activity.runOnUiThread(() -> notifySuccess(listener, filePath));
                } catch (Exception e) {
                    activity.runOnUiThread(() -> notifyFailureOnUi(listener));
                }
            }
        }
    }
}
