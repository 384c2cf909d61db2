/*
 * Looks up the views of a fragment's inflated layout by resource id, stores them in the fragment's
 * fields, and wires eight of them to the fragment's single click handler. The constructor does all
 * the binding in one pass over the given root view, and unbind reverses it. Between the two, this
 * object holds the fragment and the eight clickable views so that unbind can detach their
 * listeners. The constructor must run first and unbind at most once afterwards, and the fragment's
 * view fields are only valid in between.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets a subclass of MainFragment be bound, as long as it has every field
 * assigned here with a compatible type.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; its null state is how unbind detects
     * a repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from each view; these references are
     * separate from the fragment's own fields, and ivNowView has no fragment field at all.
     */
    private View ivLastView;
    private View ivNextView;
    private View rlGood1View;
    private View rlGood2View;
    private View rlGood3View;
    private View rlGood4View;
    private View rlGood5View;
    private View ivNowView;

    /**
     * Annotated for the main thread because it touches views and sets listeners; source must be
     * the root of the fragment's layout, or the lookups fail.
     */
    @UiThread
    public MainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looks up and casts in one call; a missing id or a view of another class makes Butter
        // Knife throw, and the quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        // Clickable views are found untyped first so the same reference can be cast into the
        // fragment field and also kept here for later listener removal.
        view = Utils.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'onViewClicked'");
        target.ivLast = Utils.castView(view, R.id.iv_last, "field 'ivLast'", AdjustableImageView.class);
        ivLastView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // calls the handler once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view forwards here with itself as the argument, so the
                // fragment's one handler must tell them apart, for example by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", AdjustableImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The five product slots follow one pattern of image, name, tip and price. Slot 1 also
        // binds a struck price and an info text that the other slots lack.
        target.ivGood1 = Utils.findRequiredViewAsType(source, R.id.iv_good1, "field 'ivGood1'", ImageView.class);
        target.tvGoodName1 = Utils.findRequiredViewAsType(source, R.id.tv_good_name1, "field 'tvGoodName1'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.tvDeletePrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
        target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
        target.tvGetPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_get_price1, "field 'tvGetPrice1'", TextView.class);
        target.ivGood2 = Utils.findRequiredViewAsType(source, R.id.iv_good2, "field 'ivGood2'", ImageView.class);
        target.tvGoodName2 = Utils.findRequiredViewAsType(source, R.id.tv_good_name2, "field 'tvGoodName2'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        target.tvGetPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_get_price2, "field 'tvGetPrice2'", TextView.class);
        target.ivGood3 = Utils.findRequiredViewAsType(source, R.id.iv_good3, "field 'ivGood3'", ImageView.class);
        target.tvGoodName3 = Utils.findRequiredViewAsType(source, R.id.tv_good_name3, "field 'tvGoodName3'", TextView.class);
        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
        target.tvGetPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_get_price3, "field 'tvGetPrice3'", TextView.class);
        target.ivGood4 = Utils.findRequiredViewAsType(source, R.id.iv_good4, "field 'ivGood4'", ImageView.class);
        target.tvGoodName4 = Utils.findRequiredViewAsType(source, R.id.tv_good_name4, "field 'tvGoodName4'", TextView.class);
        target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'tvTip4'", TextView.class);
        target.tvGetPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_get_price4, "field 'tvGetPrice4'", TextView.class);
        target.ivGood5 = Utils.findRequiredViewAsType(source, R.id.iv_good5, "field 'ivGood5'", ImageView.class);
        target.tvGoodName5 = Utils.findRequiredViewAsType(source, R.id.tv_good_name5, "field 'tvGoodName5'", TextView.class);
        target.tvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'tvTip5'", TextView.class);
        target.tvGetPrice5 = Utils.findRequiredViewAsType(source, R.id.tv_get_price5, "field 'tvGetPrice5'", TextView.class);
        // Only slots 2 to 5 have these images; there is no ivNew1.
        target.ivNew2 = Utils.findRequiredViewAsType(source, R.id.iv_new2, "field 'ivNew2'", AdjustableImageView.class);
        target.ivNew3 = Utils.findRequiredViewAsType(source, R.id.iv_new3, "field 'ivNew3'", AdjustableImageView.class);
        target.ivNew4 = Utils.findRequiredViewAsType(source, R.id.iv_new4, "field 'ivNew4'", AdjustableImageView.class);
        target.ivNew5 = Utils.findRequiredViewAsType(source, R.id.iv_new5, "field 'ivNew5'", AdjustableImageView.class);
        // Each slot's container is itself clickable, so a tap anywhere in the slot reaches the
        // same handler as the two arrows.
        view = Utils.findRequiredView(source, R.id.rl_good1, "field 'rlGood1' and method 'onViewClicked'");
        target.rlGood1 = Utils.castView(view, R.id.rl_good1, "field 'rlGood1'", AutoRelativeLayout.class);
        rlGood1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_good2, "field 'rlGood2' and method 'onViewClicked'");
        target.rlGood2 = Utils.castView(view, R.id.rl_good2, "field 'rlGood2'", AutoRelativeLayout.class);
        rlGood2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_good3, "field 'rlGood3' and method 'onViewClicked'");
        target.rlGood3 = Utils.castView(view, R.id.rl_good3, "field 'rlGood3'", AutoRelativeLayout.class);
        rlGood3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_good4, "field 'rlGood4' and method 'onViewClicked'");
        target.rlGood4 = Utils.castView(view, R.id.rl_good4, "field 'rlGood4'", AutoRelativeLayout.class);
        rlGood4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_good5, "field 'rlGood5' and method 'onViewClicked'");
        target.rlGood5 = Utils.castView(view, R.id.rl_good5, "field 'rlGood5'", AutoRelativeLayout.class);
        rlGood5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view is bound only for clicks: the fragment has no field for it, so the description
        // names just the method and nothing is cast.
        view = Utils.findRequiredView(source, R.id.iv_now, "method 'onViewClicked'");
        ivNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so that the fields and listeners handled here are
     * still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Copying to a local first lets the check and the clearing use one reference; a second
        // call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields drops its hold on the view tree, so after this the
        // fragment must not read any of them until a new binding is made.
        target.banner = null;
        target.ivLast = null;
        target.ivNext = null;
        target.ivGood1 = null;
        target.tvGoodName1 = null;
        target.tvTip1 = null;
        target.tvDeletePrice = null;
        target.tvGoodInfo = null;
        target.tvGetPrice1 = null;
        target.ivGood2 = null;
        target.tvGoodName2 = null;
        target.tvTip2 = null;
        target.tvGetPrice2 = null;
        target.ivGood3 = null;
        target.tvGoodName3 = null;
        target.tvTip3 = null;
        target.tvGetPrice3 = null;
        target.ivGood4 = null;
        target.tvGoodName4 = null;
        target.tvTip4 = null;
        target.tvGetPrice4 = null;
        target.ivGood5 = null;
        target.tvGoodName5 = null;
        target.tvTip5 = null;
        target.tvGetPrice5 = null;
        target.ivNew2 = null;
        target.ivNew3 = null;
        target.ivNew4 = null;
        target.ivNew5 = null;
        target.rlGood1 = null;
        target.rlGood2 = null;
        target.rlGood3 = null;
        target.rlGood4 = null;
        target.rlGood5 = null;

        // Removing the listeners breaks the link from each view back to this binding and, through
        // the anonymous listeners, to the fragment.
        ivLastView.setOnClickListener(null);
        ivLastView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        rlGood1View.setOnClickListener(null);
        rlGood1View = null;
        rlGood2View.setOnClickListener(null);
        rlGood2View = null;
        rlGood3View.setOnClickListener(null);
        rlGood3View = null;
        rlGood4View.setOnClickListener(null);
        rlGood4View = null;
        rlGood5View.setOnClickListener(null);
        rlGood5View = null;
        ivNowView.setOnClickListener(null);
        ivNowView = null;

        // Cleared last so that any later call to unbind trips the check above.
        this.target = null;
    }
}
