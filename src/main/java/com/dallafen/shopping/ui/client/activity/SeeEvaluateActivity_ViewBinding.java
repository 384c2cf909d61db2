/*
 * Connects the activity's fields to views found in a given source view and sends clicks on six
 * views to onViewClicked. The constructor looks up each required view by id and type; the praise
 * layout is found once, stored in a field after a cast, and also given a click listener. Each
 * clickable view is kept in its own field so unbind can detach its listener later. unbind clears
 * every target field, every listener and the target itself, and a second call throws
 * IllegalStateException.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SeeEvaluateActivity_ViewBinding<T extends SeeEvaluateActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View wholeLayoutView;

  private View returnButView;

  private View praiseLayoutView;

  private View inLayoutView;

  private View badLayoutView;

  private View choiceView;

  @UiThread
  public SeeEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.evaluateWholeText = Utils.findRequiredViewAsType(source, R.id.evaluate_whole_text, "field 'evaluateWholeText'", TextView.class);
    target.evaluateWholeValue = Utils.findRequiredViewAsType(source, R.id.evaluate_whole_value, "field 'evaluateWholeValue'", TextView.class);
    target.evaluatePraiseText = Utils.findRequiredViewAsType(source, R.id.evaluate_praise_text, "field 'evaluatePraiseText'", TextView.class);
    target.evaluatePraiseValue = Utils.findRequiredViewAsType(source, R.id.evaluate_praise_value, "field 'evaluatePraiseValue'", TextView.class);
    // This view is both a field and a click source, so the lookup and the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.evaluate_praise_layout, "field 'evaluatePraiseLayout' and method 'onViewClicked'");
    target.evaluatePraiseLayout = Utils.castView(view, R.id.evaluate_praise_layout, "field 'evaluatePraiseLayout'", AutoLinearLayout.class);
    praiseLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.evaluateInText = Utils.findRequiredViewAsType(source, R.id.evaluate_in_text, "field 'evaluateInText'", TextView.class);
    target.evaluateInValue = Utils.findRequiredViewAsType(source, R.id.evaluate_in_value, "field 'evaluateInValue'", TextView.class);
    target.evaluateBadText = Utils.findRequiredViewAsType(source, R.id.evaluate_bad_text, "field 'evaluateBadText'", TextView.class);
    target.evaluateBadValue = Utils.findRequiredViewAsType(source, R.id.evaluate_bad_value, "field 'evaluateBadValue'", TextView.class);
    target.evaluateList = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'evaluateList'", EmptyRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    returnButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_whole_layout, "method 'onViewClicked'");
    wholeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_in_layout, "method 'onViewClicked'");
    inLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_bad_layout, "method 'onViewClicked'");
    badLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // evaluate_choice gets only a listener; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.evaluate_choice, "method 'onViewClicked'");
    choiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind already cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.evaluateWholeText = null;
    target.evaluateWholeValue = null;
    target.evaluatePraiseText = null;
    target.evaluatePraiseValue = null;
    target.evaluatePraiseLayout = null;
    target.evaluateInText = null;
    target.evaluateInValue = null;
    target.evaluateBadText = null;
    target.evaluateBadValue = null;
    target.evaluateList = null;
    target.llEmpty = null;
    target.refreshlayout = null;
    target.rooter = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    returnButView.setOnClickListener(null);
    returnButView = null;
    wholeLayoutView.setOnClickListener(null);
    wholeLayoutView = null;
    inLayoutView.setOnClickListener(null);
    inLayoutView = null;
    badLayoutView.setOnClickListener(null);
    badLayoutView = null;
    choiceView.setOnClickListener(null);
    choiceView = null;

    this.target = null;
  }
}
