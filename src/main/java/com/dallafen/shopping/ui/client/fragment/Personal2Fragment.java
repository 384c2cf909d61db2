/*
 * Shows the signed-in user's profile page inside MainActivity, with name, masked phone, avatar,
 * balance, level, score and counters, and routes taps on its rows to other screens. Each load
 * reads user_id from SpUtils. With no id it shows a sign-in prompt; otherwise loadUserInfo
 * requests the profile, and a successful profile reply starts loadUserLevel for level and score.
 * Reloads happen when the fragment is shown again, when a BalanceEvent arrives, and when the
 * personal-data screen returns a change flag. Several reply values are also written to SpUtils for
 * other screens, and a status-error reply logs the user out to the sign-in screen.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dallafen.shopping.ui.client.activity.AddressActivity;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.BankCardActivity;
import com.dallafen.shopping.ui.client.activity.CollectionActivity;
import com.dallafen.shopping.ui.client.activity.CustomerServiceActivity;
import com.dallafen.shopping.ui.client.activity.DailiRuzhuActivity;
import com.dallafen.shopping.ui.client.activity.InviteFriendActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.MineLevelActivity;
import com.dallafen.shopping.ui.client.activity.MyTeamActivity;
import com.dallafen.shopping.ui.client.activity.MyWalletActivity;
import com.dallafen.shopping.ui.client.activity.PersonalDataActivity;
import com.dallafen.shopping.ui.client.activity.RechargeActivity;
import com.dallafen.shopping.ui.client.activity.ReturnOrderActivity;
import com.dallafen.shopping.ui.client.activity.SetUpActivity;
import com.dallafen.shopping.ui.client.activity.ShangjiaRuzhuActivity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.ui.client.activity.WithdrawalsActivity;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Profile tab fragment whose view fields are bound by ButterKnife in onCreateView and released in
 * onDestroyView, so they are usable only between those two calls.
 */
public class Personal2Fragment extends Fragment {
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    Unbinder unbinder;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    @BindView(R.id.personal_balance_value_tv)
    TextView personalBalanceValueTv;
    @BindView(R.id.personal_balance_txt)
    TextView personalBalanceTxt;
    @BindView(R.id.text_level)
    TextView textLevel;
    @BindView(R.id.iv_qiehuan)
    AdjustableImageView ivQiehuan;
    @BindView(R.id.iv_msg)
    AdjustableImageView ivMsg;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.tv_collect_good_num)
    TextView tvCollectGoodNum;
    @BindView(R.id.tv_collect_shop_num)
    TextView tvCollectShopNum;
    @BindView(R.id.tv_teammates_num)
    TextView tvTeammatesNum;
    @BindView(R.id.iv_shouji)
    AdjustableImageView ivShouji;
    /**
     * Cached from the last profile reply and also written to SpUtils as user_nickname and
     * user_head_img.
     */
    private String nickname = "";
    private String headImgUrl = "";
    /**
     * Two-decimal text of the last loaded balance, e.g. "12.50"; it stays empty until a profile
     * reply arrives, and it is what the wallet screen receives as myBalance.
     */
    private String balance = "";
    /**
     * Created in initData, so it is null before onViewCreated has run.
     */
    protected ShopApi userApi;
    /**
     * Whole data map of the last level reply, including its code and user_data entries; null until
     * that reply arrives, and handed as is to MineLevelActivity.
     */
    private Map<String, Object> userData;
    /**
     * Host activity set in bindActivity; used for loading states, role types, role switching and
     * the logout flow.
     */
    private MainActivity mainActivity;
    /**
     * Only the latest profile request is kept so onDestroyView can cancel it; each loadUserInfo
     * call overwrites it.
     */
    private Subscription personalSubscription;


    /**
     * Called when the fragment is shown or hidden through fragment show/hide; the profile is
     * refreshed only on becoming visible, using the non-tab loading state.
     */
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
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any BalanceEvent, whatever it holds, triggers a full profile reload, so balance, counters
     * and roles are all refreshed; it runs on the main thread because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent event) {
        LogUtils.log("jc", "onBalanceEvent");
        loadUserInfo(false);
    }

    /**
     * Switches the message icon from the event flag alone; unlike initData, it does not read the
     * stored unread count or flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.log("jc", "onMessageEvent");
        ivMsg.setImageResource(event.isUnread() ? R.drawable.xiaoxi2 : R.drawable.xiaoxi);
    }

    public Personal2Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_personal2, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: bindActivity must run before initData, because loadUserInfo calls
        // mainActivity to show its loading state.
        super.onViewCreated(view, savedInstanceState);
        bindActivity();
        initData();
    }

    private void bindActivity() {
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    private void initData() {
        // Creates the API first, because loadUserInfo below needs it to send the request.
        userApi = RetrofitFactory.createApi();
        // The casts assume SpUtils returns an Integer for unread_size and a Boolean for unread_hx.
        // The unread icon shows if either signals unread mail, e.g. count 0 with the flag true
        // still shows it.
        int unreadMsgCount = (int) SpUtils.get("unread_size", 0);
        boolean hasUnread = (boolean) SpUtils.get("unread_hx", false);
        ivMsg.setImageResource(unreadMsgCount > 0 || hasUnread ? R.drawable.xiaoxi2 : R.drawable.xiaoxi);
        loadUserInfo(true);
    }

    /**
     * first picks the loading state, and it is passed on to loadUserLevel and to retries, so a
     * repeated load uses the same kind of loading state.
     */
    private void loadUserInfo(final boolean first) {
        // Concatenation turns a stored null into the text "null", which is why that text is
        // treated the same as an empty id.
        String userId = "" + SpUtils.get("user_id", "");
        if (TextUtils.isEmpty(userId) || userId.equals("null")) {
            // Without a user id the header shows the sign-in prompt texts and hides the
            // role-switch and phone icons, and no request is sent.
            personalUserName.setText("立即登录");
            personalUserPhone.setText("登录后可查看更多信息");
            ivQiehuan.setVisibility(View.GONE);
            ivShouji.setVisibility(View.GONE);
            return;
        }
        // The first load uses showTabLoading and later refreshes use showLoading. Both are
        // MainActivity loading states whose difference lives in MainActivity.
        if (first) {
            mainActivity.showTabLoading();
        } else {
            mainActivity.showLoading();
        }
        String personal_user_id = "" + SpUtils.get("user_id", "");
        // Runs on the IO scheduler and delivers on the main thread, so handleResponse may touch
        // views directly.
        personalSubscription = userApi.getPersonal(personal_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadUserInfo(first);
                    }


                    public void handleResponse(Map<String, Object> map) {
                        // ret and code may arrive as numbers whose text ends in ".0". Removing it
                        // makes 200.0 compare as "200" and 0.0 as "0".
                        String ret = map.get("ret").toString();
                        ret = ret.replace(".0", "");
                        if ("200".equals(ret)) {
                            Map data = (Map) map.get("data");
                            String code = data.get("code").toString();
                            code = code.replace(".0", "");
                            if ("0".equals(code)) {
                                // The level request starts only after the profile code is 0, so
                                // level data is never requested when the profile load fails.
                                loadUserLevel(first);
                                Map info = (Map) data.get("info");
                                String mobile = info.get("mobile").toString();
                                nickname = info.get("nickname").toString();
                                // Adding "" turns a missing value into the text "null" instead of
                                // throwing, unlike the toString calls used for mobile and
                                // nickname.
                                String shop_name = info.get("shop_name") + "";
                                headImgUrl = info.get("headimgurl") + "";
                                String shop_status = info.get("shop_status") + "";
                                String balanceStr = info.get("balance") + "";
                                // Balance stays 0 when the field is missing or blank: a missing
                                // value gives the text "null" and is shown as 0.00.
                                double balance = 0;
                                if (!balanceStr.equals("null") && !TextUtils.isEmpty(balanceStr.trim())) {
                                    balance = Double.valueOf(balanceStr);
                                }
                                // Masks digits 3 to 6 of the mobile, e.g. "13812345678" becomes
                                // "138****5678". Only the digits at index 3 to 6 are masked; a
                                // number shorter than 7 characters is shown unmasked.
                                personalUserPhone.setText(mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7));
                                // An empty nickname is replaced by a placeholder text asking the
                                // user to set one.
                                personalUserName.setText(nickname.isEmpty() ? "请设置昵称" : nickname);
                                // Rounds to two decimals, e.g. 12.5 becomes "12.50". String.format
                                // uses the default locale, so where the decimal separator is not a
                                // dot, the plain branch below is taken.
                                Personal2Fragment.this.balance = String.format("%.2f", balance);
                                if (Personal2Fragment.this.balance.contains(".")) {
                                    int indexOf = Personal2Fragment.this.balance.indexOf(".");
                                    SpannableString ss = new SpannableString(Personal2Fragment.this.balance);
                                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                                    // Shrinks the dot and the decimals to 70% size. For "12.50"
                                    // the dot is at index 2 and the span covers 2 to 5, so ".50"
                                    // is drawn smaller than "12".
                                    ss.setSpan(relativeSizeSpan, indexOf, Personal2Fragment.this.balance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    personalBalanceValueTv.setText(ss);
                                } else {
                                    personalBalanceValueTv.setText(Personal2Fragment.this.balance);
                                }
                                //是否接受消息通知
                                SpUtils.put("need_notify", "" + info.get("is_notice"));
                                // 支付密码是否已经设置
                                SpUtils.put("has_paypswd", info.get("isSetPayPassword").toString().replace(".0", ""));

                                // This is the code field of info, not the data-level code checked
                                // above.
                                SpUtils.put("invite_code", "" + info.get("code"));

                                //头像昵称
                                SpUtils.put("user_nickname", nickname);
                                SpUtils.put("user_head_img", headImgUrl);

                                // The avatar is loaded only for a non-empty URL; otherwise the
                                // view keeps its current image. The placeholder shows while Glide
                                // loads.
                                if (!headImgUrl.isEmpty()) {
                                    Glide.with(getActivity()).load(headImgUrl).placeholder(R.drawable.user_header).dontAnimate().into(personalHeadImg);
                                }
                                tvCollectGoodNum.setText(info.get("favorite_goods_num") + "");//收藏宝贝数量
                                tvCollectShopNum.setText(info.get("favorite_shop_num") + "");//收藏店铺数量
                                tvTeammatesNum.setText("" + info.get("fans_num"));
                                // Roles are copied into a new list, so MainActivity always gets a
                                // list, which is empty when the reply has no role entry or an
                                // empty one.
                                List<String> roleTypes = new ArrayList<>();
                                List<String> roles = (List<String>) info.get("role");
                                if (roles != null && roles.size() > 0) {
                                    roleTypes.addAll(roles);
                                }
                                mainActivity.setRoleTypes(roleTypes);
                            } else {
                                // A non-zero code shows nothing unless data.msg equals the
                                // status-error text, which forces a logout.
                                String msg = data.get("msg") + "";
                                if (msg.equals("状态异常")) {
                                    logoutOnStatusError();
                                }
                            }
                        } else {
                            Map data = (Map) map.get("data");
                            // For any ret other than 200, the server message in data.msg is shown
                            // as a toast.
                            String msg = data.get("msg") + "";
                            ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                    }
                });
    }

    /**
     * 状态异常，退出登录，需要解绑用户关联到设备token
     */
    private void logoutOnStatusError() {
        ToastUtils.showLong(MyApplication.getContext(), "状态异常，请重新登录");
        // The progress shown here is hidden in both the success and the error callback of the chat
        // logout.
        mainActivity.showProgress();
        // The outcome of the logout comes back through the EMCallBack below. The true argument is
        // passed to ChatUserCache unchanged.
        ChatUserCache.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The UI work is posted with runOnUiThread because it touches views and starts and
                // finishes activities.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置解绑成功后，重置状态
                        mainActivity.hideProgress();
                        // The stored mobile is read before SpUtils.clear wipes every stored value,
                        // user_id included, and is written back afterwards, so it is the only
                        // value kept.
                        String userName = "" + SpUtils.get("user_mobile", "");
                        SpUtils.clear();
                        // Closes any open SetUpActivity through ActivityStack, then opens sign-in
                        // and finishes MainActivity, so the logged-out user cannot return to this
                        // page.
                        ActivityStack.getInstance().finishActivity(SetUpActivity.class);
                        SpUtils.put("user_mobile", userName);
                        //清除数据，跳转到登录页面
                        startActivity(new Intent(getActivity(), SignInActivity.class));
                        mainActivity.finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // On failure the stored data is kept, so the user stays signed in locally and only
                // a toast reports the problem.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.hideProgress();
                        Toast.makeText(MyApplication.getContext(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void loadUserLevel(final boolean first) {
        // Shows the non-tab loading state whatever first is; first is used only by the retry
        // below.
        mainActivity.showLoading();
        String user_id = "" + SpUtils.get("user_id", "");
        userApi.getLevel(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry here reruns the whole profile load, which calls loadUserLevel
                        // again only if the profile request succeeds.
                        loadUserInfo(first);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString();
                        ret = ret.replace(".0", "");
                        if ("200".equals(ret)) {
                            // userData is replaced before the code check, so it also holds a reply
                            // whose code is not 0.
                            userData = (Map) map.get("data");
                            String code = userData.get("code").toString();
                            code = code.replace(".0", "");
                            if ("0".equals(code)) {
                                Map info = (Map) userData.get("user_data");
                                String level = info.get("level").toString();
                                String score = info.get("score_num").toString();
                                // The level is shown with a "LV." prefix, e.g. level 3 gives
                                // "LV.3". The score text is shown as received.
                                textLevel.setText("LV." + level);
                                tvMyScore.setText(score);
                            }
                        } else {
                            Map data = (Map) map.get("data");
                            String msg = data.get("msg") + "";
                            ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                    }
                });
    }

    /**
     * Looks up the user's bank cards before opening the withdrawal screen, and retries itself on a
     * network retry.
     */
    private void goWithdrawals() {
        mainActivity.showLoading();
        String user_id = "" + SpUtils.get("user_id", "");
        userApi.getBankCardList(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        goWithdrawals();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString();
                        ret = ret.replace(".0", "");
                        if ("200".equals(ret)) {
                            Map data = (Map) map.get("data");
                            String code = data.get("code").toString();
                            code = code.replace(".0", "");
                            if ("0".equals(code)) {
                                List<Map> list = (List<Map>) data.get("list");
                                if (list != null && list.size() > 0) {
                                    // Only the first card in the list is passed on, as the
                                    // bankCard extra; any other cards are not used here.
                                    Map bankCard = list.get(0);
                                    Intent goWithdrawalsIntent = new Intent(getActivity(), WithdrawalsActivity.class)
                                            .putExtra("bankCard", (Serializable) bankCard);
                                    startActivity(goWithdrawalsIntent);

                                } else {
                                    // With an empty or missing card list, the user gets a toast
                                    // and is sent to BankCardActivity to add a card.
                                    ToastUtils.showLong(MyApplication.getContext(), "暂时还没有添加银行卡，请先添加");
                                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                                }

                            } else {
                                String msg = data.get("msg") + "";
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                            }

                        } else {
                            Map data = (Map) map.get("data");
                            String msg = data.get("msg") + "";
                            ToastUtils.showShort(MyApplication.getContext(), msg);
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the pending profile request, so its callbacks cannot reach views that are
        // about to be unbound; the level, withdrawal and application requests are not tracked and
        // are not cancelled here.
        EventBus.getDefault().unregister(this);
        if (personalSubscription != null) {
            personalSubscription.unsubscribe();
        }
        // Must come after the cancel above, because the profile callbacks write to the bound
        // views.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request code 45, used for PersonalDataActivity, returns RESULT_OK with
        // isChange true; any other result leaves the page unchanged.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("isChange", false)) {
            loadUserInfo(false);
        }
    }

    @OnClick({R.id.personal_user_name, R.id.personal_head_img,
            R.id.personal_user_phone,
            R.id.personal_recharge_layout, R.id.personal_withdrawals_layout, R.id.personal_card_layout,
            R.id.personal_wallet_txt, R.id.personal_level_layout,
    R.id.iv_qiehuan, R.id.ll_collect_good, R.id.ll_collect_shop, R.id.ll_my_score,R.id.ll_teammates,
            R.id.personal_balance, R.id.ll_msg,R.id.ll_address,R.id.ll_return,R.id.ll_invite,R.id.ll_custom,R.id.ll_set,R.id.ll_shangjia,R.id.ll_daili})
    public void onViewClicked(View v) {

        // Every listed view first passes the login gate: with no user id, it opens SignInActivity
        // with isCustomer true, whichever view was tapped.
        String user_id = "" + SpUtils.get("user_id", "");
        if (TextUtils.isEmpty(user_id) || user_id.equals("null")) {
            startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer", true));
            return;
        }
        switch (v.getId()) {
            case R.id.personal_user_name:
            case R.id.personal_head_img:
            case R.id.personal_user_phone:
                //个人资料
                Intent personalData = new Intent(getActivity(), PersonalDataActivity.class);
                // Started for a result with code 45, so edits made there come back through
                // onActivityResult.
                startActivityForResult(personalData, 45);
                break;

            case R.id.personal_recharge_layout: //充值
                Intent goRecharge = new Intent(getActivity(), RechargeActivity.class);
                startActivity(goRecharge);
                break;

            case R.id.personal_withdrawals_layout: //提现
                goWithdrawals();
                break;

            case R.id.personal_card_layout: //银行卡
                Intent goCard = new Intent(getActivity(), BankCardActivity.class);
                startActivity(goCard);
                break;

            case R.id.personal_wallet_txt: //钱包
            case R.id.personal_balance: //钱包
                //我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance", balance));
                break;

            case R.id.personal_level_layout: //等级
                // Level and score both open MineLevelActivity with userData, which is null until a
                // level reply has arrived.
                Intent goLevel = new Intent(getActivity(), MineLevelActivity.class).putExtra("level", (Serializable) userData);
                startActivity(goLevel);
                break;

            case R.id.iv_qiehuan://换角色
                // Role switching is handled by MainActivity.
                mainActivity.chooseCharacter();
                break;

            case R.id.ll_collect_good:
                //我的收藏   宝贝
                startActivity(new Intent(getActivity(), CollectionActivity.class).putExtra("state", 0));
                break;

            case R.id.ll_collect_shop:
                //我的收藏   店铺
                startActivity(new Intent(getActivity(), CollectionActivity.class).putExtra("state", 1));
                break;

            case R.id.ll_my_score:// 我的积分
                startActivity(new Intent(getActivity(), MineLevelActivity.class).putExtra("level", (Serializable) userData));
                break;

            case R.id.ll_teammates:
                //我的团队
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;

            case R.id.ll_msg:
                //消息
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.ll_address:
                //收货地址
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.ll_return:
                //退货退款
                startActivity(new Intent(getActivity(), ReturnOrderActivity.class));
                break;
            case R.id.ll_invite:
                //邀请好友
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.ll_custom:
                //联系客服
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.ll_set:
                //设置
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.ll_daili:
                //代理商入驻
                goAgentApply();
                break;
            case R.id.ll_shangjia:
                //商家入驻申请
                goShopApply();
                break;
            default:

                break;
        }

    }

    // 代理商入驻申请
    private void goAgentApply() {
        // Asks the server whether the user may apply as an agent before opening
        // DailiRuzhuActivity, and retries itself on a network retry.
        mainActivity.showLoading();
        String user_id = "" + SpUtils.get("user_id", "");
        userApi.getAgentEntry(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        goAgentApply();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString();
                        ret = ret.replace(".0", "");
                        // Unlike the profile handlers, data and its code and msg are read before
                        // ret is checked, so every reply must carry data.code.
                        Map data = (Map) map.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // 跳转至代理商入驻申请
                                    startActivity(new Intent(getActivity(), DailiRuzhuActivity.class));
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                // Code -1 first shows msg through the else branch above and then
                                // also opens the form with data.list as listMap. Any other
                                // non-zero code only shows msg, and code 0 opens the form without
                                // extras.
                                if (code.equals("-1")) {
                                    // 如果是 -1，带上 list 数据跳转
                                    Map info = (Map) data.get("list");
                                    startActivity(new Intent(getActivity(), DailiRuzhuActivity.class).putExtra("listMap", (Serializable) info));
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }

                    }
                });
    }

    // 商家入驻申请
    private void goShopApply() {
        // Same flow as goAgentApply, but it calls getShopEntry and opens ShangjiaRuzhuActivity.
        mainActivity.showLoading();
        String user_id = "" + SpUtils.get("user_id", "");
        userApi.getShopEntry(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        goShopApply();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString();
                        ret = ret.replace(".0", "");
                        Map data = (Map) map.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // 跳转至商家入驻申请
                                    startActivity(new Intent(getActivity(), ShangjiaRuzhuActivity.class));
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                // As in goAgentApply, code -1 shows msg and also opens the form
                                // with data.list as listMap.
                                if (code.equals("-1")) {
                                    // 如果是 -1，带上 list 数据跳转
                                    Map info = (Map) data.get("list");
                                    startActivity(new Intent(getActivity(), ShangjiaRuzhuActivity.class).putExtra("listMap", (Serializable) info));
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
