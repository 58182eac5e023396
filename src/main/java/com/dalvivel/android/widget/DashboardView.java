/*
 * A WebView with a transparent background and JavaScript, wide viewport, overview mode and zoom
 * controls switched on, which cancels page-initiated navigations reported to its client. Each
 * constructor applies the same settings.
 */
package com.dalvivel.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DashboardView extends WebView
{
  public DashboardView(Context context)
  {
    super(context);
    initSettings();
  }

  @SuppressLint("SetJavaScriptEnabled")
  public final void initSettings()
  {
    // Fully transparent, so the layout behind shows through until the page paints.
    setBackgroundColor(0x00000000);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setBuiltInZoomControls(true);

    setWebViewClient(new WebViewClient()
    {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
      {
        // Returning true cancels the navigation, so links followed inside the page do nothing; the
        // String overload below serves older platform versions that call it instead.
        return true;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        return true;
      }
    });
  }

  public DashboardView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initSettings();
  }

  public DashboardView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initSettings();
  }
}
