// Stand-in for RxHttp's generated RxHttp class (rxhttp-compiler output, not served), on OkHttp,
// RxJava and Gson: p(url) starts a form POST (r), l(url) a GET (s); f adds a parameter;
// b(Class) reads the reply as JSON into that class and e() as text. Requests run on the IO
// scheduler and report on the main thread. A url that is not absolute is resolved against the
// base address, the system property api.base (default https://advert.example/), read only here;
// when api.base is set, it also takes the place of an absolute url's scheme and host, so every
// service the app names is reached at that one address.
package k.f.i;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import k.e_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class p {
    private static OkHttpClient client = new OkHttpClient();
    protected final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected p(String url) {
        String base = System.getProperty("api.base");
        if (!url.contains("://")) {
            this.url = (base == null ? "https://advert.example/" : base) + url;
        } else if (base != null) {
            this.url = base.replaceAll("/+$", "") + url.substring(url.indexOf('/', url.indexOf("://") + 3));
        } else {
            this.url = url;
        }
    }

    public static r p(String url) {
        return new r(url);
    }

    public static s l(String url) {
        return new s(url);
    }

    public static void o(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void r(boolean debug, boolean segmentPrint) {
    }

    public p f(String key, Object value) {
        params.put(key, value);
        return this;
    }

    protected abstract Request build();

    public <T> Observable<T> b(Class<T> type) {
        return e().map(body -> new Gson().fromJson(body, type));
    }

    public Observable<String> e() {
        return Observable.<String>create(emitter -> {
                    try {
                        emitter.onNext(execute());
                        emitter.onComplete();
                    } catch (Exception e) {
                        // once the screen has left (disposed), the failure of its cut-off request goes nowhere
                        emitter.tryOnError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String execute() throws Exception {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (!e_2.excludeKeys.contains(e.getKey())) {
                key.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        File cache = e_2.cacheFile(key.toString());
        try (Response response = client.newCall(build()).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            String body = response.body().string();
            if (cache != null) {
                Files.write(cache.toPath(), body.getBytes(StandardCharsets.UTF_8));
            }
            return body;
        } catch (Exception e) {
            if (cache != null && cache.exists()) {
                return new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
            }
            throw e;
        }
    }
}
