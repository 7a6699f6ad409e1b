/*
 * Sends a picture to a remote image-classification service and hands back the raw JSON reply.
 * classify gets a token through fetchAccessToken, using the client id and secret it passes in.
 * requestClassify then sends the base64 image with that token. A token is fetched anew on every
 * call. Unlike the OCR path, the reply is only checked for a "result" array and then passed on
 * whole.
 */
package com.valsavex.chauoisjdmva.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.observers.DefaultObserver;

import k.f.i.p;

import org.json.JSONObject;

public class ImageClassifier {

    /**
     * Each inner callback forwards straight to the caller's callback, which may be null; success
     * carries the full JSON text.
     */
    public static void classify(LifecycleOwner owner, String base64, OcrCallback callback) {
        fetchAccessToken(owner, "YOUR_CLASSIFY_CLIENT_ID", "YOUR_CLASSIFY_CLIENT_SECRET",new OcrCallback() {
            @Override
            public void onError(String msg) {
                if (callback != null) callback.onError(msg);
            }

            @Override
            public void onSuccess(String token) {
                requestClassify(owner, new OcrCallback() {
                    @Override
                    public void onError(String msg) {
                        if (callback != null) callback.onError(msg);
                    }

                    @Override
                    public void onSuccess(String res) {
                        if (callback != null) callback.onSuccess(res);
                    }
                },token,base64);

            }
        });

    }

    /**
     * Same exchange as the OCR token request, but the credentials come in as arguments. A reply
     * lacking access_token reports "accessToken is null", and a failed request reports
     * "accessToken request error".
     */
    private static void fetchAccessToken(LifecycleOwner owner, String client_id,String client_secret, OcrCallback callback) {
        //获取token地址
        String authHost = "https://aip.baidubce.com/oauth/2.0/token";

        p request = p.l(authHost);
        request.f("grant_type", "client_credentials");
        request.f("client_id", client_id);
        request.f("client_secret", client_secret);

        // onComplete is empty; the token arrives only in onNext.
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
     * A failed request and a reply without a result array both give "请求错误". An exception while
     * building the request gives "异常错误".
     */
    private static void requestClassify(LifecycleOwner owner, OcrCallback callback, String accessToken, String base64) {

        try {
            //识别的服务，这里是识别图
            String request_url = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general";
            p request = p.p(request_url);
            request.f("access_token", accessToken);
            request.f("image", base64);
            request.f("baike_num", 10);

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
                    // The body is only checked for its "result" here, so callers must read the
                    // classification JSON themselves. An error reply has none and goes to onError.
                    try {
                        new JSONObject(json).getJSONArray("result");
                    } catch (Exception e) {
                        if (callback != null) callback.onError("请求错误");
                        return;
                    }
                    if (callback != null) callback.onSuccess(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError("异常错误");
        }
    }

}
