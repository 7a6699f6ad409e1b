/*
 * Builds an OkHttpClient with 10-second connect, read and write timeouts and a cookie jar kept in
 * the RxHttpCookie folder of the external cache, passes it to p.o, calls p.r(true, true), and
 * hands the RxHttpCache folder, 100000 and REQUEST_NETWORK_FAILED_READ_CACHE to e_2.h.
 */
package com.valsavex.chauoisjdmva.data;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import k.e_2;
import k.f.b.b;
import k.f.i.p;

import okhttp3.OkHttpClient;

public class RxHttpInitializer {

    public static void init(Application application) {
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient
                .Builder()
                .cookieJar(new k.f.e.a(cacheDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        p.o(client);
        File cacheFile = new File(application.getExternalCacheDir(), "RxHttpCache");
        p.r(true, true);
        e_2.h(cacheFile, 100000, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
