/*
 * Adapts a layout holding a WebView to McoySnapPageLayout.ScrollPage, deriving the top edge from
 * the WebView's scroll offset.
 */
package com.dallafen.shopping.widget.Mcoy;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dallafen.shopping.R;

public class WebViewPage implements McoySnapPageLayout.ScrollPage {


    private Context  context = null;
    private View contentView = null;
    private WebView webView = null;

    public WebViewPage(Context context, View contentView){
        super();
        this.context = context;
        this.contentView = contentView;
        // contentView must contain a WebView with id webview, which is looked up once here.
        this.webView = (WebView)this.contentView.findViewById(R.id.webview);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public boolean isAtTop() {
        // The top is reached when the vertical scroll offset is zero or less.
        return webView.getScrollY() <= 0;
    }

    @Override
    public boolean isAtBottom() {
        // Always false, so this page never reports its bottom edge as reached.
        return false;
    }
}
