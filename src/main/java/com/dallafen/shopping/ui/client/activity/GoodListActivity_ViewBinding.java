/*
 * Connects a GoodListActivity to its layout: a ranked product list, a refresh layout, a search
 * box, and a drawer with brand, price range and guige filters. The constructor fills 26 activity
 * fields through typed required lookups. It then gives 11 clickable views a debouncing listener
 * that forwards the view to onViewClicked(View). The activity must branch on the view's id,
 * because none of those 11 views is an activity field. unbind() nulls all 26 fields, removes all
 * 11 listeners and clears target. It may run once; a second call throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.ClearEditText;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets a subclass of GoodListActivity reuse this binding with its fields still
 * typed.
 */
public class GoodListActivity_ViewBinding<T extends GoodListActivity> implements Unbinder {
  protected T target;

  /**
   * All 11 fields hold views that exist in this class only to be detached in unbind(). The
   * activity has no references to them.
   */
  private View viewLlBack;

  private View viewLlChangeStyle;

  private View viewBtnRankTotal;

  private View viewBtnRankSale;

  private View viewBtnRankPrice;

  private View viewBtnMenu;

  private View viewTvReset;

  private View viewTvConfirm;

  private View viewLlDrawerBrandArrow;

  private View viewLlDrawerPriceArrow;

  private View viewLlSearch;

  @UiThread
  public GoodListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another class, using the quoted
    // description in the message. A renamed id in the layout therefore fails when the activity
    // binds, not later.
    target.ivStyle = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'ivStyle'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", AutoLinearLayout.class);
    // The field textGeneral reads id text_total. Field and id names differ here, so a search by
    // one name will not find the other.
    target.textGeneral = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textGeneral'", TextView.class);
    target.arrowGeneral = Utils.findRequiredViewAsType(source, R.id.arrow_general, "field 'arrowGeneral'", ImageView.class);
    target.textSale = Utils.findRequiredViewAsType(source, R.id.text_sale, "field 'textSale'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.arrowPrice = Utils.findRequiredViewAsType(source, R.id.arrow_price, "field 'arrowPrice'", ImageView.class);
    target.textShaixuan = Utils.findRequiredViewAsType(source, R.id.text_shaixuan, "field 'textShaixuan'", TextView.class);
    // The class checks are against the project's EmptyRecyclerView and RefreshLayout widgets. The
    // layout must use those exact types or subclasses of them.
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", EmptyRecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", RefreshLayout.class);
    target.arrowBrandShaixuan = Utils.findRequiredViewAsType(source, R.id.arrow_brand_shaixuan, "field 'arrowBrandShaixuan'", ImageView.class);
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", RecyclerView.class);
    target.arrowPriceShaixuan = Utils.findRequiredViewAsType(source, R.id.arrow_price_shaixuan, "field 'arrowPriceShaixuan'", ImageView.class);
    target.editMinPrice = Utils.findRequiredViewAsType(source, R.id.edit_min_price, "field 'editMinPrice'", EditText.class);
    target.editMaxPrice = Utils.findRequiredViewAsType(source, R.id.edit_max_price, "field 'editMaxPrice'", EditText.class);
    target.recyclerGuige = Utils.findRequiredViewAsType(source, R.id.recycler_guige, "field 'recyclerGuige'", RecyclerView.class);
    // drawerLayout, contentFrame and layoutDrawer are the drawer container, the main content and
    // the drawer panel. Their declared types must match the lookups.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", AutoFrameLayout.class);
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", AutoLinearLayout.class);
    // drawerTop is taken as a plain View with no cast, so any widget at drawer_top passes.
    target.drawerTop = Utils.findRequiredView(source, R.id.drawer_top, "field 'drawerTop'");
    target.llSearchRank = Utils.findRequiredViewAsType(source, R.id.ll_search_rank, "field 'llSearchRank'", AutoLinearLayout.class);
    target.llShaixuanPrice = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan_price, "field 'llShaixuanPrice'", AutoLinearLayout.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    // etSearch must be the project's ClearEditText, not a plain EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    // The remaining 11 bindings only attach listeners. The description names just the method, and
    // every one of them calls the same onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_style, "method 'onViewClicked'");
    viewLlChangeStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three rank buttons get the listeners. The text and arrow views bound above are separate
    // fields, so the activity updates them itself after it branches on the clicked button's id.
    view = Utils.findRequiredView(source, R.id.btn_rank_total, "method 'onViewClicked'");
    viewBtnRankTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank_sale, "method 'onViewClicked'");
    viewBtnRankSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank_price, "method 'onViewClicked'");
    viewBtnRankPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onViewClicked'");
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_reset and tv_confirm both go to the same handler as the list controls. The activity must
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clickable containers are ll_drawer_brand_arrow and ll_drawer_price_arrow. The arrow
    // images arrowBrandShaixuan and arrowPriceShaixuan are only display fields.
    view = Utils.findRequiredView(source, R.id.ll_drawer_brand_arrow, "method 'onViewClicked'");
    viewLlDrawerBrandArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_price_arrow, "method 'onViewClicked'");
    viewLlDrawerPriceArrow = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so this check turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The 26 fields are cleared in lookup order. After this, the activity must not touch these
    // views.
    target.ivStyle = null;
    target.llTop = null;
    target.textGeneral = null;
    target.arrowGeneral = null;
    target.textSale = null;
    target.textPrice = null;
    target.arrowPrice = null;
    target.textShaixuan = null;
    target.recyclerGood = null;
    target.refreshlayout = null;
    target.arrowBrandShaixuan = null;
    target.recyclerBrand = null;
    target.arrowPriceShaixuan = null;
    target.editMinPrice = null;
    target.editMaxPrice = null;
    target.recyclerGuige = null;
    target.drawerLayout = null;
    target.contentFrame = null;
    target.layoutDrawer = null;
    target.drawerTop = null;
    target.llSearchRank = null;
    target.llShaixuanPrice = null;
    target.ivShaixuan = null;
    target.rooter = null;
    target.llEmpty = null;
    target.etSearch = null;

    // Every anonymous listener captures target. Removing all 11 keeps the views from holding the
    // activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlChangeStyle.setOnClickListener(null);
    viewLlChangeStyle = null;
    viewBtnRankTotal.setOnClickListener(null);
    viewBtnRankTotal = null;
    viewBtnRankSale.setOnClickListener(null);
    viewBtnRankSale = null;
    viewBtnRankPrice.setOnClickListener(null);
    viewBtnRankPrice = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlDrawerBrandArrow.setOnClickListener(null);
    viewLlDrawerBrandArrow = null;
    viewLlDrawerPriceArrow.setOnClickListener(null);
    viewLlDrawerPriceArrow = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;

    // Set last, so the guard only reports "already cleared" after every field and listener has
    // been released.
    this.target = null;
  }
}
