/*
 * Binds the shop page's views to the fields of a ShopInfo2Activity and sends clicks on ten views
 * to its single onViewClicked(View) handler. The constructor fills twenty-five fields, among them
 * the project's own EmptyRecyclerView, RatingBar and RefreshLayout widgets. Five clicked views are
 * also fields, and five are bound for their click only. The private view fields exist only so that
 * unbind can remove those listeners. unbind must come after the constructor and may run only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShopInfo2Activity_ViewBinding<T extends ShopInfo2Activity> implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, and that null blocks a repeated unbind.
     */
    protected T target;

    /**
     * Clicked views kept for unbind. These are distinct from target.viewBg, which is an activity
     * field despite the similar prefix.
     */
    private View viewTvGuanzhu;
    private View viewTvAll;
    private View viewTvSale;
    private View viewTvNew;
    private View viewBtnInfo;
    private View viewLlChat;
    private View viewLlBack;
    private View viewLlSearch;
    private View viewRlMsg;
    private View viewBtnClassify;

    /**
     * UI thread only. Every lookup throws if its id is absent from source or the view is not of
     * the requested type, so the layout must provide all thirty-five ids.
     */
    @UiThread
    public ShopInfo2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_shop_guanzhu, "field 'tvShopGuanzhu'", TextView.class);
        // The follow label and the three sort tabs (all, sale, new) are fields that also take
        // clicks, so each is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onViewClicked'");
        target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
        viewTvGuanzhu = view;
        // All listeners call the same onViewClicked, which must work out from the View which one
        // was tapped. The debouncing base class ignores a click that comes before the re-enable
        // posted after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onViewClicked'");
        target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
        viewTvSale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
        target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
        viewTvNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Custom widget types must match the layout's views, or the cast check throws.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
        target.llGoodType = Utils.findRequiredViewAsType(source, R.id.ll_good_type, "field 'llGoodType'", AutoLinearLayout.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
        target.llShopInfo = Utils.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'llShopInfo'", AutoLinearLayout.class);
        // btn_info is cast to TextView, so the layout may hold any TextView subclass there.
        view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onViewClicked'");
        target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", TextView.class);
        viewBtnInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_fenlei is a field without a click, while btn_classify below is click-only; they are
        // different ids.
        target.btnFenlei = Utils.findRequiredViewAsType(source, R.id.btn_fenlei, "field 'btnFenlei'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // viewBg is looked up without a type check and stays a plain View.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
        target.rlBackBanner = Utils.findRequiredViewAsType(source, R.id.rl_back_banner, "field 'rlBackBanner'", AutoRelativeLayout.class);
        // The back, search, message, classify and chat views are bound for their click only; the
        // activity gets no field for them.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
        viewRlMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_classify, "method 'onViewClicked'");
        viewBtnClassify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
        viewLlChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls all twenty-five fields, so activity code that uses one after unbind gets null.
        target.ivNewMsg = null;
        target.ivShopHead = null;
        target.tvShopName = null;
        target.tvShopGuanzhu = null;
        target.tvGuanzhu = null;
        target.tvAll = null;
        target.tvSale = null;
        target.tvNew = null;
        target.recycler = null;
        target.llGoodType = null;
        target.tvTel = null;
        target.tvAddress = null;
        target.tvOpenTime = null;
        target.tvEvaluate = null;
        target.ratingbar = null;
        target.tvJianjie = null;
        target.llShopInfo = null;
        target.btnInfo = null;
        target.btnFenlei = null;
        target.ivArrow = null;
        target.viewBg = null;
        target.rooter = null;
        target.refreshlayout = null;
        target.llEmpty = null;
        target.rlBackBanner = null;

        // Removing each listener drops the anonymous object that holds target, so the views stop
        // keeping the activity reachable.
        viewTvGuanzhu.setOnClickListener(null);
        viewTvGuanzhu = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvSale.setOnClickListener(null);
        viewTvSale = null;
        viewTvNew.setOnClickListener(null);
        viewTvNew = null;
        viewBtnInfo.setOnClickListener(null);
        viewBtnInfo = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
        viewRlMsg.setOnClickListener(null);
        viewRlMsg = null;
        viewBtnClassify.setOnClickListener(null);
        viewBtnClassify = null;
        viewLlChat.setOnClickListener(null);
        viewLlChat = null;

        // Cleared last so the null check above rejects a repeat call.
        this.target = null;
    }
}
