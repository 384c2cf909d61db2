/*
 * Runs the courier's main screen: a four-page pager (order list, pick-up list, delivery list,
 * personal page) driven by a custom bottom tab bar, plus one shared confirmation popup. The public
 * confirmTakeAll, onStateClick and callPhone(String) store the pending action, position and phone
 * in fields and show the popup. The confirm button reads those fields back to call the matching
 * fragment method or place the call. Each tab select method moves the pager and restyles all four
 * tabs, and the same methods restore the saved page after recreation. Back must be pressed twice
 * within two seconds to exit.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.TabMainAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.deliver.fragment.DeliverPersonalFragment;
import com.dallafen.shopping.ui.deliver.fragment.GetOrderListFragment;
import com.dallafen.shopping.ui.deliver.fragment.OrderListFragment;
import com.dallafen.shopping.ui.deliver.fragment.SendOrderListFragment;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.TabViewPager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员端主页
 */

public class DeliverMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp)
    TabViewPager mVp;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    /**
     * Pages in pager order; indices 0–3 match the four tab select methods and the saved
     * CURRENT_PAGE value.
     */
    private List<Fragment> fragments;
    //取货列表页面
    GetOrderListFragment getGoodListFragment;
    //送货列表页面
    SendOrderListFragment sendGoodListFragment;
    /**
     * True for two seconds after a first back press; a back press while it is set exits the app.
     */
    private boolean exitPending;
    private View mainView;
    private View popupView;
    private PopupWindow confirmPopup;
    private TextView cancelText;
    private TextView confirmText;
    private TextView messageText;
    /**
     * position and action record which confirmation the popup is showing; every showConfirmDialog
     * call overwrites them and the confirm button reads them.
     */
    private int position;
    private String action = "";
    /**
     * Set by showCallDialog and read by callPhone() once the call is confirmed.
     */
    private String phone = "";
    private Handler handler = new Handler();
    @BindView(R.id.iv_order_list)
    ImageView ivOrderList;
    @BindView(R.id.tv_order_list)
    TextView tvOrderList;
    @BindView(R.id.ll_order_list)
    AutoLinearLayout llOrderList;
    @BindView(R.id.iv_get_good)
    ImageView ivGetGood;
    @BindView(R.id.tv_get_good)
    TextView tvGetGood;
    @BindView(R.id.ll_get_good)
    AutoLinearLayout llGetGood;
    @BindView(R.id.iv_send_good)
    ImageView ivSendGood;
    @BindView(R.id.tv_send_good)
    TextView tvSendGood;
    @BindView(R.id.ll_send_good)
    AutoLinearLayout llSendGood;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    AutoLinearLayout llMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delivery_activity_main);

        // Bind after setContentView so the annotated fields are filled before initData uses them.
        ButterKnife.bind(this);

        StatusBarUtils.setTranslucent(this, null);

        releaseSlidr();

        initData();


    }

    public void showLoadingLayout() {
        setLoadingLayout(rooter);
    }

    private void initData() {
        getGoodListFragment = new GetOrderListFragment();

        sendGoodListFragment = new SendOrderListFragment();

        //初始化viewpager
        fragments = new ArrayList<>();

        // The add order fixes the page indices: 0 order list, 1 pick-up, 2 delivery, 3 personal;
        // the titles below follow the same order.
        fragments.add(new OrderListFragment());

        fragments.add(getGoodListFragment);

        fragments.add(sendGoodListFragment);

        fragments.add(new DeliverPersonalFragment());

        List<String> titles = new ArrayList<>();
        titles.add("订单列表");

        titles.add("取货列表");

        titles.add("送货列表");

        titles.add("我的");

        mVp.setAdapter(new TabMainAdapter(getSupportFragmentManager(), fragments, titles));

        // With four pages, a limit of 3 keeps every page within range of any current page, so all
        // four stay created as the user switches tabs.
        mVp.setOffscreenPageLimit(3);
        // Starts on the order list and sets the tab bar styling to match.
        selectOrderListTab();

        // Used only as the anchor view passed to showAtLocation.
        mainView = getLayoutInflater().inflate(R.layout.delivery_activity_main, null, false);
        popupView = getLayoutInflater().inflate(R.layout.pop_delete_alert, null, false);

        // One popup serves every confirmation; the message, action and position are swapped in
        // before each show.
        confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
        confirmText = (TextView) popupView.findViewById(R.id.tv_confirm);
        messageText = (TextView) popupView.findViewById(R.id.tv_message);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string stored when the popup opened decides what confirming does, and
                // position is passed through unchanged. An action matching none of the three only
                // closes the popup.
                if (action.equals("一键取货")) {
                    getGoodListFragment.takeAllItems(position);

                } else if (action.equals("一键送达")) {
                    sendGoodListFragment.deliverShopOrders(position);

                }else if (action.equals("打电话")) {
                    callPhone();
                }
                // Dismissed after dispatch in every branch.
                confirmPopup.dismiss();
            }
        });
    }

    /**
     * Dials the number in the phone field after the user confirms, requesting CALL_PHONE first;
     * the public callPhone(String) only opens the confirmation.
     */
    private void callPhone() {
        Acp.getInstance(MyApplication.getInstance()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                // Checked again right before startActivity because ACTION_CALL needs the
                // permission; if it is missing, the method returns without calling.
                if (ActivityCompat.checkSelfPermission(DeliverMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // For example, a denial shows the denied permission list followed by "权限拒绝".
                ToastUtils.showShort(getApplicationContext(), deniedList.toString() + "权限拒绝");
            }
        });
    }


    /**
     * Records position and action for the confirm button. The message reads "确认" + action + "?",
     * so the take-all action shows "确认一键取货?".
     */
    public void showConfirmDialog(int position, String action) {
        this.position = position;
        this.action = action;
        messageText.setText("确认" + action + "?");
        // Focusable plus a background drawable lets the popup take focus and close on the back
        // key.
        confirmPopup.setFocusable(true);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        confirmPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

    /** The get-list's "一键取货" button: asks before taking all of the shop's orders. */
    public void confirmTakeAll(int position, String state) {
        showConfirmDialog(position, state);
    }

    /** The send-list's "一键送达" button: asks before delivering all of the shop's orders. */
    public void onStateClick(int position, String state) {
        showConfirmDialog(position, state);
    }

    /** A list's phone icon: asks before dialling the number. */
    public void callPhone(String phone) {
        showCallDialog(phone);
    }

    /**
     * Setting action to "打电话" makes the confirm button dial; position keeps its previous value.
     */
    public void showCallDialog( String phone) {
        this.action = "打电话";
        this.phone = phone;
        messageText.setText("确认要拨打" + phone + "吗?");
        confirmPopup.setFocusable(true);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        confirmPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("jc", "onSaveInstanceState");
        // The visible page index is saved so onRestoreInstanceState can reselect the same tab.
        int currentPage = mVp.getCurrentItem();
        outState.putInt("CURRENT_PAGE", currentPage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("jc", "onRestoreInstanceState");
        // -1 marks a bundle without a saved page, and values outside 0–3 leave the tab unchanged.
        // This runs after onCreate has already selected tab 0, so a saved page overrides that
        // default.
        int currentFragment = savedInstanceState.getInt("CURRENT_PAGE", -1);
        if (currentFragment != -1) {
            LogUtils.d("jc", "current page:" + currentFragment);
            switch (currentFragment) {
                case 0:
                    selectOrderListTab();
                    break;
                case 1:
                    selectGetGoodTab();
                    break;
                case 2:
                    selectSendGoodTab();
                    break;
                case 3:
                    selectMineTab();
                    break;
            }
        }
    }

    /**
     * All four tab containers share this handler; the clicked view's id picks the tab.
     */
    @OnClick({R.id.ll_order_list, R.id.ll_get_good, R.id.ll_send_good, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_list:
                selectOrderListTab();
                break;
            case R.id.ll_get_good:
                selectGetGoodTab();
                break;
            case R.id.ll_send_good:
                selectSendGoodTab();
                break;
            case R.id.ll_mine:
                selectMineTab();
                break;
        }
    }

    /**
     * Each select method moves the pager and then restyles all four tabs. The selected tab gets
     * its icon ending in 1 and blue_text, and the others get their icon ending in 2 and
     * default_gray_text. Changing a tab's look means changing all four methods.
     */
    private void selectOrderListTab() {
        mVp.setCurrentItem(0);
        ivOrderList.setImageResource(R.mipmap.biaoqian_dingdan1);
        tvOrderList.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));

        ivGetGood.setImageResource(R.mipmap.biaoqian_quhuo2);
        tvGetGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivSendGood.setImageResource(R.mipmap.biaoqian_songhuo2);
        tvSendGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivMine.setImageResource(R.mipmap.biaoqian_wode2);
        tvMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));
    }

    private void selectGetGoodTab() {
        mVp.setCurrentItem(1);
        ivOrderList.setImageResource(R.mipmap.biaoqian_dingdan2);
        tvOrderList.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivGetGood.setImageResource(R.mipmap.biaoqian_quhuo1);
        tvGetGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));

        ivSendGood.setImageResource(R.mipmap.biaoqian_songhuo2);
        tvSendGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivMine.setImageResource(R.mipmap.biaoqian_wode2);
        tvMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));
    }

    private void selectSendGoodTab() {
        mVp.setCurrentItem(2);
        ivOrderList.setImageResource(R.mipmap.biaoqian_dingdan2);
        tvOrderList.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivGetGood.setImageResource(R.mipmap.biaoqian_quhuo2);
        tvGetGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivSendGood.setImageResource(R.mipmap.biaoqian_songhuo1);
        tvSendGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));

        ivMine.setImageResource(R.mipmap.biaoqian_wode2);
        tvMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));
    }

    private void selectMineTab() {
        mVp.setCurrentItem(3);
        ivOrderList.setImageResource(R.mipmap.biaoqian_dingdan2);
        tvOrderList.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivGetGood.setImageResource(R.mipmap.biaoqian_quhuo2);
        tvGetGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivSendGood.setImageResource(R.mipmap.biaoqian_songhuo2);
        tvSendGood.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.default_gray_text));

        ivMine.setImageResource(R.mipmap.biaoqian_wode1);
        tvMine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
    }

    @Override
    public void onBackPressed() {
        // For example, a first press shows the toast and sets exitPending; a second press within
        // 2000 ms exits through ActivityStack. After 2000 ms the handler clears the flag and the
        // next press starts over.
        if (exitPending) {
            ActivityStack.getInstance().exitApp(getApplicationContext());
        } else {
            ToastUtils.showShort(this, "再按一次退出键退出");
            exitPending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
