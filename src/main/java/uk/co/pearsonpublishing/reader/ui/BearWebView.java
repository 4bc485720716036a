/*
 * WebView for module pages that turns JavaScript on at construction and dispatches named DOM
 * events into whatever page is loaded.
 */
package uk.co.pearsonpublishing.reader.ui;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/** A web view for module pages, with JavaScript on. */
public class BearWebView extends WebView {
    public BearWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Dispatches a DOM event of that name in the page. */
    public void sendEvent(String name) {
        // JSONObject.quote makes the name a quoted, escaped literal, e.g. became-visible becomes
        // "became-visible"; the null callback drops the result.
        evaluateJavascript("document.dispatchEvent(new Event(" + JSONObject.quote(name) + "))", null);
    }

    public interface Listener {
    }
}
