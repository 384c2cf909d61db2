/*
 * Shows the deliverer's personal page. It fetches profile and balance from the server, fills in
 * the name, phone, balance and avatar, caches a few values in SpUtils, and routes taps to other
 * screens. Loading is gated: loadDataIfReady proceeds only after both setUserVisibleHint(true) and
 * onViewCreated, which may arrive in either order. needsRefresh stays true until the first
 * successful load and decides between the full loading layout and a quiet reload. The page also
 * reloads on a BalanceEvent while started and when the data screen returns a change. A withdrawal
 * first fetches the bank-card list to choose its next screen.
 */
package com.dallafen.shopping.ui.deliver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.ui.client.activity.BankCardActivity;
import com.dallafen.shopping.ui.client.activity.CustomerServiceActivity;
import com.dallafen.shopping.ui.client.activity.MyWalletActivity;
import com.dallafen.shopping.ui.client.activity.SetUpActivity;
import com.dallafen.shopping.ui.client.activity.WithdrawalsActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverMainActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverMyOrderActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverPersonalDataActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;

public class DeliverPersonalFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.personal_top)
    AutoLinearLayout personalTop;
    @BindView(R.id.deliver_personal_value)
    TextView deliverPersonalValue;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    private DeliverMainActivity mainActivity;
    /**
     * Set on every new view and cleared by the first successful response; it drives both the
     * loading style and the status-bar setup.
     */
    private boolean needsRefresh = false;
    /**
     * Last value passed to setUserVisibleHint; together with isViewCreated it gates loading.
     */
    private boolean isVisibleToUser = false;
    private boolean isViewCreated = false;
    protected ShopApi apiService;
    private String nickname = "";
    private String headImgUrl = "";
    /**
     * The balance as text with two decimals; it stays empty until a load succeeds and is passed to
     * the wallet screen.
     */
    private String balanceText = "";//您的金额
    /**
     * Filled from the profile response and handed to the data screen; it is the text null if the
     * server sent no company.
     */
    private String company = "";
    /**
     * Tracks only the profile request, so onDestroyView can cancel it; the withdrawal request is
     * not stored.
     */
    private Subscription personalSubscription;

    /**
     * Null-safe and repeatable: it unsubscribes only a live subscription and always leaves the
     * field null.
     */
    private void cancelPersonalRequest() {
        if (personalSubscription != null && !personalSubscription.isUnsubscribed()) {
            personalSubscription.unsubscribe();
        }
        personalSubscription = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even when the view does not exist yet, so onViewCreated can start the
        // load later.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser){
            loadDataIfReady();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means balance events arrive only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly; it bypasses the
     * visibility gate and reloads even if the page is not shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent event) {
        LogUtils.log("jc","onBalanceEvent");
        loadPersonalInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The attachToRoot argument is false because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.delivery_fragment_personal, container,false);
        unbinder = ButterKnife.bind(this, view);
        apiService = RetrofitFactory.createApi();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = (DeliverMainActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on each new view, so a recreated view shows the loading layout and reruns the
        // status-bar setup on its first load.
        needsRefresh = true;
        isViewCreated = true;
        loadDataIfReady();
    }

    private void setupStatusBar() {
        // Below KitKat (API 19) the placeholder bar is hidden, so no blank strip shows at the top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
    }

    // Loads only once the fragment is both visible and has its views created
    private void loadDataIfReady() {
        // Example: if visibility arrives first, this returns without loading; onViewCreated later
        // sets isViewCreated and calls in again, and the load starts then.
        if (isVisibleToUser && isViewCreated) {
            // Status-bar setup runs only on the first load after the view is created, not on later
            // reloads.
            if (needsRefresh){
                setupStatusBar();
            }
            loadPersonalInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops a late response from writing to view fields that unbind
        // has set to null.
        cancelPersonalRequest();
        unbinder.unbind();
    }

    private void loadPersonalInfo() {
        // A first load covers the page with the loading layout; later reloads only hide any
        // loading indicator and keep the old values visible.
        if (needsRefresh){
            mainActivity.showLoadingLayout();
        }else {
            mainActivity.hideLoading();
        }
        // The user id comes from SpUtils with an empty default. The request runs on the IO
        // scheduler and its result is handled on the main thread, where the views are updated.
        personalSubscription = apiService.getDeliveryPersonal("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity,true) {
                    @Override
                    public void onRetry() {
                        showContent();
                        loadPersonalInfo();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // Stripping .0 makes a number printed as a double match the string cases,
                        // so 200.0 becomes 200 and 0.0 becomes 0.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0","");
                        // String concatenation turns a missing msg into the text null rather than
                        // throwing.
                        String msg = ""+data.get("msg");
                        switch (ret){
                            // Any ret other than 200 toasts data.msg, so the error path also
                            // expects a data map.
                            case "200":
                                switch (code){
                                    case "0": //0成功
                                        // Cleared only on success, so a failed first load leaves
                                        // later loads showing the full loading layout.
                                        needsRefresh = false;
                                        Map map = (Map) data.get("list");
                                        String mobile = map.get("mobile").toString();
                                        nickname = map.get("nickname").toString();
                                        company = ""+map.get("company");
                                        headImgUrl = ""+map.get("headimgurl");
                                        // The balance is parsed from its text form; a missing
                                        // value becomes the text null and Double.valueOf throws.
                                        double balance = Double.valueOf(""+map.get("balance"));
                                        personalUserPhone.setText(mobile.isEmpty()?"":mobile);
                                        personalUserName.setText(nickname.isEmpty()?"请设置昵称":nickname);
                                        //您的金额
                                        balanceText = String.format("%.2f", balance);
                                        deliverPersonalValue.setText(""+ balanceText);
                                        // Glide is given the application context, so the image
                                        // request follows the application's lifecycle rather than
                                        // the fragment's.
                                        Glide.with(MyApplication.getContext())
                                                .load(headImgUrl)
                                                .placeholder(R.mipmap.place)
                                                .dontAnimate()
                                                .into(personalHeadImg);
                                        //是否设置了支付密码
                                        SpUtils.put("has_paypswd", map.get("isSetPayPass").toString().replace(".0", ""));
                                        SpUtils.put("user_head_img", headImgUrl);
                                        SpUtils.put("user_nickname", nickname);
                                        break;
                                    // A non-zero code leaves the fields unchanged and shows the
                                    // server's message.
                                    default:
                                        ToastUtils.showShort(MyApplication.getContext(),msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(),msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.personal_service_layout, R.id.personal_setup_layout, R.id.personal_user_name, R.id.personal_head_img, R.id.personal_user_phone,R.id.personal_wallet_layout,
            R.id.personal_recharge_layout, R.id.personal_withdrawals_layout, R.id.personal_card_layout, R.id.personal_collection_layout})
    public void onViewClicked(View view) {
        // The name, avatar and phone views share one branch that opens the data screen; the other
        // layouts each open one screen.
        switch (view.getId()) {
            case R.id.personal_wallet_layout:  //财富包
                // Before any successful load balanceText is empty, so the wallet screen gets an
                // empty string.
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance",balanceText));
                break;
            case R.id.personal_service_layout:  //在线客服
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.personal_setup_layout:  //设置
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.personal_collection_layout:  //我的订单
                startActivity(new Intent(getActivity(), DeliverMyOrderActivity.class));
                break;
            case R.id.personal_withdrawals_layout: //提现
                // Withdrawal does not open a screen directly; it first asks the server for bank
                // cards.
                startWithdrawal();
                break;
            case R.id.personal_card_layout: //银行卡
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.personal_user_name:  // 用户姓名昵称
            case R.id.personal_head_img:  //头像
            case R.id.personal_user_phone:  //电话
                Intent intent = new Intent(getActivity(), DeliverPersonalDataActivity.class);
                intent.putExtra("company",company);
                // Request code 45 must match the check in onActivityResult, or the returned change
                // is ignored.
                startActivityForResult(intent, 45);
                break;
        }
    }

    //申请提现
    private void startWithdrawal() {
        // Any loading indicator is hidden before the bank-card request starts.
        mainActivity.hideLoading();
        apiService.getBankCardList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {

                    @Override
                    public void onRetry() {
                        showContent();
                        startWithdrawal();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {//成功
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {//获取数据成功
                                List<Object> list = (List<Object>) data.get("list");
                                // A null or empty list counts as having no card: the user is told
                                // and sent to the bank-card screen.
                                if (list != null && list.size() > 0) {
                                    //我们默认一般展示的第一个。
                                    Map<String,Object> listMap = (Map<String, Object>) list.get(0);
                                    // Only the first card is passed on; the cast throws if the
                                    // map's runtime type is not Serializable.
                                    Intent intent = new Intent(getActivity(), WithdrawalsActivity.class).putExtra("bankCard", (Serializable) listMap);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLong(MyApplication.getContext(),"暂时还没有添加银行卡，请先添加");
                                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                                }
                            } else {
                                // code is not 0: the server message is shown and nothing is
                                // opened.
                                ToastUtils.showShort(MyApplication.getContext(),"" + data.get("msg"));
                            }
                        } else { // 请求失败
                            // A ret other than 200 still reads data.msg, so it expects a data map
                            // in the failure response too.
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            ToastUtils.showShort(MyApplication.getContext(),"" + data.get("msg"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 45 with RESULT_OK reloads, and then only if isChange is true; an absent
        // extra reads as false.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isChange = data.getBooleanExtra("isChange", false);
                if(isChange) {
                    loadPersonalInfo();
                }
            }
        }
    }
}
