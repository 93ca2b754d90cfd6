/*
 * Shows a full-size WebView that opens a payment help page, passing the in-game session values in
 * its query string. The constructor stores the values first because buildUrl reads them, starts
 * loading the URL, then enables JavaScript, registers a JSplugin bridge and installs wrapped
 * chrome and web clients. goBack lets a host step back through the page history before deciding to
 * close the view.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.braveren.android.sdk.ui.JSplugin;
import com.braveren.android.sdk.widget.ChromeClientWrapper;
import com.braveren.android.sdk.widget.WebClientWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayFaqView extends LinearLayout  {

    private Activity activity;
    // 游戏中参数
    private String passport = "";
    private Integer uid;
    private String dsid;
    private String deviceNo;
    private String partner;
    private String pext;
    private String referer;
    private Integer gameId;
    private WebView webView;

    public PayFaqView(Activity a, String passport, Integer uid, String dsid, String dno, String pt, String pe, String rerer, Integer gameId) {
        super(a);
        this.activity = a;
        this.passport = passport;
        this.uid = uid;
        this.dsid = dsid;
        this.deviceNo = dno;
        this.partner = pt;
        this.pext = pe;
        this.referer = rerer;
        this.gameId = gameId;
        webView = new WebView(a);
        // Every field must be assigned above this call, since buildUrl reads them.
        webView.loadUrl(buildUrl());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach the JSplugin instance under the name androidJSPlug.
        webView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
        webView.setWebChromeClient(new ChromeClientWrapper(a, new WebChromeClient()));
        webView.setWebViewClient(new WebClientWrapper(a));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    /**
     * Each value is UTF-8 URL-encoded and the pairs are joined with "&"; uid and gameId have a
     * null branch that sends an empty value, e.g. uid null gives "uid=&".
     */
    private String buildUrl() {

        final StringBuilder b = new StringBuilder();
        try {

            b.append("https://m.game-sdk.example/wap/payfaq/index.html");
            b.append("?");
            b.append("passport=" + URLEncoder.encode(this.passport, "UTF-8"));
            b.append("&");
            if (uid == null) {
                b.append("uid=" + URLEncoder.encode("", "UTF-8"));
            } else {
                b.append("uid=" + URLEncoder.encode(String.valueOf(uid), "UTF-8"));
            }
            b.append("&");
            b.append("dsid=" + URLEncoder.encode(this.dsid, "UTF-8"));
            b.append("&");
            b.append("deviceno=" + URLEncoder.encode(this.deviceNo, "UTF-8"));
            b.append("&");
            b.append("partner=" + URLEncoder.encode(this.partner, "UTF-8"));
            b.append("&");
            b.append("pext=" + URLEncoder.encode(this.pext, "UTF-8"));
            b.append("&");


            b.append("referer=" + URLEncoder.encode(this.referer, "UTF-8"));
            b.append("&");
            if (gameId == null) {
                b.append("gameid=" + URLEncoder.encode("", "UTF-8"));
            } else {
                b.append("gameid=" + URLEncoder.encode(String.valueOf(gameId), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return b.toString();
    }
    /**
     * Returns true only when the WebView had history and went back, false otherwise so the caller
     * can close the view instead.
     */
    public boolean goBack() {
        boolean state = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            state = true;
        }
        return state;
    }

}
