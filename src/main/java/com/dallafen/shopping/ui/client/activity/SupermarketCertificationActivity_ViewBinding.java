/*
 * Wires each bound field and click target of SupermarketCertificationActivity to its view in the
 * inflated layout. The constructor looks up every view by id and casts it into the activity's
 * field. For the eight clickable views it also installs a DebouncingOnClickListener that forwards
 * to onViewClicked, and keeps those views in its own fields. unbind reverses all of this: it nulls
 * the activity's fields, removes the listeners, drops the kept views, and can succeed only once.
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
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets a subclass of the activity use this same binding.
 */
public class SupermarketCertificationActivity_ViewBinding<T extends SupermarketCertificationActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after the activity's fields are cleared.
   */
  private View barReturnButView;

  private View positiveImgView;

  private View backImgView;

  private View businessCardImgView;

  private View submitButView;

  private View deletePositiveView;

  private View deleteBackView;

  private View deleteBusinessCardView;

  /**
   * The description strings name the field and method in the error raised when a required id is
   * missing from source, so the layout must contain every id used here.
   */
  @UiThread
  public SupermarketCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    barReturnButView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from opening two
    // dialogs or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this class.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.certificationNameEdit = Utils.findRequiredViewAsType(source, R.id.certification_name_edit, "field 'certificationNameEdit'", EditText.class);
    target.certificationIdentityEdit = Utils.findRequiredViewAsType(source, R.id.certification_identity_edit, "field 'certificationIdentityEdit'", EditText.class);
    target.certificationSupermarketNameEdit = Utils.findRequiredViewAsType(source, R.id.certification_supermarket_name_edit, "field 'certificationSupermarketNameEdit'", EditText.class);
    target.certificationLicenseEdit = Utils.findRequiredViewAsType(source, R.id.certification_license_edit, "field 'certificationLicenseEdit'", EditText.class);
    target.certificationSupermarketAddressEdit = Utils.findRequiredViewAsType(source, R.id.certification_supermarket_address_edit, "field 'certificationSupermarketAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.certification_positive_img, "field 'certificationPositiveImg' and method 'onViewClicked'");
    target.certificationPositiveImg = Utils.castView(view, R.id.certification_positive_img, "field 'certificationPositiveImg'", ImageView.class);
    positiveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_back_img, "field 'certificationBackImg' and method 'onViewClicked'");
    target.certificationBackImg = Utils.castView(view, R.id.certification_back_img, "field 'certificationBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_business_card_img, "field 'certificationBusinessCardImg' and method 'onViewClicked'");
    target.certificationBusinessCardImg = Utils.castView(view, R.id.certification_business_card_img, "field 'certificationBusinessCardImg'", ImageView.class);
    businessCardImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_submit_but, "field 'certificationSubmitBut' and method 'onViewClicked'");
    target.certificationSubmitBut = Utils.castView(view, R.id.certification_submit_but, "field 'certificationSubmitBut'", TextView.class);
    submitButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_positive, "field 'ivDeletePositive' and method 'onViewClicked'");
    target.ivDeletePositive = Utils.castView(view, R.id.iv_delete_positive, "field 'ivDeletePositive'", ImageView.class);
    deletePositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_back, "field 'ivDeleteBack' and method 'onViewClicked'");
    target.ivDeleteBack = Utils.castView(view, R.id.iv_delete_back, "field 'ivDeleteBack'", ImageView.class);
    deleteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_business_card, "field 'ivDeleteBusinessCard' and method 'onViewClicked'");
    target.ivDeleteBusinessCard = Utils.castView(view, R.id.iv_delete_business_card, "field 'ivDeleteBusinessCard'", ImageView.class);
    deleteBusinessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of working on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.certificationNameEdit = null;
    target.certificationIdentityEdit = null;
    target.certificationSupermarketNameEdit = null;
    target.certificationLicenseEdit = null;
    target.certificationSupermarketAddressEdit = null;
    target.certificationPositiveImg = null;
    target.certificationBackImg = null;
    target.certificationBusinessCardImg = null;
    target.certificationSubmitBut = null;
    target.ivDeletePositive = null;
    target.ivDeleteBack = null;
    target.ivDeleteBusinessCard = null;

    // Removing the listeners means the views no longer hold callbacks into the activity once it is
    // unbound.
    barReturnButView.setOnClickListener(null);
    barReturnButView = null;
    positiveImgView.setOnClickListener(null);
    positiveImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    businessCardImgView.setOnClickListener(null);
    businessCardImgView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;
    deletePositiveView.setOnClickListener(null);
    deletePositiveView = null;
    deleteBackView.setOnClickListener(null);
    deleteBackView = null;
    deleteBusinessCardView.setOnClickListener(null);
    deleteBusinessCardView = null;

    this.target = null;
  }
}
