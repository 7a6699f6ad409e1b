package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valsavex.chauoisjdmva.data.DatabaseQuery;
import com.valsavex.chauoisjdmva.data.DownloadCallback;
import com.valsavex.chauoisjdmva.data.Mp3Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** data.db's copy from the assets, and the sound download. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    @Config(shadows = FailingAsset.class)
    public void aCopyThatFailsPartwayIsMadeAgainOnTheNextCall() {
        FailingAsset.reads = 0;
        assertNull(DatabaseQuery.openDatabase(App.getContext()));
        FailingAsset.reads = -1;
        assertFalse(DatabaseQuery.getAllCats().isEmpty());
    }

    @Test
    public void soundDownloadAnsweredWithAnErrorStatusFails() throws Exception {
        byte[] page = "<html>404 Not Found</html>".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gone.mp3", exchange -> {
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String[] result = new String[1];
            Mp3Downloader.INSTANCE.download(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.mp3",
                    "gone", new DownloadCallback() {
                        @Override
                        public void onSuccess(String savePath) {
                            result[0] = "saved " + savePath;
                        }

                        @Override
                        public void onFailure() {
                            result[0] = "failed";
                        }
                    });
            for (int i = 0; i < 400 && result[0] == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("failed", result[0]);
        } finally {
            server.stop(0);
        }
    }

    /** An asset stream whose reads fail from the second on while reads is 0 or more. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class FailingAsset {
        static int reads = -1;
        @RealObject
        AssetManager.AssetInputStream real;

        @Implementation
        public int read(byte[] b) throws IOException {
            if (reads >= 0 && reads++ > 0) {
                throw new IOException("read error");
            }
            return reflector(Reads.class, real).read(b);
        }
    }

    @ForType(AssetManager.AssetInputStream.class)
    interface Reads {
        @Direct
        int read(byte[] b);
    }
}
