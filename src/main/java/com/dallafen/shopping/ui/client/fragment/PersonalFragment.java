/*
 * Shows the user's profile tab: phone, nickname, avatar, balance, level and shop certification
 * status, plus shortcuts to account screens. Two flags gate loading, so the profile and level
 * requests run only once the view exists and the tab is visible. Balance events from EventBus, a
 * changed result from the profile or certification screen, and a retry also rerun the load. Both
 * requests run on the IO scheduler and deliver on the main thread, where their handlers fill the
 * bound views and cache user values in SpUtils. A shared counter clears the first-load flag once
 * both complete, and onDestroyView cancels both requests before releasing the bindings.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.client.activity.AddressActivity;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.BankCardActivity;
import com.dallafen.shopping.ui.client.activity.CollectionActivity;
import com.dallafen.shopping.ui.client.activity.CustomerServiceActivity;
import com.dallafen.shopping.ui.client.activity.InviteFriendActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.MineLevelActivity;
import com.dallafen.shopping.ui.client.activity.MsgActivity;
import com.dallafen.shopping.ui.client.activity.MyTeamActivity;
import com.dallafen.shopping.ui.client.activity.MyWalletActivity;
import com.dallafen.shopping.ui.client.activity.PersonalDataActivity;
import com.dallafen.shopping.ui.client.activity.RechargeActivity;
import com.dallafen.shopping.ui.client.activity.SetUpActivity;
import com.dallafen.shopping.ui.client.activity.SupermarketCertificationActivity;
import com.dallafen.shopping.ui.client.activity.WithdrawalsActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class PersonalFragment extends Fragment {
    /**
     * Created in onCreateView; every request in this class goes through it, so no load may start
     * before the view has been created.
     */
    protected ShopApi apiService;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.iv_new_msg)
    AdjustableImageView ivNewMsg;
    @BindView(R.id.text_level)
    TextView textLevel;
    @BindView(R.id.personal_wallet_txt)
    TextView personalWalletTxt;
    @BindView(R.id.personal_balance_txt)
    TextView personalBalanceTxt;
    @BindView(R.id.personal_balance_value_tv)
    TextView personalBalanceValueTv;
    @BindView(R.id.personal_recharge_layout)
    AutoLinearLayout personalRechargeLayout;
    @BindView(R.id.personal_withdrawals_layout)
    AutoLinearLayout personalWithdrawalsLayout;
    @BindView(R.id.personal_card_layout)
    AutoLinearLayout personalCardLayout;
    @BindView(R.id.personal_service_layout)
    AutoLinearLayout personalServiceLayout;
    @BindView(R.id.personal_setup_layout)
    AutoLinearLayout personalSetupLayout;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    @BindView(R.id.personal_view_div)
    View personalViewDiv;
    @BindView(R.id.personal_collection_layout)
    AutoLinearLayout personalCollectionLayout;
    @BindView(R.id.personal_administration_layout)
    AutoLinearLayout personalAdministrationLayout;
    @BindView(R.id.personal_news_layout)
    AutoLinearLayout personalNewsLayout;
    @BindView(R.id.personal_authentication_layout)
    AutoLinearLayout personalAuthenticationLayout;
    @BindView(R.id.personal_authentication_txt)
    TextView personalAuthenticationTxt;
    /**
     * True from onViewCreated until both requests of a load have completed or the tab is hidden;
     * loadData reads it to choose between the tab loading indicator and the general progress
     * indicator.
     */
    private boolean loading = false;
    /**
     * Mirrors the last visibility hint; loadDataIfReady needs it and viewCreated to both be true.
     */
    private boolean userVisible = false;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so a visibility change with no view does
     * not start requests.
     */
    private boolean viewCreated = false;
    /**
     * Cast from the host in initViews; loadData and goToWithdrawals call its indicator methods, so
     * they need initViews to have run and the host to be a MainActivity, or the cast throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Counts completed requests of the current load; loadData resets it to 0, and the value 2
     * means both profile and level have completed.
     */
    private int finishedCount;
    private String nickname = "";
    private String headImgUrl = "";
    /**
     * Balance formatted to two decimals without the currency sign; empty until the first profile
     * response, and handed to the wallet screen as is.
     */
    private String balance = "";
    /**
     * The whole data map from the level response, passed to the level screen; null until a level
     * response with ret 200 arrives.
     */
    private Map<String, Object> userData;
    /**
     * Kept only so onDestroyView can cancel it; each loadData overwrites both subscriptions with
     * the newest ones.
     */
    private Subscription profileSubscription;
    private Subscription levelSubscription;
    Unbinder unbinder;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the view exists; then loadDataIfReady does nothing and
        // onViewCreated performs the load instead.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            loadDataIfReady();
        } else {
            // Hiding the tab clears loading, so a later load shows the general progress indicator
            // rather than the tab loading indicator.
            loading = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the event handlers below run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 余额变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent balanceEvent) {
        // Calls loadData directly rather than loadDataIfReady, so a balance change reloads even
        // while the tab is not visible.
        LogUtils.log("jc", "onBalanceEvent");
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtils.log("jc", "onMessageEvent");
        // The message event alone decides whether the new-message badge is shown; no request is
        // made.
        ivNewMsg.setVisibility(messageEvent.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Bound fields stay valid until unbinder.unbind in onDestroyView; any view access after
        // that would touch released bindings.
        unbinder = ButterKnife.bind(this, view);
        apiService = RetrofitFactory.createApi();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before loadDataIfReady so the first load after a view is created shows the tab
        // loading indicator.
        loading = true;
        viewCreated = true;
        initViews();
        loadDataIfReady();
    }

    private void initViews() {
        mainActivity = (MainActivity) getActivity();

        // Below API 19 the placeholder view is hidden; from KitKat on it keeps its layout
        // visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
    }

    private void loadDataIfReady() {
        // Either order works: visible before the view exists is picked up by onViewCreated's call,
        // and a view created while hidden loads when the hint turns true.
        if (userVisible && viewCreated) {
            loadData();
        }
    }

    private void loadData() {
        // Reset so that the two onCompleted calls of this load count from zero, not from the
        // previous load.
        finishedCount = 0;
        if (loading) {
            mainActivity.showTabLoading();
        } else {
            mainActivity.showProgress();
        }

        //个人数据
        profileSubscription = apiService.getPersonal(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object o) {
                        handleProfile((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleProfile(Map<String, Object> map) {
                        // Numbers in the response may print with a decimal, so ".0" is stripped
                        // before comparing; for example 200.0 prints as "200.0" and becomes "200".
                        String ret = map.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            // Only code "0" updates the views; any other code leaves them
                            // unchanged and, unlike the card handler below, shows no message.
                            if ("0".equals(code)) {
                                Map<String, Object> user = (Map<String, Object>) data.get("info");
                                String phone = user.get("mobile").toString();
                                nickname = user.get("nickname").toString();
                                // Concatenating with "" turns a missing value into the string
                                // "null" instead of throwing, while mobile and nickname use
                                // toString and need their keys present.
                                String shopName = user.get("shop_name") + "";
                                headImgUrl = user.get("headimgurl") + "";
                                String shopStatus = user.get("shop_status") + "";
                                String balanceStr = user.get("balance") + "";
                                // A balance of "12.5" parses to 12.5; the text "null" or a blank
                                // value becomes 0.
                                double mbalance = (balanceStr.equals("null") || TextUtils.isEmpty(balanceStr.trim())) ? 0 : Double.valueOf(balanceStr);

                                personalUserPhone.setText(phone.isEmpty() ? "" : phone);
                                personalUserName.setText(nickname.isEmpty() ? "请设置昵称" : nickname);
                                // For example 12.5 becomes "12.50" and is shown as "¥12.50"; the
                                // stored balance keeps no sign so it can be passed on.
                                balance = String.format("%.2f", mbalance);
                                personalBalanceValueTv.setText("¥" + balance);
                                // Stores user values under fixed SpUtils keys; isSetPayPassword is
                                // normalized like ret, so 1.0 is stored as "1".
                                SpUtils.put("need_notify", user.get("is_notice") + "");
                                SpUtils.put("has_paypswd", user.get("isSetPayPassword").toString().replace(".0", ""));
                                SpUtils.put("invite_code", user.get("code") + "");
                                SpUtils.put("user_head_img", headImgUrl);
                                SpUtils.put("user_nickname", nickname);
                                //用户头像
                                if (!headImgUrl.isEmpty()) {
                                    // The avatar is requested only for a non-empty URL;
                                    // dontAnimate loads it into the circular view with no
                                    // transition.
                                    Glide.with(getActivity()).load(headImgUrl).placeholder(R.mipmap.place).dontAnimate()
                                            .into(personalHeadImg);
                                }
                                // 申请超市认证的状态
                                switch (shopStatus) {
                                    // Status strings "0" to "3" each map to a label and colour;
                                    // any other value leaves the label and colour as they were.
                                    case "0":
                                        personalAuthenticationTxt.setTextColor(getResources().getColor(R.color.gray));
                                        personalAuthenticationTxt.setText("未认证");
                                        break;
                                    case "1":
                                        personalAuthenticationTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        personalAuthenticationTxt.setText("已认证");
                                        break;
                                    case "2":
                                        personalAuthenticationTxt.setTextColor(getResources().getColor(R.color.orange_red));
                                        personalAuthenticationTxt.setText("审核中");
                                        break;
                                    case "3":
                                        personalAuthenticationTxt.setTextColor(getResources().getColor(R.color.orange_red));
                                        personalAuthenticationTxt.setText("审核失败");
                                        break;
                                }
                            }
                        } else {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            // A ret other than 200 shows the server's msg using the application
                            // context rather than the activity.
                            ToastUtils.showShort(MyApplication.getInstance(), data.get("msg") + "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finishedCount++;
                        // Both subscribers increment the same counter, so the second to complete
                        // clears loading; for example profile completes giving 1, level completes
                        // giving 2, and loading becomes false.
                        if (finishedCount == 2) { // 全部完成后才取消loading
                            loading = false;
                        }
                    }
                });

        //获取等级
        levelSubscription = apiService.getLevel(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object o) {
                        handleLevel((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Same retry as the profile request: both requests are restarted together.
                        showContent();
                        loadData();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleLevel(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            // The data map is kept in userData even when code is not "0", so the
                            // level screen still receives it.
                            userData = (Map<String, Object>) map.get("data");
                            String code = userData.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                Map<String, Object> user = (Map<String, Object>) userData.get("user_data");
                                String level = user.get("level").toString();
                                // The level is printed as its map value follows "LV."; a code
                                // other than "0" leaves the previous level text.
                                textLevel.setText("LV." + level);
                            }
                        } else {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), data.get("msg") + "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        finishedCount++;
                        if (finishedCount == 2) { // 全部完成后才取消loading
                            loading = false;
                        }
                    }
                });

    }

    @OnClick({R.id.personal_service_layout, R.id.personal_setup_layout, R.id.personal_user_name
            , R.id.personal_recharge_layout, R.id.personal_head_img, R.id.personal_user_phone
            , R.id.personal_withdrawals_layout, R.id.personal_card_layout, R.id.personal_collection_layout
            , R.id.personal_wallet_txt, R.id.personal_level_layout, R.id.personal_administration_layout
            , R.id.personal_news_layout, R.id.personal_authentication_layout, R.id.personal_my_team
            , R.id.personal_invite_layout, R.id.rl_msg})
    public void onViewClicked(View view) {
        // Each bound id opens one screen; ids not listed in the switch do nothing.
        switch (view.getId()) {
            case R.id.personal_service_layout:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.personal_setup_layout:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.rl_msg:
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.personal_user_name:
            case R.id.personal_head_img:
            case R.id.personal_user_phone:
                // Name, avatar and phone all open the profile editor with request code 45, handled
                // in onActivityResult.
                startActivityForResult(new Intent(getActivity(), PersonalDataActivity.class), 45);
                break;
            case R.id.personal_recharge_layout:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.personal_withdrawals_layout:
                // Withdrawal fetches the card list first instead of opening a screen directly.
                goToWithdrawals();
                break;
            case R.id.personal_card_layout:
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.personal_collection_layout:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.personal_wallet_txt:
                // Passes the formatted balance, which is empty if the profile has not loaded yet.
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance", balance));
                break;
            case R.id.personal_level_layout:
                // Passes the level response data as a Serializable extra; it is null if no level
                // response with ret 200 has arrived.
                startActivity(new Intent(getActivity(), MineLevelActivity.class).putExtra("level", (Serializable) userData));
                break;
            case R.id.personal_administration_layout:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.personal_news_layout:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.personal_authentication_layout:
                // Shares request code 45 with the profile editor, so both results go through the
                // same reload check.
                startActivityForResult(new Intent(getActivity(), SupermarketCertificationActivity.class), 45);
                break;
            case R.id.personal_my_team:
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;
            case R.id.personal_invite_layout:
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
        }
    }

    /**
     * 提现
     */
    private void goToWithdrawals() {
        // Shows the general progress indicator before the card list is fetched.
        mainActivity.showProgress();
        apiService.getBankCardList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleBankCards((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retrying here reruns only the card fetch, not the profile load.
                        showContent();
                        goToWithdrawals();
                    }

                    @SuppressWarnings("unchecked")
                    public void handleBankCards(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                // Only the first card in the list is handed to the withdrawal
                                // screen as the "bankCard" extra.
                                List<Map<String, Object>> cardList = (List<Map<String, Object>>) data.get("list");
                                if (cardList != null && cardList.size() > 0) {
                                    Map<String, Object> bankCard = cardList.get(0);
                                    Intent intent = new Intent(getActivity(), WithdrawalsActivity.class).putExtra("bankCard", (Serializable) bankCard);
                                    startActivity(intent);
                                } else {
                                    // A missing or empty list shows a long toast and opens the
                                    // bank card screen so a card can be added first.
                                    ToastUtils.showLong(MyApplication.getInstance(), "暂时还没有添加银行卡，请先添加");
                                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                                }
                            } else {
                                // Unlike the profile handler, a code other than "0" shows the
                                // server's msg here.
                                ToastUtils.showShort(MyApplication.getInstance(), data.get("msg") + "");
                            }
                        } else {
                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), data.get("msg") + "");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so requests still loading are cancelled and no load
        // starts before a new view is created.
        viewCreated = false;
        // Cancelling before unbind keeps a late response from writing into views whose bindings
        // are about to be released.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        if (levelSubscription != null) {
            levelSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 45 with RESULT_OK and an isChange extra of true; missing
        // data or a false extra leaves the tab as it is.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isChange = data.getBooleanExtra("isChange", false);
                if (isChange) {
                    loadData();
                }
            }
        }
    }
}
