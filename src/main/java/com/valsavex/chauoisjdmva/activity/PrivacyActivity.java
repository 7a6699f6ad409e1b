/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start() puts on the intent. initViews reads the type, sets the top bar title and
 * calls one of the two loaders. Each loader shows a progress dialog, sends "api/getPolicyInfo"
 * with a document key and the channel id, and receives a PolicyInfoModel in a DefaultObserver. A
 * reply with code 200 loads a remote page built from the returned page path. Any other code, or an
 * error, loads a bundled HTML asset instead. After each page finishes loading, two JavaScript
 * functions receive the company name and the app name.
 */
package com.valsavex.chauoisjdmva.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.valsavex.chauoisjdmva.R;
import com.valsavex.chauoisjdmva.base.BaseActivity;
import com.valsavex.chauoisjdmva.entity.ChannelIdConfig;
import com.valsavex.chauoisjdmva.entity.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DefaultObserver;
import k.f.i.p;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Type 0 opens the privacy policy; any other value, such as 1, opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }


    @Override
    protected void initViews() {
        // The default of 0 means an intent without the extra shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the setCompany and textModify calls in onPageFinished to
        // run inside the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished load, whether the page is remote or an asset. The
                // values are placed inside single quotes in the script, and the empty callbacks
                // discard whatever the functions return.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });

        // Only 0 takes this branch; 1, -1 or any other value shows the user agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }


    private void loadPrivacyPolicy() {
        showProgress("加载中...");
        // The two loaders send the same path and channelId, and differ only in the umengid value
        // and in the asset they fall back to.
        p request = p.p("api/getPolicyInfo");
        request.f("umengid", "com.valsavex.chauoisjdmva");
        request.f("channelId", ChannelIdConfig.getValue());
        ((f_2) request.b(PolicyInfoModel.class)
                .to(h_2.c(this)))
                .a(new DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        // The progress dialog is dismissed here as well as in onNext and onError,
                        // so it closes on every outcome.
                        System.out.println("onComplete");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        System.out.println("onError: " + e.getMessage());
                        // On any error, such as no network, the bundled copy is shown, so the
                        // screen never stays blank.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onNext(PolicyInfoModel s) {
                        System.out.println("onNext: " + s);
                        dismissProgressDialog();
                        // Only code 200 counts as success; a reply with code 500 loads the local
                        // asset instead.
                        if (s.getCode() == 200) {
                            // The page path returned in the reply is appended to a fixed remote
                            // base to form the URL.
                            webView.loadUrl("https://advert.example/m/" + s.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }
                });
    }


    private void loadUserAgreement() {
        showProgress("加载中...");
        p request = p.p("api/getPolicyInfo");
        // The ".UserRule" suffix on the package name tells the server to return the agreement page
        // instead of the policy.
        request.f("umengid", "com.valsavex.chauoisjdmva.UserRule");
        request.f("channelId", ChannelIdConfig.getValue());

        ((f_2) request.b(PolicyInfoModel.class)
                .to(h_2.c(this)))
                .a(new DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onNext(PolicyInfoModel s) {
                        System.out.println("onNext: " + s);
                        dismissProgressDialog();
                        if (s.getCode() == 200) {
                            webView.loadUrl("https://advert.example/m/" + s.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

}
