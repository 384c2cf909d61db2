/*
 * Shows one refund request to a seller and lets them refuse or approve it. onCreate binds the
 * views, builds the goods and voucher-image lists, reads the status code, order id and refund id
 * from the intent, then fetches the refund by user id and order id. The response fills the text
 * rows and both lists, and the refund_status it carries sets the status label and whether the
 * operation bar is shown. On the first load, a status that no longer matches the one the page was
 * opened with closes the page; refusing or approving posts an EventBus event and closes the page
 * on success.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.ordermanage.SellerOrderDetailGoodAdapter;
import com.dallafen.shopping.adapter.seller.ordermanage.SellerRefundImgAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.SellerRefundEvent;
import com.dallafen.shopping.model.SellerRefundStateChangeEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * presenter, setLoadingLayout and ensureLoadingLayout are not declared here and come from
 * BaseActivity.
 */
public class SellerRefundDetailActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_refund_info)
	TextView tvRefundInfo;
	@BindView(R.id.tv_refund_reason)
	TextView tvRefundReason;
	@BindView(R.id.tv_buyer_msg)
	TextView tvBuyerMsg;
	@BindView(R.id.tv_refund_price)
	TextView tvRefundPrice;
	@BindView(R.id.tv_order_price)
	TextView tvOrderPrice;
	@BindView(R.id.tv_refund_explain)
	TextView tvRefundExplain;
	@BindView(R.id.tv_good_state)
	TextView tvGoodState;
	@BindView(R.id.tv_refund_number)
	TextView tvRefundNumber;
	@BindView(R.id.tv_apply_time)
	TextView tvApplyTime;
	@BindView(R.id.recycler_imgs)
	RecyclerView recyclerImgs;
	@BindView(R.id.ll_iv)
	AutoLinearLayout llIv;
	@BindView(R.id.tv_good_number)
	TextView tvGoodNumber;
	@BindView(R.id.recycler_good)
	RecyclerView recyclerGood;
	/**
	 * Passed to setLoadingLayout, but only on the first load of the refund detail.
	 */
	@BindView(R.id.rooter)
	AutoLinearLayout rooter;
	/**
	 * Made visible only for refund_status "0" and hidden for "1" and "2".
	 */
	@BindView(R.id.ll_operate)
	AutoLinearLayout llOperate;

	/**
	 * Backing list for goodAdapter; cleared and refilled from goods_list on each successful load.
	 */
	private List<Map<String, Object>> goodsList;
	private SellerOrderDetailGoodAdapter goodAdapter;
	private SellerRefundImgAdapter imgAdapter;
	/**
	 * Voucher strings shown by imgAdapter; cleared and refilled on each successful load.
	 */
	private List<String> imgList;
	/**
	 * Status the page was opened with, read from the "statueCode" extra; compared with
	 * refundStatus only on the first load.
	 */
	private String statusCode = "";
	/**
	 * Latest refund_status from the server with ".0" removed, e.g. 2.0 becomes "2".
	 */
	private String refundStatus = "";
	/**
	 * Sent with the user id to fetch the refund detail.
	 */
	private String orderId = "";
	/**
	 * Identifies the refund for refuseRefund and agreeRefund.
	 */
	private String refundId = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_activity_refund_detail);
		ButterKnife.bind(this);
		// initView runs before the load because the response handler writes into the lists and
		// adapters it creates; loadIntentExtras must also come first, since the load sends
		// orderId.
		this.initView();
		this.loadIntentExtras();
		this.loadRefundDetail(true);
	}

	private void initView() {
		StatusBarUtils.setStatusBarColor(this, 0xffffffff);
		this.tvTitle.setText("退款详情");
		this.goodsList = new ArrayList<>();
		this.goodAdapter = new SellerOrderDetailGoodAdapter(this, goodsList);
		this.recyclerGood.setLayoutManager(new LinearLayoutManager(this));
		this.recyclerGood.setAdapter(goodAdapter);
		this.imgList = new ArrayList<>();
		this.imgAdapter = new SellerRefundImgAdapter();
		this.imgAdapter.setData(imgList);
		this.recyclerImgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		this.recyclerImgs.setAdapter(imgAdapter);
	}

	private void loadIntentExtras() {
		this.statusCode = getIntent().getStringExtra("statueCode");
		this.orderId = getIntent().getStringExtra("orderId");
		this.refundId = getIntent().getStringExtra("refundId");
	}

	/**
	 * Fetches the refund for orderId and the saved user id. isShowLoading is true only for the
	 * call from onCreate: it picks setLoadingLayout on rooter over ensureLoadingLayout and enables
	 * the opened-state check that can close the page.
	 */
	private void loadRefundDetail(final boolean isShowLoading) {
		if (isShowLoading) {
			this.setLoadingLayout(this.rooter);
		} else {
			this.ensureLoadingLayout();
		}
		// Concatenation makes the saved value a String whatever type SpUtils returns, with ""
		// passed as the default.
		String userId = "" + SpUtils.get("user_id", "");
		this.presenter.getOrderRefund(userId, this.orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						handleResponse((Map<String, Object>) o);
					}

					@Override
					public void onRetry() {
						// showContent belongs to LoadingSubscriber; the reload keeps the original
						// flag, so a retried first load still runs the opened-state check.
						this.showContent();
						loadRefundDetail(isShowLoading);
					}

					public void handleResponse(Map<String, Object> response) {
						// Numeric values can arrive as doubles, so stripping ".0" turns 200.0 into
						// "200" and 0.0 into "0" before the string comparisons.
						String ret = response.get("ret").toString().replace(".0", "");
						Map<String, Object> data = (Map<String, Object>) response.get("data");
						String code = data.get("code").toString().replace(".0", "");
						// Concatenating with "" makes msg the text "null" rather than a null
						// reference when the server sends no msg.
						String msg = data.get("msg") + "";
						// Any ret other than "200", or code other than "0", only shows msg in a
						// long toast and leaves the views unchanged.
						switch (ret) {
							case "200":
								if (code.equals("0")) {
									Map<String, Object> result = (Map<String, Object>) data.get("result");
									Map<String, Object> list = (Map<String, Object>) result.get("list");
									refundStatus = (list.get("refund_status") + "").replace(".0", "");
									// The label and operation bar are updated before the
									// opened-state check, so they reflect the server even when the
									// page is about to close.
									showRefundState(refundStatus);
									// On first load, close the page if the refund no longer has the state it was opened with
									if (isShowLoading) {
										// Opened with "1" expects refund_status "0", "2" expects
										// "2" and "3" expects "1". For example, opened with "1"
										// and refund_status 1.0 gives "1", which is not "0", so a
										// SellerRefundStateChangeEvent is posted, a toast shown
										// and the page finished; break leaves the switch before
										// any detail row is filled.
										if (statusCode.equals("1") && !refundStatus.equals("0")) {
											EventBus.getDefault().post(new SellerRefundStateChangeEvent());
											ToastUtils.showLong(getApplicationContext(), "订单状态发生变化");
											finish();
											break;
										} else if (statusCode.equals("2") && !refundStatus.equals("2")) {
											EventBus.getDefault().post(new SellerRefundStateChangeEvent());
											ToastUtils.showLong(getApplicationContext(), "订单状态发生变化");
											finish();
											break;
										} else if (statusCode.equals("3") && !refundStatus.equals("1")) {
											EventBus.getDefault().post(new SellerRefundStateChangeEvent());
											ToastUtils.showLong(getApplicationContext(), "订单状态发生变化");
											finish();
											break;
										}
									}
									// Each row appends the raw map value after its label, so a
									// missing key shows as the text "null".
									tvRefundReason.setText("退款原因：" + list.get("note_title"));
									tvBuyerMsg.setText("原因描述：" + list.get("note"));
									tvRefundPrice.setText("退款金额：" + list.get("price"));
									tvOrderPrice.setText("订单金额：" + list.get("order_price"));
									tvRefundExplain.setText("退款说明：" + list.get("supplement_notes"));
									tvGoodState.setText("货物状态：" + list.get("status_name"));
									tvRefundNumber.setText("退款编号：" + list.get("order_no"));
									tvApplyTime.setText("申请时间：" + list.get("addtime"));
									imgList.clear();
									List<String> voucher = (List<String>) list.get("voucher");
									// The voucher row is hidden when there are no vouchers, and
									// shown and refreshed otherwise.
									if (voucher != null && voucher.size() > 0) {
										llIv.setVisibility(View.VISIBLE);
										imgList.addAll(voucher);
										imgAdapter.notifyDataSetChanged();
									} else {
										llIv.setVisibility(View.GONE);
									}
									// goodsList is always cleared and goodAdapter always notified,
									// so an empty goods_list empties the goods list; the count
									// text is only updated when there are goods.
									goodsList.clear();
									List<Map<String, Object>> goods_list = (List<Map<String, Object>>) list.get("goods_list");
									if (goods_list != null && goods_list.size() > 0) {
										goodsList.addAll(goods_list);
										tvGoodNumber.setText("共" + goods_list.size() + "件商品");
									}
									goodAdapter.notifyDataSetChanged();
									break;
								} else {
									ToastUtils.showLong(MyApplication.getContext(), msg);
									break;
								}
							default:
								ToastUtils.showLong(MyApplication.getContext(), msg);
								break;
						}
					}
				});
	}

	/**
	 * Maps refund_status to its label and shows the operation bar only while the refund awaits
	 * review ("0"); any other value leaves the label and bar as they were.
	 */
	private void showRefundState(String refundStatus) {
		switch (refundStatus) {
			case "0":
				this.tvRefundInfo.setText("待审核");
				this.llOperate.setVisibility(View.VISIBLE);
				break;
			case "1":
				this.tvRefundInfo.setText("已拒绝");
				this.llOperate.setVisibility(View.GONE);
				break;
			case "2":
				this.tvRefundInfo.setText("已退款");
				this.llOperate.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Routes the back, refuse and approve clicks by view id; the listeners are attached by
	 * SellerRefundDetailActivity_ViewBinding.
	 */
	@OnClick({R.id.ll_back, R.id.btn_refuse, R.id.btn_operate})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				this.finish();
				break;
			case R.id.btn_refuse:
				this.refuseRefund();
				break;
			case R.id.btn_operate:
				this.agreeRefund();
				break;
		}
	}

	/**
	 * Asks the server to reject the refund with refundId. Success posts SellerRefundEvent and
	 * closes the page; a ret other than "200" or a non-zero code shows msg in a short toast.
	 * onRetry shows the content again and repeats the request.
	 */
	private void refuseRefund() {
		this.ensureLoadingLayout();
		String userId = "" + SpUtils.get("user_id", "");
		this.presenter.refundReject(userId, refundId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						handleResponse((Map<String, Object>) o);
					}

					@Override
					public void onRetry() {
						this.showContent();
						refuseRefund();
					}

					public void handleResponse(Map<String, Object> response) {
						String ret = response.get("ret").toString().replace(".0", "");
						Map<String, Object> data = (Map<String, Object>) response.get("data");
						String code = data.get("code").toString().replace(".0", "");
						String msg = data.get("msg") + "";
						switch (ret) {
							case "200":
								if (code.equals("0")) {
									EventBus.getDefault().post(new SellerRefundEvent());
									finish();
									break;
								} else {
									ToastUtils.showShort(MyApplication.getContext(), msg);
									break;
								}
							default:
								ToastUtils.showShort(MyApplication.getContext(), msg);
								break;
						}
					}
				});
	}

	/**
	 * Same flow as refuseRefund but calls instantRefund for refundId; a SellerRefundEvent listener
	 * receives the same event whether the refund was refused or approved.
	 */
	private void agreeRefund() {
		this.ensureLoadingLayout();
		String userId = "" + SpUtils.get("user_id", "");
		this.presenter.instantRefund(userId, refundId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						handleResponse((Map<String, Object>) o);
					}

					@Override
					public void onRetry() {
						this.showContent();
						agreeRefund();
					}

					public void handleResponse(Map<String, Object> response) {
						String ret = response.get("ret").toString().replace(".0", "");
						Map<String, Object> data = (Map<String, Object>) response.get("data");
						String code = data.get("code").toString().replace(".0", "");
						String msg = data.get("msg") + "";
						switch (ret) {
							case "200":
								if (code.equals("0")) {
									EventBus.getDefault().post(new SellerRefundEvent());
									finish();
									break;
								} else {
									ToastUtils.showShort(MyApplication.getContext(), msg);
									break;
								}
							default:
								ToastUtils.showShort(MyApplication.getContext(), msg);
								break;
						}
					}
				});
	}
}
