/*
 * Sends a picture to a remote text-recognition service and returns the recognized lines as plain
 * text. recognize first calls fetchAccessToken, which trades client credentials for a token.
 * requestOcr then sends the base64 image with that token, and parseWords turns the reply into text
 * before the caller's OcrCallback sees it. A new token is requested on every recognize call, and
 * nothing is cached. readBase64 prepares the image argument. Failures are reported through onError
 * with a short message.
 */
package com.valsavex.chauoisjdmva.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.observers.DefaultObserver;

import k.f.i.p;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccurateOcr {

    /**
     * The picture file as the base64 text that recognize and ImageClassifier.classify send; empty
     * when it can't be read.
     */
    public static String readBase64(String path) {
        // The whole file is held in memory, and its base64 text is about four thirds its size, so
        // a 3 MB picture becomes about 4 MB of text.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            return source.readByteString().base64();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Chains two requests. The token step must finish before recognition starts, because
     * requestOcr needs the token as a parameter. A null callback is allowed, and every result is
     * then dropped.
     */
    public static void recognize(LifecycleOwner owner, String base64, OcrCallback callback) {
        fetchAccessToken(owner, new OcrCallback() {
            @Override
            public void onError(String msg) {
                if (callback != null) callback.onError(msg);
            }

            @Override
            public void onSuccess(String accessToken) {
                requestOcr(owner, new OcrCallback() {
                    @Override
                    public void onError(String msg) {
                        if (callback != null) callback.onError(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The JSON is turned into text here, so callers never see the raw response
                        // body. An error reply, which has no "words_result", goes to onError.
                        String words = parseWords(msg);
                        if (callback != null && words == null) callback.onError("请求错误");
                        else if (callback != null) callback.onSuccess(words);

                    }
                }, accessToken, base64);

            }
        });

    }

    /**
     * Each "words" entry of "words_result" is appended with a trailing newline, so two entries "A"
     * and "B" give "A\nB\n". Any parse error, including a reply without "words_result", gives
     * null. The text is empty when the picture holds none.
     */
    private static String parseWords(String json) {
        StringBuilder resStr = new StringBuilder();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("words_result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                resStr.append(object.getString("words"));
                resStr.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resStr.toString();
    }


    /**
     * Requests a token with the client-credentials grant. The reply's access_token string goes to
     * onSuccess. A failed request gives "accessToken request error", and a reply without the field
     * gives "accessToken is null".
     */
    private static void fetchAccessToken(LifecycleOwner owner, OcrCallback callback) {
        //获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token";

        p request = p.l(authHost);
        request.f("grant_type", "client_credentials");
        request.f("client_id", "YOUR_OCR_CLIENT_ID");
        request.f("client_secret", "YOUR_OCR_CLIENT_SECRET");

        // The result arrives only through onNext, and onComplete does nothing. The owner is passed
        // on to the subscription through h_2.c.
        request.e().to(h_2.c(owner)).a(new DefaultObserver<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) callback.onError("accessToken request error");
            }

            @Override
            public void onNext(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String accessToken = jsonObject.getString("access_token");
                    if (callback != null) callback.onSuccess(accessToken);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onError("accessToken is null");
                }


            }
        });
    }

    /**
     * Passes the raw reply body to the callback unparsed, leaving parsing to recognize. A failed
     * request gives "请求错误". An exception while building the request is caught below and gives
     * "异常错误", so the two messages tell those cases apart.
     */
    private static void requestOcr(LifecycleOwner owner, OcrCallback callback, String accessToken, String base64) {

        try {
            //识别的服务，这里是识别图
            String request_url = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic";
            p request = p.p(request_url);
            request.f("access_token", accessToken);
            request.f("image", base64);

            request.e().to(h_2.c(owner)).a(new DefaultObserver<String>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (callback != null) callback.onError("请求错误");
                }

                @Override
                public void onNext(String json) {
                    if (callback != null) callback.onSuccess(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError("异常错误");
        }
    }


}
