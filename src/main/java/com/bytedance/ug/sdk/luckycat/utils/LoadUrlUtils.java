/*
 * Loads URLs, local files and HTML strings into a WebView. loadUrl hands off to a KitKatImpl
 * instance, which runs javascript: URLs through evaluateJavascript. Everything else, and any
 * script that failed to run, goes to loadUrl, with headers only when some are given. Exceptions
 * thrown by the WebView during loadUrl are swallowed.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.webkit.WebView;

import java.util.Map;

public class LoadUrlUtils {
    /**
     * Every loadUrl call goes through this single shared instance.
     */
    final static BaseImpl IMPL = new KitKatImpl();

    private static class BaseImpl {
        public void loadUrl(WebView webView, String url, Map<String, String> headers) {
            if (webView == null) {
                return;
            }
            try {
                // Null or empty headers use the one-argument loadUrl.
                if (headers == null || headers.isEmpty()) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url, headers);
                }
            } catch (Throwable t) {
                //do nothing
            }
        }
    }

    private static class KitKatImpl extends BaseImpl {
        @Override
        public void loadUrl(WebView webView, String url, Map<String, String> headers) {
            if (webView == null) {
                return;
            }
            boolean loaded = false;
            if (url != null && url.startsWith("javascript:")) {
                try {
                    // No result callback is passed, so any value the script returns is dropped.
                    webView.evaluateJavascript(url, null);
                    loaded = true;
                } catch (Throwable t) {
                    //do nothing
                }
            }

            // Also reached when evaluateJavascript threw, in which case the javascript: URL is
            // passed to loadUrl instead.
            if (!loaded) {
                try {
                    if (headers == null || headers.isEmpty()) {
                        webView.loadUrl(url);
                    } else {
                        webView.loadUrl(url, headers);
                    }
                } catch (Throwable t) {
                    //do nothing
                }
            }
        }
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        IMPL.loadUrl(webView, url, headers);
    }

    public static void loadLocal(WebView webView,String url){
        webView.loadUrl("file:///" + url);
    }

    public static void loadData(WebView webView,String html){
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }
}
