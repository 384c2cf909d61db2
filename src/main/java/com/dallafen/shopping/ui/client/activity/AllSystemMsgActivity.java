/*
 * Lists the current user's system messages and, when one is tapped, opens either the order details
 * screen or the single-message screen, first marking an unread message as read on the server.
 * onCreate binds the views, builds the adapter over msgList and starts the load, and later
 * responses change that same list in place. Read state is each row's "is_read" entry, set to "1"
 * after a successful read call or when a ReadMessageEvent arrives, and updateUnreadCount then
 * saves the unread total. Read events are received only between onStart and onStop.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.SystemMsgAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.model.ReadMessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AllSystemMsgActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.recycler_sys_msg)
	EmptyRecyclerView recyclerSysMsg;
	@BindView(R.id.ll_empty)
	AutoLinearLayout llEmpty;

	/** Named by class name: the order detail screen needs the main screens' classes to build. */
	private static final String ORDER_DETAILS = "com.dallafen.shopping.ui.client.activity.OrderDetailsActivity";
	private SystemMsgAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is changed in place with clear, addAll and
	 * put, never reassigned. Each row maps server field names such as "id", "order_id" and
	 * "is_read" to values.
	 */
	private List<Map<String, Object>> msgList;

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister in onStop, so read events posted while this screen is stopped
		// do not reach it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread because it changes msgList and the adapter. A position of -1 means
	 * there is no row to update, and any other value is used as an index into msgList as it is
	 * now.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadMessageEvent(ReadMessageEvent event) {
		LogUtils.log("jc", "onReadMessageEvent");
		int pos = event.getPos();
		if (pos != -1) {
			msgList.get(pos).put("is_read", "1");
			adapter.notifyDataSetChanged();
			updateUnreadCount();
		}
	}

	/**
	 * A row counts as unread when its "is_read" value, as a string, is not "1", so a missing key
	 * ("null") counts too. For example, rows with "1", "0" and no value give 2. The total is
	 * always saved, but a MessageEvent(true) is posted only when it is above zero.
	 */
	private void updateUnreadCount() {
		int unreadSize = 0;
		for (int i = 0; i < msgList.size(); i++) {
			if (!(msgList.get(i).get("is_read") + "").equals("1")) unreadSize++;
		}
		SpUtils.put("unread_size", unreadSize);
		if (unreadSize > 0) EventBus.getDefault().post(new MessageEvent(true));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_system_msg);
		ButterKnife.bind(this);

		// initViews has to run first because the load response writes into the msgList and adapter
		// it creates.
		initViews();
		loadMessages();
	}

	private void initViews() {
		StatusBarUtils.setColor(this, -1);

		tvTitle.setText("系统消息");
		recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
		msgList = new ArrayList<>();
		adapter = new SystemMsgAdapter(this, msgList);
		recyclerSysMsg.setAdapter(adapter);
		// A read row navigates at once, while an unread row goes through markAsRead, which
		// navigates only after the server confirms. Order messages open the details screen with
		// the row's "order_id", and others open SystemMsgActivity with its "id".
		adapter.setOnItemClickListener(new SystemMsgAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, boolean isOrderMsg) {
				if (!(msgList.get(position).get("is_read") + "").equals("1")) {
					markAsRead(msgList.get(position).get("id") + "", position, isOrderMsg);
				} else {
					if (isOrderMsg) {
						Intent intent = new Intent().setClassName(AllSystemMsgActivity.this, ORDER_DETAILS);
						intent.putExtra("orderId", msgList.get(position).get("order_id") + "");
						startActivity(intent);
					} else {
						Intent intent = new Intent(AllSystemMsgActivity.this, SystemMsgActivity.class);
						intent.putExtra("id", msgList.get(position).get("id") + "");
						startActivity(intent);
					}
				}
			}
		});
		recyclerSysMsg.setEmptyView(llEmpty);
	}

	@OnClick(R.id.ll_back)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
		}
	}

	/**
	 * The request runs on the io scheduler and delivers on the main thread. position and
	 * isOrderMsg are captured so the success path can update that row and navigate, and onRetry
	 * repeats the call with the same arguments.
	 */
	private void markAsRead(final String id, final int position, final boolean isOrderMsg) {
		presenter.setRead(SpUtils.get("user_id", "") + "", id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						Map<String, Object> result = (Map<String, Object>) o;
						handleResult(result);
					}

					@Override
					public void onRetry() {
						showContent();
						markAsRead(id, position, isOrderMsg);
					}

					public void handleResult(Map<String, Object> result) {
						// Numbers may arrive as text such as "200.0", so ".0" is stripped before
						// comparing: 200.0 becomes "200" and 0.0 becomes "0". The data map and its
						// code are read before ret is checked, so each response is expected to
						// carry both.
						String ret = result.get("ret").toString().replace(".0", "");
						Map<String, Object> msgData = (Map<String, Object>) result.get("data");
						String code = msgData.get("code").toString().replace(".0", "");
						String msg = "" + msgData.get("msg");
						switch (ret) {
							case "200":
								if (code.equals("0")) {
									// The row is marked read locally and the unread total
									// recounted before leaving, so the list is already current
									// when the user returns.
									msgList.get(position).put("is_read", "1");
									adapter.notifyDataSetChanged();
									updateUnreadCount();

									if (isOrderMsg) {
										Intent intent = new Intent().setClassName(AllSystemMsgActivity.this, ORDER_DETAILS);
										intent.putExtra("orderId", msgList.get(position).get("order_id") + "");
										startActivity(intent);
									} else {
										Intent intent = new Intent(AllSystemMsgActivity.this, SystemMsgActivity.class);
										intent.putExtra("id", msgList.get(position).get("id") + "");
										startActivity(intent);
									}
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

	/**
	 * On success the rows are replaced by the returned "list". A non-zero code clears them, and a
	 * ret other than "200" keeps the current rows and shows the message instead.
	 */
	private void loadMessages() {
		presenter.getMessageList(SpUtils.get("user_id", "") + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						Map<String, Object> result = (Map<String, Object>) o;
						handleResult(result);
					}

					@Override
					public void onRetry() {
						showContent();
						loadMessages();
					}

					public void handleResult(Map<String, Object> result) {
						String ret = result.get("ret").toString().replace(".0", "");
						Map<String, Object> msgData = (Map<String, Object>) result.get("data");
						String code = msgData.get("code").toString().replace(".0", "");
						String msg = "" + msgData.get("msg");
						switch (ret) {
							case "200":
								if (code.equals("0")) {
									List<Map<String, Object>> list = (List<Map<String, Object>>) msgData.get("list");
									msgList.clear();
									msgList.addAll(list);
									adapter.notifyDataSetChanged();
								} else {
									msgList.clear();
									adapter.notifyDataSetChanged();
								}
								break;
							default:
								ToastUtils.showShort(MyApplication.getContext(), msg);
								break;
						}
					}
				});
	}
}
