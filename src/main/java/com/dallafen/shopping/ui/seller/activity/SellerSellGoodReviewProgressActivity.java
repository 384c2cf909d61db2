/*
 * Shows the seller's goods whose audit is in progress or has failed, switching between the two
 * lists with a pair of tab labels. The reviewing flag records which tab is active; it starts true,
 * so onCreate loads the in-progress list first. Each tab load sends a request through the
 * presenter for the stored user id and observes the response on the main thread. On success it
 * replaces the contents of the goods list and notifies the adapter. Row callbacks from the adapter
 * either cancel an audit, which reloads the in-progress list on success, or start
 * SellerPublishGoodActivity, and a matching activity result reloads whichever tab is showing.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerSellGoodReviewProgressAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerSellGoodReviewProgressActivity extends BaseActivity {

  @BindView(R.id.tv_reviewing)
  TextView tvReviewing;
  @BindView(R.id.tv_failed)
  TextView tvFailed;
  @BindView(R.id.recycler)
  EmptyRecyclerView recycler;
  @BindView(R.id.ll_empty)
  AutoLinearLayout llEmpty;
  private SellerSellGoodReviewProgressAdapter adapter;
  /**
   * This is the list handed to the adapter. Loads clear and refill it in place and then notify the
   * adapter, rather than assigning a new list.
   */
  private List<Map<String, Object>> goods;
  /**
   * True while the in-progress tab is shown. It gates tab switches, makes late in-progress
   * responses be discarded, and picks which list onActivityResult reloads.
   */
  private boolean reviewing = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_activity_sell_good_review_progress);
    // Binding has to happen before initViews, which uses recycler and llEmpty.
    ButterKnife.bind(this);
    initViews();
    loadReviewing();
  }

  private void initViews() {
    StatusBarUtils.setColor(this, Color.WHITE);
    goods = new ArrayList<>();
    adapter = new SellerSellGoodReviewProgressAdapter();
    adapter.setData(goods);
    adapter.setOnItemListener(new SellerSellGoodReviewProgressAdapter.OperateListener() {
      @Override
      public void onCancelAudit(int position) {
        // position indexes goods directly. The id is turned into text by string concatenation,
        // which yields "null" when the row has no id.
        String good_id = "" + goods.get(position).get("id");
        deleteGood(good_id);
      }

      @Override
      public void onEdit(int position) {
        String good_id = "" + goods.get(position).get("id");
        // onActivityResult reloads the current tab when request code 0 comes back with RESULT_OK.
        SellerPublishGoodActivity.start(SellerSellGoodReviewProgressActivity.this, good_id, 0);
      }
    });
    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setAdapter(adapter);
    // llEmpty is given to the recycler as its empty view, for when goods has no rows.
    recycler.setEmptyView(llEmpty);
  }

  @OnClick({R.id.ll_back, R.id.tv_reviewing, R.id.tv_failed})
  public void onViewClicked(View view) {
    // Clicks from the back row and both tab labels all arrive here and are told apart by view id.
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.tv_reviewing:
        showReviewing();
        break;
      case R.id.tv_failed:
        showFailed();
        break;
    }
  }

  private void showReviewing() {
    // A tap on the tab already shown does nothing, so it sends no second request.
    if (!reviewing) {
      reviewing = true;
      tvReviewing.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
      tvReviewing.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
      tvFailed.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
      tvFailed.setBackground(null);
      // goods is not cleared first, unlike in showFailed, so the failed rows stay listed until the
      // in-progress response replaces them.
      loadReviewing();
    }
  }

  private void showFailed() {
    if (reviewing) {
      reviewing = false;
      tvFailed.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
      tvFailed.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
      tvReviewing.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
      tvReviewing.setBackground(null);
      // The list is emptied and audit mode turned off before the request, so in-progress rows are
      // gone while the failed list loads.
      goods.clear();
      adapter.setAuditMode(false);
      adapter.notifyDataSetChanged();
      loadFailed();
    }
  }

  private void loadReviewing() {
    // user_id is read from SpUtils with an empty default and made a string by concatenation.
    presenter.getAuditGoods("" + SpUtils.get("user_id", ""))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override
          public void onNext(Object o) {
            // Drops the response if the user switched to the failed tab while this request was
            // running, so it cannot overwrite the failed list.
            if (!reviewing) {
              return;
            }
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            showContent();
            loadReviewing();
          }

          public void handleResponse(Map<String, Object> res) {
            // Numbers in the response can arrive as doubles, so ".0" is stripped: ret 200.0
            // becomes "200" and code 0.0 becomes "0". Success needs ret "200" and code "0". Any
            // other pair shows msg as a toast and leaves the list as it was; msg reads "null" if
            // the server sent none.
            String ret = res.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) res.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = "" + data.get("msg");
            switch (ret) {
              case "200":
                if (code.equals("0")) {
                  goods.clear();
                  List<Map<String, Object>> result = (List<Map<String, Object>>) data.get("result");
                  // A null or empty result still leaves goods cleared, so the empty view shows.
                  if (result != null && result.size() > 0) {
                    goods.addAll(result);
                  }
                  adapter.setAuditMode(true);
                  adapter.notifyDataSetChanged();
                } else {
                  ToastUtils.showShort(MyApplication.getContext(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getContext(), msg);
                break;
            }
          }
        });
  }

  private void loadFailed() {
    presenter.getAuditFailGoods("" + SpUtils.get("user_id", ""))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override
          public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            showContent();
            loadFailed();
          }

          public void handleResponse(Map<String, Object> res) {
            // Same parsing and success rule as the in-progress response; on success the list is
            // refilled with audit mode off.
            String ret = res.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) res.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = "" + data.get("msg");
            switch (ret) {
              case "200":
                if (code.equals("0")) {
                  goods.clear();
                  List<Map<String, Object>> result = (List<Map<String, Object>>) data.get("result");
                  if (result != null && result.size() > 0) {
                    goods.addAll(result);
                  }
                  adapter.setAuditMode(false);
                  adapter.notifyDataSetChanged();
                } else {
                  ToastUtils.showShort(MyApplication.getContext(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getContext(), msg);
                break;
            }
          }
        });
  }

  private void deleteGood(String good_id) {
    presenter.goodsCancelAudit("" + SpUtils.get("user_id", ""), good_id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override
          public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override
          public void onRetry() {
            showContent();
            // The retry cancels the same good_id again.
            deleteGood(good_id);
          }

          public void handleResponse(Map<String, Object> res) {
            String ret = res.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) res.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = "" + data.get("msg");
            switch (ret) {
              case "200":
                // For ret 200 the server message is shown whether or not the cancel succeeded.
                // Only code "0" reloads the in-progress list, and that load discards its result if
                // the failed tab is showing by then.
                ToastUtils.showShort(MyApplication.getContext(), msg);
                if (code.equals("0")) {
                  loadReviewing();
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getContext(), msg);
                break;
            }
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 0 with RESULT_OK triggers a reload, and the reviewing flag decides which
    // list is fetched.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      if (reviewing) {
        loadReviewing();
      } else {
        loadFailed();
      }
    }
  }
}
