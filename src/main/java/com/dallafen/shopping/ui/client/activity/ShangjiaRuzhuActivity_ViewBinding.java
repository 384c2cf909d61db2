/*
 * Binds the merchant sign-up form's views to the fields of a ShangjiaRuzhuActivity and sends
 * clicks on thirteen views to its single onViewClicked(View) handler. The constructor fills twenty
 * activity fields: text labels, image views and five EditText inputs. Seven of the clicked views
 * are also fields, and six are bound for their click only. Each clicked view is kept in a private
 * field so that unbind, which must follow the constructor and may run only once, can remove its
 * listener before it clears target.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class ShangjiaRuzhuActivity_ViewBinding<T extends ShangjiaRuzhuActivity> implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which makes a repeated unbind fail.
     */
    protected T target;

    /**
     * One reference per clicked view, named after its layout id rather than after the activity
     * field. viewPositiveImg, for example, is the same view as target.ivPositive.
     */
    private View viewBackImg;
    private View viewIvDeleteBack;
    private View viewIvDeletePositive;
    private View viewYyzzImg;
    private View viewIvDeleteYyzz;
    private View viewPositiveImg;
    private View viewIvShopLogo;
    private View viewLlAgree;
    private View viewLlBind;
    private View viewLlArea;
    private View viewLlClassify;
    private View viewBtnSubmit;
    private View viewBarReturnBut;

    /**
     * Runs on the UI thread. A missing id or a view of the wrong type throws at once, with the
     * quoted field or method name in the message, so partial binding cannot go unnoticed.
     */
    @UiThread
    public ShangjiaRuzhuActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Display-only fields are looked up and cast in one call, because they need no listener.
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.tvBindState = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'tvBindState'", TextView.class);
        target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
        target.tvShopArea = Utils.findRequiredViewAsType(source, R.id.tv_shop_area, "field 'tvShopArea'", TextView.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        // The id positive_img fills the field ivPositive, so searching for one name does not find
        // the other. The same applies to back_img/ivBack and yyzz_img/ivYyzz below.
        view = Utils.findRequiredView(source, R.id.positive_img, "field 'ivPositive' and method 'onViewClicked'");
        target.ivPositive = Utils.castView(view, R.id.positive_img, "field 'ivPositive'", ImageView.class);
        viewPositiveImg = view;
        // Each listener delegates to onViewClicked, which must branch on the clicked view, since
        // all thirteen share it. The debouncing base class drops a click that comes before the
        // re-enable posted after the previous click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each delete icon is bound next to its image, but it is a separate view with its own
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_delete_positive, "field 'ivDeletePositive' and method 'onViewClicked'");
        target.ivDeletePositive = Utils.castView(view, R.id.iv_delete_positive, "field 'ivDeletePositive'", ImageView.class);
        viewIvDeletePositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.back_img, "field 'ivBack'", ImageView.class);
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_back, "field 'ivDeleteBack' and method 'onViewClicked'");
        target.ivDeleteBack = Utils.castView(view, R.id.iv_delete_back, "field 'ivDeleteBack'", ImageView.class);
        viewIvDeleteBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yyzz_img, "field 'ivYyzz' and method 'onViewClicked'");
        target.ivYyzz = Utils.castView(view, R.id.yyzz_img, "field 'ivYyzz'", ImageView.class);
        viewYyzzImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_yyzz, "field 'ivDeleteYyzz' and method 'onViewClicked'");
        target.ivDeleteYyzz = Utils.castView(view, R.id.iv_delete_yyzz, "field 'ivDeleteYyzz'", ImageView.class);
        viewIvDeleteYyzz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_gou is bound as a field only; clicks on it are not handled here.
        target.ivGou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'ivGou'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo' and method 'onViewClicked'");
        target.ivShopLogo = Utils.castView(view, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
        viewIvShopLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The five EditText inputs have no listeners; their text is read through these fields.
        target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
        target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        // The return bar is click-only here: barTitleTxt is a field, but bar_return_but is not, so
        // the activity cannot reach it except through the clicked View.
        view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
        viewBarReturnBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bind, area, classify and agree rows are also click-only; their matching labels
        // (tvBindState, tvShopArea, tvClassify, tvXieyi) are separate fields bound above.
        view = Utils.findRequiredView(source, R.id.ll_bind, "method 'onViewClicked'");
        viewLlBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
        viewLlArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_classify, "method 'onViewClicked'");
        viewLlClassify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
        viewLlAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The submit button has no field, so the activity only meets it as the View passed to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewBtnSubmit = view;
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
        // Reading target once and checking it first means a second call throws before anything is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its view references once its layout is gone;
        // any field use after this gets null.
        target.barTitleTxt = null;
        target.tvBindState = null;
        target.tvLogo = null;
        target.tvShopArea = null;
        target.tvClassify = null;
        target.tvXieyi = null;
        target.tvReason = null;
        target.ivPositive = null;
        target.ivDeletePositive = null;
        target.ivBack = null;
        target.ivDeleteBack = null;
        target.ivYyzz = null;
        target.ivDeleteYyzz = null;
        target.ivGou = null;
        target.ivShopLogo = null;
        target.etShopName = null;
        target.etShopAddress = null;
        target.etName = null;
        target.etPhone = null;
        target.etEmail = null;

        // Removing each listener drops the anonymous object that holds target, so the views stop
        // keeping the activity reachable.
        viewPositiveImg.setOnClickListener(null);
        viewPositiveImg = null;
        viewIvDeletePositive.setOnClickListener(null);
        viewIvDeletePositive = null;
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewIvDeleteBack.setOnClickListener(null);
        viewIvDeleteBack = null;
        viewYyzzImg.setOnClickListener(null);
        viewYyzzImg = null;
        viewIvDeleteYyzz.setOnClickListener(null);
        viewIvDeleteYyzz = null;
        viewIvShopLogo.setOnClickListener(null);
        viewIvShopLogo = null;
        viewBarReturnBut.setOnClickListener(null);
        viewBarReturnBut = null;
        viewLlBind.setOnClickListener(null);
        viewLlBind = null;
        viewLlArea.setOnClickListener(null);
        viewLlArea = null;
        viewLlClassify.setOnClickListener(null);
        viewLlClassify = null;
        viewLlAgree.setOnClickListener(null);
        viewLlAgree = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        // Set last so the check at the top detects a repeat call.
        this.target = null;
    }
}
