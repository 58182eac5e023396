/*
 * Displays HTML in a transparent WebView by loading a bundled page and passing content to it
 * through JavaScript. Scripts go through runJavascript, which retries every 100 ms until
 * onPageFinished reports that page as loaded, so setHtml works straight after construction. The
 * page reports its content height back through setViewHeight, scroll moves reach an optional
 * listener as deltas, and links the user opens go to LinkOpener.
 */
package com.dalvivel.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notify.LinkOpener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HtmlTextView extends WebView
{
  public ScrollListener scrollListener;
  /**
   * Set only by onPageFinished; it stays false until the bundled asset page, and no other URL, has
   * finished loading.
   */
  public boolean pageLoaded;

  public HtmlTextView(Context context)
  {
    super(context);
    initWebView();
  }

  public HtmlTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initWebView();
  }

  public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initWebView();
  }

  public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    initWebView();
  }

  @SuppressLint("SetJavaScriptEnabled")
  public final void initWebView()
  {
    setBackgroundColor(0x00000000);
    getSettings().setJavaScriptEnabled(true);
    // Content always bypasses the cache, and text is drawn at 240 percent of normal size.
    getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setTextZoom(240);
    setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {
        // The comparison ignores case; finishing any other URL sets the flag back to false, which
        // holds queued scripts again.
        pageLoaded = url.equalsIgnoreCase("file:///android_asset/rich_text_view.html");
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // LinkOpener's result decides the navigation: true cancels it, false lets this view load
        // the URL.
        return LinkOpener.open(getContext(), Uri.parse(url));
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
      {
        return LinkOpener.open(getContext(), request.getUrl());
      }
    });

    // Exposes this object to the page under that name; methods marked @JavascriptInterface, such
    // as setViewHeight, become callable from script.
    addJavascriptInterface(this, "HtmlTextView");
    loadUrl("file:///android_asset/rich_text_view.html");
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);

    if (null != scrollListener)
    {
      // Deltas are new minus old, so scrolling from top 100 to 140 reports dy = 40.
      scrollListener.onScrolled(l - oldl, t - oldt);
    }
  }

  public void setHtml(String html)
  {
    String encoded;

    try
    {
      // URL-encoding turns quotes and line breaks into percent escapes, so the text cannot end the
      // single-quoted JavaScript string it is placed in; null is sent as an empty string.
      encoded = URLEncoder.encode(
          html != null ? html : "", "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return;
    }

    runJavascript("javascript:Viewer.setHtml('" + encoded + "');");

    // Queued after the content call, this asks the page for the largest of its height measures and
    // hands that value to setViewHeight.
    runJavascript("javascript:setViewHeight(Math.max(" +
        "document.body.scrollHeight," +
        "document.body.offsetHeight," +
        "document.documentElement.clientHeight," +
        "document.documentElement.scrollHeight," +
        "document.documentElement.offsetHeight));");
  }

  /**
   * Resizes the view to the height of the web content.
   */
  @JavascriptInterface
  public void setViewHeight(int height)
  {
    // Called from JavaScript on a WebView thread, so the change is posted to the UI thread. It
    // throws if the view has no layout params yet.
    post(() -> {
      getLayoutParams().height = height;
      requestLayout();
    });
  }

  public void setOnScrollListener(ScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public final void runJavascript(String code)
  {
    if (pageLoaded)
    {
      evaluateJavascript(code, null);
    }
    else
    {
      // There is no retry limit: if the page never finishes loading, the same code keeps being
      // rescheduled.
      postDelayed(() -> runJavascript(code), 100);
    }
  }

  public interface ScrollListener
  {
    void onScrolled(int dx, int dy);
  }
}
