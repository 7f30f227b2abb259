/*
 * Shows a payment page in a WebView, taking the address from the "url" extra and the header value
 * from the "referer" extra. For the payment host the code checks for, it adds a Referer header;
 * for other http or https addresses it loads them plainly; for any other scheme it opens an
 * ACTION_VIEW intent. onCreate inflates the layout and then calls initData before initWebView,
 * because initWebView reads the url, referer and webView fields that initData sets. Page
 * JavaScript can close the screen through the WapJs bridge, and the first resume after any pause
 * finishes the activity.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.SdkState;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity
{
  public Activity activity;
  public String referer;

  /**
   * Registered in initWebView under the name WapJs, so page script calls WapJs.Close() to finish
   * this activity.
   */
  public class PayJsBridge
  {
    public PayJsBridge()
    {
    }

    @JavascriptInterface
    public void Close()
    {
      PayActivity.getActivity(PayActivity.this).finish();
    }
  }

  /**
   * One map is reused for every header-carrying load; only Referer is ever put into it, and each
   * put replaces the previous value.
   */
  public final Map<String, String> headers = new HashMap<>();
  public boolean mIsBackgroud = false;
  /**
   * Replaced in initData by the "url" extra before initWebView reads it.
   */
  public String url = "1";
  public WebView webView;

  public static String getReferer(PayActivity payActivity)
  {
    return payActivity.referer;
  }

  public static Map<String, String> getHeaders(PayActivity payActivity)
  {
    return payActivity.headers;
  }

  public static Activity getActivity(PayActivity payActivity)
  {
    return payActivity.activity;
  }

  private void initData()
  {
    this.activity = this;
    this.url = getIntent().getStringExtra("url");
    this.referer = getIntent().getStringExtra("referer");
    // The view id is looked up by name at runtime, so the pay_layout resource must contain a view
    // named wv_pay.
    this.webView = findViewById(ResourceUtil.getResource(this, "id", "wv_pay"));
    SdkState.isPayStatus = true;
  }

  private void initWebView()
  {
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(false);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setDomStorageEnabled(true);
    this.webView.canGoBack();
    this.webView.addJavascriptInterface(new PayJsBridge(), "WapJs");
    LogUtil.d("Referer:" + this.referer);
    if (this.url.contains("wx.tenpay.com"))
    {
      this.headers.put("Referer", this.referer);
      this.webView.loadUrl(this.url, this.headers);
    }
    else if (this.url.startsWith("http:") || this.url.startsWith("https:"))
    {
      this.webView.loadUrl(this.url);

    }
    else {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
      try {
        startActivity(intent);
      } catch (ActivityNotFoundException e) {
        LogUtil.e("没有应用处理:" + this.url);
        // No installed app handles the scheme, so the activity closes.
        finish();
      }
    }
    // Installed after the first load, so it routes links the page opens later with the same
    // three-way rule as the first load.
    this.webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        if (url.contains("wx.tenpay.com")) {
          PayActivity.getHeaders(PayActivity.this).put("Referer", PayActivity.getReferer(PayActivity.this));
          view.loadUrl(url, PayActivity.getHeaders(PayActivity.this));
          return true;
        }
        try {
          if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);

          } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PayActivity.this.startActivity(intent);
          }

        }
        catch (Exception e)
        {
          // If loading or starting the activity throws, returning false leaves the URL to the
          // WebView's default handling.
          return false;
        }
        return true;
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getResource(this, "layout", "pay_layout"));
    initData();
    initWebView();

  }

  @Override
  public void onPause()
  {
    super.onPause();
    this.mIsBackgroud = true;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Any pause, including leaving for an app opened through the intent branch, closes this screen
    // on return.
    if (this.mIsBackgroud) this.finish();

  }
}
