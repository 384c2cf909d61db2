/*
 * Adapts a product layout holding a McoyScrollView to McoySnapPageLayout.ScrollPage, reporting
 * whether the page has reached its top or bottom edge.
 */
package com.dallafen.shopping.widget.Mcoy;

import android.content.Context;
import android.view.View;

import com.dallafen.shopping.R;

public class ProductScrollPage implements McoySnapPageLayout.ScrollPage {


    private Context  context = null;
    private View contentView = null;
    private McoyScrollView scrollView = null;

    public ProductScrollPage(Context context, View contentView){
        super();
        this.context = context;
        this.contentView = contentView;
        // contentView must contain a McoyScrollView with id product_scrollview, which is looked up
        // once here.
        this.scrollView = (McoyScrollView)this.contentView.findViewById(R.id.product_scrollview);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public boolean isAtTop() {
        // Always reports the top edge as reached, whatever the scroll position.
        return true;
    }

    @Override
    public boolean isAtBottom() {
        // True once the visible bottom reaches the first child's measured height; for example,
        // scrollY 1200 plus height 800 meets a 2000 px child. The scroll view must have at least
        // one child.
        return  scrollView.getScrollY() + scrollView.getHeight()  >= scrollView.getChildAt(0).getMeasuredHeight();
    }
}
