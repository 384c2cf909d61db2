/*
 * Shows the signed-in agent's profile page inside MainActivity: name, masked phone, level, team
 * counts and three money totals. All of it comes from one request and is written into views bound
 * by ButterKnife. onViewCreated sets up the host activity and the API, then loadUserInfo runs the
 * request off the main thread and handleUserInfo fills the views on it. The same load runs again
 * when the fragment is shown, when a BalanceEvent arrives and when the profile editor reports a
 * change. One specific server message instead starts onLoginExpired, which clears stored
 * preferences and opens the sign-in screen.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.CustomerServiceActivity;
import com.dallafen.shopping.ui.client.activity.DailiBalanceDetailActivity;
import com.dallafen.shopping.ui.client.activity.DailiMyTeamActivity;
import com.dallafen.shopping.ui.client.activity.InviteFriendActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.MyWalletActivity;
import com.dallafen.shopping.ui.client.activity.PersonalDataActivity;
import com.dallafen.shopping.ui.client.activity.SetUpActivity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.ui.client.activity.UpgradeRulesActivity;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class PersonalDailiFragment extends Fragment {

    /**
     * Created in initData, so it is null until onViewCreated has run; loadUserInfo must not be
     * called before that.
     */
    protected ShopApi api;
    /**
     * Host activity, cast in initView. Loading indicators, the wait dialog, the role switch and
     * finish all go through it, so this fragment only works inside MainActivity.
     */
    private MainActivity mainActivity;
    /**
     * Raw agent_name from the last successful load, saved to preferences as user_nickname. It is
     * built with "" + value, so an absent key leaves the text "null" here.
     */
    private String agentName = "";
    private String headImgUrl = "";
    /**
     * Balance formatted with two decimals by handleUserInfo and passed as the myBalance extra to
     * MyWalletActivity; it stays empty until a load succeeds.
     */
    private String balance = "";
    /**
     * Holds only the latest request: each loadUserInfo call replaces it, and onDestroyView cancels
     * whichever one is current.
     */
    private Subscription personalSubscription;
    Unbinder unbinder;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.tv_invite_shopper_num)
    TextView tvInviteShopperNum;
    @BindView(R.id.tv_invite_buyer_num)
    TextView tvInviteBuyerNum;
    @BindView(R.id.tv_teammates_num)
    TextView tvTeammatesNum;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_new_msg)
    AdjustableImageView ivNewMsg;
    @BindView(R.id.personal_all_in_tv)
    TextView personalAllInTv;
    @BindView(R.id.personal_balance_value_tv)
    TextView personalBalanceValueTv;
    @BindView(R.id.personal_withdraw_value_tv)
    TextView personalWithdrawValueTv;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. A BalanceEvent posted while the
        // fragment is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted when money totals change elsewhere. It triggers a reload with the plain loading
     * indicator instead of showTabLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent event) {
        LogUtils.log("jc", "onBalanceEvent");
        loadUserInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.log("jc", "onMessageEvent");
        // Only toggles the marker; the stored unread_size and unread_hx values read in initData
        // stay unchanged.
        ivNewMsg.setVisibility(event.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_daili, container, false);
        // The Unbinder is kept for onDestroyView, which clears every bound field again; the view
        // fields are null before this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it sets mainActivity, which the load started by initData
        // uses straight away.
        initView();
        initData();
    }

    private void initView() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = ((MainActivity) getActivity());
        // Below KitKat the fake status bar view is hidden; from KitKat on it stays as laid out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
    }

    private void initData() {
        api = RetrofitFactory.createApi();
        // Stored values come back as Object and are cast. The marker shows when the count is above
        // zero or the flag is set; for example, count 0 with flag true still shows it.
        int unread_size = (int) SpUtils.get("unread_size", 0);
        boolean unread_hx = (boolean) SpUtils.get("unread_hx", false);
        ivNewMsg.setVisibility(unread_size > 0 || unread_hx ? View.VISIBLE : View.GONE);
        // The first load uses the tab indicator; later reloads pass false and use showLoading.
        loadUserInfo(true);
    }

    /**
     * refresh only chooses the indicator, true for showTabLoading and false for showLoading; the
     * request is the same either way.
     */
    private void loadUserInfo(final boolean refresh) {
        if (refresh) {
            mainActivity.showTabLoading();
        } else {
            mainActivity.showLoading();
        }
        // user_id is read from preferences and made into a string, so a missing id sends "". The
        // network call runs on the io scheduler, and the result is delivered on the main thread,
        // where handleUserInfo touches the views.
        personalSubscription = api.getAgentPersonal("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object data) {
                        // The response arrives as an untyped nested map; the unchecked cast relies
                        // on the API returning one.
                        handleUserInfo((Map<String, Object>) data);
                    }

                    @Override
                    public void onRetry() {
                        // A retry keeps the original refresh flag, so retrying the first load
                        // shows the tab indicator again.
                        showContent();
                        loadUserInfo(refresh);
                    }
                });
    }

    /**
     * Needs ret, data and, on success, data.result.info to be present. If ret is 200 and code is
     * 0, the views are filled. If ret is 200 with another code, only the login-state message is
     * acted on. Any other ret shows data.msg as a toast.
     */
    public void handleUserInfo(Map<String, Object> data) {
        // Removing ".0" lets a numeric ret such as 200.0 compare equal to "200"; code is compared
        // the same way against "0".
        if ("200".equals(data.get("ret").toString().replace(".0", ""))) {
            Map<String, Object> newData = (Map<String, Object>) data.get("data");
            if ("0".equals(newData.get("code").toString().replace(".0", ""))) {
                Map<String, Object> newResult = (Map<String, Object>) newData.get("result");
                Map<String, Object> info = (Map<String, Object>) newResult.get("info");
                // "" + value turns a missing mobile into the text "null", which the check below
                // treats like empty. Example: 12345678901 is shown as 123****8901.
                String mobile = "" + info.get("mobile");
                if (!TextUtils.isEmpty(mobile) && !mobile.equals("null")) {
                    // mask the digits at positions 3..6; a number shorter than 7 is shown as it is
                    mobile = mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
                } else {
                    mobile = "";
                }
                personalUserPhone.setText(mobile);
                agentName = "" + info.get("agent_name");
                // The same "null" check applies to the name; the fixed placeholder text is shown
                // instead of an empty or missing name.
                personalUserName.setText(!TextUtils.isEmpty(agentName) && !agentName.equals("null") ? agentName : "请设置昵称");
                headImgUrl = "" + info.get("headimgurl");
                // Glide shows the user_header drawable until the image arrives; dontAnimate turns
                // off Glide's default cross-fade.
                if (!headImgUrl.isEmpty()){
                    Glide.with(getActivity())
                            .load(headImgUrl)
                            .placeholder(R.drawable.user_header)
                            .dontAnimate()
                            .into(personalHeadImg);
                }
                String levelName = "" + info.get("level_name");
                tvLevel.setText(levelName);
                // Go by the keys, not the local names: member_count fills tvInviteShopperNum,
                // fans_num fills tvTeammatesNum and buyer_num fills tvInviteBuyerNum. Each has
                // ".0" stripped, so 12.0 shows as 12.
                String buyerNum = ("" + info.get("member_count")).replace(".0", "");
                tvInviteShopperNum.setText(buyerNum);
                String teammatesNum = ("" + info.get("fans_num")).replace(".0", "");
                tvTeammatesNum.setText(teammatesNum);
                String inviteShopperNum = ("" + info.get("buyer_num")).replace(".0", "");
                tvInviteBuyerNum.setText(inviteShopperNum);
                String balanceStr = "" + info.get("balance");
                // A missing, "null" or blank value counts as 0.00; any other text must parse as a
                // number, or Double.valueOf throws NumberFormatException.
                double balanceD = (!balanceStr.equals("null") && !TextUtils.isEmpty(balanceStr.trim())) ? Double.valueOf(balanceStr) : 0.00;
                // String.format uses the default locale, so the decimal separator may be a comma.
                // In that case contains(".") fails and the plain text is shown without the smaller
                // decimals.
                balance = String.format("%.2f", balanceD);
                if (balance.contains(".")) {
                    int index = balance.indexOf(".");
                    SpannableString spannableString = new SpannableString(balance);
                    // Draws the decimal point and cents at 70% size. Example: 12.5 formats as
                    // "12.50" with index 2, so ".50" at positions 2 to 4 is smaller while "12"
                    // keeps full size.
                    spannableString.setSpan(new RelativeSizeSpan(0.7f), index, balance.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    personalBalanceValueTv.setText(spannableString);
                } else {
                    personalBalanceValueTv.setText(balance);
                }
                // balance_zong goes to personalAllInTv with the same zero default, two decimals
                // and span as balance, but it is not kept in a field.
                String balancezongStr = "" + info.get("balance_zong");
                double balancezongD = (!balancezongStr.equals("null") && !TextUtils.isEmpty(balancezongStr.trim())) ? Double.valueOf(balancezongStr) : 0.00;
                String balancezong = String.format("%.2f", balancezongD);
                if (balancezong.contains(".")) {
                    int index = balancezong.indexOf(".");
                    SpannableString spannableString = new SpannableString(balancezong);
                    spannableString.setSpan(new RelativeSizeSpan(0.7f), index, balancezong.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    personalAllInTv.setText(spannableString);
                } else {
                    personalAllInTv.setText(balancezong);
                }
                // amount_num goes to personalWithdrawValueTv and is formatted the same way.
                String amountnumStr = "" + info.get("amount_num");
                double amountnumD = (!amountnumStr.equals("null") && !TextUtils.isEmpty(amountnumStr.trim())) ? Double.valueOf(amountnumStr) : 0.00;
                String amountnum = String.format("%.2f", amountnumD);
                if (amountnum.contains(".")) {
                    int index = amountnum.indexOf(".");
                    SpannableString spannableString = new SpannableString(amountnum);
                    spannableString.setSpan(new RelativeSizeSpan(0.7f), index, amountnum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    personalWithdrawValueTv.setText(spannableString);
                } else {
                    personalWithdrawValueTv.setText(amountnum);
                }
                // Stores the raw values rather than the displayed placeholder, and only after
                // every view has been filled.
                SpUtils.put("user_head_img", headImgUrl);
                SpUtils.put("user_nickname", agentName);
            } else {
                String msg = "" + newData.get("msg");
                // Only this exact msg text starts the logout path; any other non-zero code with
                // ret 200 changes nothing on screen.
                if (msg.equals("状态异常")) {
                    onLoginExpired();
                }
            }
        } else {
            Map<String, Object> newData = (Map<String, Object>) data.get("data");
            // The toast uses the application context, so it does not depend on this fragment's
            // activity.
            ToastUtils.showShort(MyApplication.getInstance(), "" + newData.get("msg"));
        }
    }

    /**
     * Runs after the chat logout finishes. On success it keeps only user_mobile in preferences,
     * asks ActivityStack to finish SetUpActivity, opens SignInActivity and finishes MainActivity.
     * On failure it only hides the wait dialog and shows a toast.
     */
    private void onLoginExpired() {
        ToastUtils.showLong(MyApplication.getInstance(), "状态异常，请重新登录");
        mainActivity.showWaitDialog();
        ChatUserCache.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The logout callback may arrive off the main thread, so the dialog and activity
                // work is posted to the UI thread.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.dismissWaitDialog();
                        // user_mobile must be read before SpUtils.clear and written back after it,
                        // so the stored phone number survives the wipe.
                        String user_mobile = "" + SpUtils.get("user_mobile", "");
                        SpUtils.clear();
                        ActivityStack.getInstance().finishActivity(SetUpActivity.class);
                        SpUtils.put("user_mobile", user_mobile);
                        startActivity(new Intent(getActivity(), SignInActivity.class));
                        mainActivity.finish();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.dismissWaitDialog();
                        Toast.makeText(MyApplication.getInstance(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Unregisters again, even though onStop already did. The unbind clears the view fields, so
     * events or callbacks that arrive later must not touch them, and a profile still loading is
     * cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (personalSubscription != null) {
            personalSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.rl_msg, R.id.personal_head_img, R.id.personal_user_name, R.id.personal_wallet_txt, R.id.ll_my_team,
            R.id.ll_invite, R.id.ll_custom, R.id.rl_set, R.id.personal_user_phone,
            R.id.ll_levelup_rule, R.id.btn_change, R.id.personal_input_mx, R.id.personal_output_mx, R.id.personal_withdraw_mx,
            R.id.personal_all_in, R.id.personal_balance, R.id.personal_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.personal_head_img:
            case R.id.personal_user_name:
            case R.id.personal_user_phone:
                // Head image, name and phone all open the profile editor with state 2 and request
                // code 45; onActivityResult reloads the page when the editor reports a change.
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                intent.putExtra("state", 2);
                startActivityForResult(intent, 45);
                break;
            case R.id.personal_wallet_txt:
                // Passes the formatted balance from the last load, or "" if no load has succeeded
                // yet.
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance", balance));
                break;
            case R.id.ll_invite:
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.ll_custom:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.rl_set:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.btn_change:
                mainActivity.chooseCharacter();
                break;
            case R.id.personal_input_mx:
                // The state extra picks the detail list: 1 here, 0 for the output entry and 2 for
                // withdrawals.
                startActivity(new Intent(getActivity(), DailiBalanceDetailActivity.class).putExtra("state", 1));//入账明细
                break;
            case R.id.personal_output_mx:
                startActivity(new Intent(getActivity(), DailiBalanceDetailActivity.class).putExtra("state", 0));
                break;
            case R.id.personal_withdraw_mx:
                startActivity(new Intent(getActivity(), DailiBalanceDetailActivity.class).putExtra("state", 2));//提现明细
                break;
            case R.id.ll_my_team:
                startActivity(new Intent(getActivity(), DailiMyTeamActivity.class));
                break;
            case R.id.ll_levelup_rule:
                startActivity(new Intent(getActivity(), UpgradeRulesActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 45 with RESULT_OK, a non-null intent and isChange true; any other
        // result leaves the page as it is.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK && data != null) {
            boolean b = data.getBooleanExtra("isChange", false);
            if (b) {
                loadUserInfo(false);
            }
        }
    }
}
