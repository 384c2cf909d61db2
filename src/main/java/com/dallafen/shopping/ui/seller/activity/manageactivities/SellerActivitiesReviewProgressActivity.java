/*
 * Shows the seller's seckill entries in two tabs, under review and failed, as a paged list with
 * pull-to-refresh and load-more. Loading is driven by the RefreshLayout: its listener calls
 * loadReviewing or loadFailed, and both go through loadList with a fixed audit status. Each reply
 * is written into seckillList, the same list object the adapter was given, and then
 * notifyDataSetChanged is called. Switching tabs, cancelling a review through removeItem, or
 * returning with RESULT_OK from an edit all start a reload from page 1. While the loadFinished
 * flag is false, tab taps are dropped.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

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
import com.dallafen.shopping.adapter.seller.activitymanage.SellerActivitiesReviewProgressAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerActivitiesReviewProgressActivity extends BaseActivity {

  /**
   * Cleared when a refresh or load-more begins, and set again when the request completes or fails
   * and by the listener's start and end callbacks; onViewClicked ignores tab taps while it is
   * false.
   */
  private boolean loadFinished;
  /**
   * Chooses which audit status the refresh listener requests. It starts on the reviewing tab, so
   * the first autoRefresh loads that tab.
   */
  private boolean reviewingTab = true;
  private SellerActivitiesReviewProgressAdapter adapter;
  @BindView(R.id.tv_reviewing) TextView tvReviewing;
  @BindView(R.id.tv_failed) TextView tvFailed;
  @BindView(R.id.recycler) EmptyRecyclerView recycler;
  @BindView(R.id.refreshlayout) RefreshLayout refreshlayout;
  @BindView(R.id.ll_empty) AutoLinearLayout llEmpty;

  /**
   * Holds the last page loaded successfully, starting at 1. A load-more requests the page after
   * it, and a full reload resets it to 1.
   */
  private int pageIndex = 1;
  /**
   * Shared with the adapter by reference, so rows change by mutating this list and then calling
   * notifyDataSetChanged.
   */
  private List<Map<String, Object>> seckillList;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seller_activity_activities_review_progress);
    ButterKnife.bind(this);
    initView();
    // initView must run first so the refresh listener is attached before the first load starts.
    refreshlayout.autoRefresh();
  }

  private void initView() {
    StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    refreshlayout.setOnRefreshListener(new RefreshListener());
    refreshlayout.setAutoLoadMore(false);

    seckillList = new ArrayList<>();
    adapter = new SellerActivitiesReviewProgressAdapter();
    adapter.setData(seckillList);
    adapter.setOnItemListener(new SellerActivitiesReviewProgressAdapter.ReviewOperateListener() {
      @Override
      public void onEdit(int position) {
        // String concatenation turns the id value into text, and a missing id becomes the string
        // "null".
        String seckillId = "" + seckillList.get(position).get("id");
        Intent intent = new Intent(SellerActivitiesReviewProgressActivity.this,
            SeckillDetailActivity.class);
        intent.putExtra("seckillId", seckillId);
        intent.putExtra("isEdit", true);
        // Request code 0 is the value onActivityResult checks before reloading after an edit.
        startActivityForResult(intent, 0);
      }

      @Override
      public void onCancelReview(int position) {
        String seckillId = "" + seckillList.get(position).get("id");
        // The row is not removed locally; it disappears only when the reload after a successful
        // delete fetches the list again.
        removeItem(seckillId);
      }
    });

    recycler.setLayoutManager(new LinearLayoutManager(this));
    recycler.setAdapter(adapter);
    recycler.setEmptyView(llEmpty);
  }

  /**
   * Deletes the seckill for the stored user id through the presenter. For a 200 reply the server
   * message is always toasted, and only code 0 also triggers a reload. onRetry restores the
   * content view and sends the same delete again.
   */
  private void removeItem(final String id) {
    presenter.groupbuyGoodsDown("" + SpUtils.get("user_id", ""), id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this) {
          @Override public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override public void onRetry() {
            showContent();
            removeItem(id);
          }

          @SuppressWarnings("unchecked")
          public void handleResponse(Map<String, Object> map) {
            // Numeric values can arrive in double form, such as 200.0; stripping ".0" turns that
            // into "200" so the string switch matches.
            String ret = map.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = "" + data.get("msg");
            switch (ret) {
              case "200":
                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                if (code.equals("0")) {
                  refreshlayout.autoRefresh();
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                break;
            }
          }
        });
  }

  @OnClick({R.id.ll_back, R.id.tv_reviewing, R.id.tv_failed}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.tv_reviewing:
        if (loadFinished) {
          showReviewingTab();
        }
        break;
      case R.id.tv_failed:
        if (loadFinished) {
          showFailedTab();
        }
        break;
      default:
        break;
    }
  }

  private void showReviewingTab() {
    // Does nothing when this tab is already selected, so repeated taps do not reload.
    if (!reviewingTab) {
      reviewingTab = true;
      tvReviewing.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.white));
      tvReviewing.setBackground(
          ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
      tvFailed.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_black));
      tvFailed.setBackground(null);
      // Reloads from page 1 with the new tab's audit status.
      refreshlayout.autoRefresh();
    }
  }

  private void showFailedTab() {
    if (reviewingTab) {
      reviewingTab = false;
      tvFailed.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.white));
      tvFailed.setBackground(
          ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
      tvReviewing.setTextColor(
          ContextCompat.getColor(getApplicationContext(), R.color.text_black));
      tvReviewing.setBackground(null);
      refreshlayout.autoRefresh();
    }
  }

  private void loadReviewing(boolean refresh) {
    // Status "3" also tells loadList to put the adapter into reviewing mode.
    String auditStatus = "3";
    loadList(refresh, auditStatus);
  }

  private void loadFailed(boolean refresh) {
    String auditStatus = "4";
    loadList(refresh, auditStatus);
  }

  /**
   * refresh is true for load-more and false for a full reload. Only a full reload resets pageIndex
   * and clears the list once its reply arrives. pageIndex is read when the request is built, which
   * lets onLoadMore raise it for this single call. Example: with page 1 loaded, pageIndex is 1.
   * onLoadMore raises it to 2, this call requests page 2, onLoadMore lowers it back to 1, and a
   * non-empty reply raises it to 2 again.
   */
  private void loadList(final boolean refresh, final String auditStatus) {
    if (!refresh) {
      pageIndex = 1;
    }
    presenter.sellerGetGroupbuyGoods("" + SpUtils.get("user_id", ""), pageIndex, auditStatus, "0")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber(this, false) {
          @Override public void onNext(Object o) {
            handleResponse((Map<String, Object>) o);
          }

          @Override public void onRetry() {
            showContent();
            if (refresh) pageIndex++;
            loadList(refresh, auditStatus);
            if (refresh) pageIndex--;
          }

          @SuppressWarnings("unchecked")
          public void handleResponse(Map<String, Object> map) {
            String ret = map.get("ret").toString().replace(".0", "");
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            String code = data.get("code").toString().replace(".0", "");
            String msg = "" + data.get("msg");
            switch (ret) {
              case "200":
                if (code.equals("0")) {
                  if (!refresh) {
                    // The list is cleared only after a successful reply, so a failed reload leaves
                    // the old rows on screen.
                    seckillList.clear();
                  }
                  Map<String, Object> results = (Map<String, Object>) data.get("result");
                  List<Map<String, Object>> list = (List<Map<String, Object>>) results.get("list");
                  if (list != null && list.size() > 0) {
                    seckillList.addAll(list);
                    // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                    // same page again.
                    if (refresh) pageIndex++;
                  }
                  // The adapter mode follows the status that was actually requested, not the
                  // current tab flag.
                  adapter.setReviewing(auditStatus.equals("3"));
                  adapter.notifyDataSetChanged();
                } else {
                  ToastUtils.showShort(MyApplication.getAppContext(), msg);
                }
                break;
              default:
                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                break;
            }
          }

          // Both completion and error stop the refresh and load-more indicators and allow tab taps
          // again.
          @Override public void onCompleted() {
            super.onCompleted();
            loadFinished = true;
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            loadFinished = true;
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Matches the request code from onEdit, so an edit that is backed out without RESULT_OK does
    // not reload.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      refreshlayout.autoRefresh();
    }
  }

  /**
   * 刷新加载
   */
  private class RefreshListener extends SimpleRefreshListener {

    @Override public void onRefresh(RefreshLayout refreshlayout) {
      super.onRefresh(refreshlayout);
      // A pull-to-refresh reloads page 1 of whichever tab is active.
      loadFinished = false;
      if (reviewingTab) {
        loadReviewing(false);
      } else {
        loadFailed(false);
      }
    }

    @Override public void onLoadMore(RefreshLayout refreshlayout) {
      super.onLoadMore(refreshlayout);
      loadFinished = false;
      // request the next page; the index itself only advances once that page has arrived
      pageIndex++;
      if (reviewingTab) {
        loadReviewing(true);
      } else {
        loadFailed(true);
      }
      pageIndex--;
    }

    @Override public void onRefreshStart() {
      super.onRefreshStart();
      loadFinished = true;
    }

    @Override public void onLoadMoreStart() {
      super.onLoadMoreStart();
      loadFinished = true;
    }

    @Override public void onRefreshEnd() {
      super.onRefreshEnd();
      loadFinished = true;
    }

    @Override public void onLoadMoreEnd() {
      super.onLoadMoreEnd();
      loadFinished = true;
    }
  }
}
