/*
 * Signs a user in through three steps in order: checking the typed account and password, calling
 * presenter.dologin with the chosen role, then fetching chat credentials with
 * presenter.getImUserName and logging into the EMClient chat server, after which it opens
 * MainActivity for role 1 or DeliverMainActivity for role 2 and finishes. The userRole field is
 * toggled by the role label and is shared by the login request, the stored "type" preference and
 * the choice of next screen. On creation it fills in the last stored mobile number and registers
 * with EventBus so a RegisterEvent can replace that number. It also shows a logoff dialog when the
 * launching Intent carries a conflict, account_removed or user_forbidden flag.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.dallafen.shopping.R;
import com.dallafen.shopping.app.AppDataManager;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.model.RegisterEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverMainActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 */
public class SignInActivity extends BaseActivity {

    /**
     * These view fields are assigned when ButterKnife.bind runs in onCreate, so they cannot be
     * used before that call.
     */
    @BindView(R.id.sign_user_name)
    EditText signUserName;
    @BindView(R.id.sign_user_pass)
    EditText signUserPass;
    @BindView(R.id.sign_user_but)
    TextView signUserBut;
    @BindView(R.id.login_role)
    TextView loginRole;
    @BindView(R.id.sign_return_but)
    AutoLinearLayout signReturnBut;
    /**
     * Holds 1 or 2 and starts at 1. The login_role click toggles it, dologin receives it, it is
     * saved as "type", and it picks the screen opened after the chat login.
     */
    private int userRole = 1;
    /**
     * Read from the launching Intent with a default of false. It only decides whether the return
     * button is visible.
     */
    private boolean isCustomer;

    /**
     * Created on the first showExceptionDialog call and reused by later calls, each of which
     * resets its title, message and button.
     */
    private android.app.AlertDialog.Builder conflictDialog;
    /**
     * Set when a logoff dialog is shown and cleared by its OK button. While it is true,
     * showIntentExceptions shows no further dialog.
     */
    private boolean exceptionDialogShown = false;
    /**
     * Created while the activity is constructed on the main thread, so the Runnable it posts in
     * attemptSignIn touches the button on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, -1);
        releaseSlidr();
        // Concatenating with "" turns whatever SpUtils returns into a String. When no number has
        // been stored, the "" default is used.
        String tel = SpUtils.get("user_mobile", "") + "";
        if (tel != null) {
            // 上次输入的手机号
            signUserName.setText(tel);
        }
        // Must stay paired with the unregister call in onDestroy. Without this line,
        // onMessageEvent never receives a RegisterEvent.
        EventBus.getDefault().register(this);
        isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        // When the Intent lacks the extra, isCustomer is false and the return button stays hidden.
        signReturnBut.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
        // 弹出对话框
        showIntentExceptions(getIntent());
    }

    /**
     * show dialog when intent exceptions
     */
    private void showIntentExceptions(Intent intent) {
        EMLog.e("SignInActivity", "showExceptionDialogFromIntent");
        // The checks run in a fixed order: conflict wins over account_removed, which wins over
        // user_forbidden. At most one dialog is shown per call, and none while
        // exceptionDialogShown is true.
        if (!exceptionDialogShown && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!exceptionDialogShown && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!exceptionDialogShown && intent.getBooleanExtra("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        } else if (!intent.getBooleanExtra("kicked_by_change_password", false)
                && intent.getBooleanExtra("kicked_by_another_device", false)) {
        }
    }

    /**
     * Marks the dialog as shown, clears the chat user cache, then builds a logoff dialog whose
     * message comes from getExceptionMessageRes.
     */
    private void showExceptionDialog(String exceptionType) {
        exceptionDialogShown = true;
        ChatUserCache.getInstance().clear(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        // Skips the dialog when the activity is already finishing, so no window is opened for a
        // closing screen.
        if (!SignInActivity.this.isFinishing()) {
            try {
                if (conflictDialog == null) {
                    conflictDialog = new android.app.AlertDialog.Builder(SignInActivity.this);
                }
                conflictDialog.setTitle(st);
                conflictDialog.setMessage(getExceptionMessageRes(exceptionType));
                conflictDialog.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Clearing the flag lets a later Intent flag show a dialog again.
                                exceptionDialogShown = false;
                            }
                        });
                // Because the dialog cannot be cancelled, only the OK button closes it, and that
                // button is what resets exceptionDialogShown.
                conflictDialog.setCancelable(false);
                conflictDialog.create().show();
            } catch (Exception e) {
                EMLog.e("SignInActivity", "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * Maps a type string to a message resource. Any string other than the three known ones falls
     * back to Network_error; for example, "other" gives R.string.Network_error.
     */
    private int getExceptionMessageRes(String exceptionType) {
        int msgRes;
        if (exceptionType.equals("conflict")) {
            msgRes = R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            msgRes = R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            msgRes = R.string.user_forbidden;
        } else {
            msgRes = R.string.Network_error;
        }
        return msgRes;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.sign_user_but, R.id.sign_register_but,
            R.id.login_role, R.id.sign_forget_layout,R.id.sign_return_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_role:
                // Any value other than 1 becomes 1. Starting from 1, taps give 2, 1, 2, and so on,
                // and the label text changes to match.
                if (userRole == 1) {
                    userRole = 2;
                    loginRole.setText("配送端");
                } else {
                    userRole = 1;
                    loginRole.setText("超市端");
                }
                break;
            case R.id.sign_return_but://返回
                finish();
                break;
            case R.id.sign_register_but:// 注册
                startActivity(new Intent(SignInActivity.this, RegisterActivity.class));
                break;
            case R.id.sign_user_but:// 登录
                attemptSignIn();
                break;
            case R.id.sign_forget_layout://忘记密码
                startActivity(new Intent(SignInActivity.this, ForgetPassActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Disables the login button and re-enables it 500 ms later whatever happens next, so repeated
     * taps within that time start no second request. Each failed check shows a toast and returns
     * before any request is made.
     */
    private void attemptSignIn() {
        // 按钮防重复点击
        signUserBut.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                signUserBut.setEnabled(true);
            }
        }, 500);
        final String account = signUserName.getText().toString();
        final String password = signUserPass.getText().toString();
        if (!AccountValidator.isValidAccount(account)) {// 账号格式不正确
            ToastUtils.showShort(getApplicationContext(), "账号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getApplicationContext(), "请输入密码");
            return;
        }
        // One- or two-character passwords are rejected. For example, "ab" (length 2) shows the
        // toast, while "abc" goes on to signIn.
        if (password.length() < 3) {
            ToastUtils.showShort(getApplicationContext(), "密码不可小于3位");
            return;
        }
        signIn(account, password);
    }

    /**
     * 登录
     *
     * @param account  用户登录账号
     * @param password 用户登录密码
     */
    private void signIn(final String account, final String password) {
        // The request runs on an io thread and its result is delivered on the main thread, so
        // onNext can update views and show toasts. LoadingSubscriber receives this activity.
        presenter.dologin(account, password, userRole)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        // Restores the content view, then sends the same request again with the
                        // captured account and password.
                        showContent();
                        signIn(account, password);
                    }

                    private void handleResponse(Map<String, Object> retMap) {
                        // Numeric values may arrive with a ".0" suffix, and replace removes it;
                        // for example, 200.0 becomes "200" and 0.0 becomes "0", which lets the
                        // string comparisons below match.
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // String concatenation turns a missing msg into the text "null" rather
                        // than throwing.
                        String msg = data.get("msg") + "";
                        // Only ret "200" together with code "0" continues. Any other ret, or a
                        // non-zero code, just shows msg.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    String userId = data.get("userid") + "";
                                    String isPaypswd = data.get("ispaypass").toString().replace(".0", "");
                                    // The pay-password flag, user id, role and account are saved
                                    // before the second request. The saved account is the number
                                    // onCreate fills in next time.
                                    SpUtils.put("has_paypswd", isPaypswd);
                                    SpUtils.put("user_id", userId);
                                    int type = userRole;
                                    SpUtils.put("type", type);
                                    SpUtils.put("user_mobile", account);

                                    // 获取用户信息
                                    fetchUserInfo(userId);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }

                });
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户id
     */
    private void fetchUserInfo(final String userId) {
        // Uses the same io-to-main pattern and retry handling as signIn. It is reached only after
        // a successful login response.
        presenter.getImUserName(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        fetchUserInfo(userId);
                    }

                    private void handleResponse(Map<String, Object> retMap) {
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // The chat username and password sit two levels down, under
                                    // result.info. They and the nickname and avatar are passed on
                                    // to loginChatServer.
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    Map<String, Object> info = (Map<String, Object>) result.get("info");
                                    String username = info.get("username") + "";
                                    String password = info.get("password") + "";
                                    String nickname = info.get("nickname") + "";
                                    String headImg = info.get("im_headimgurl") + "";
                                    // 登录环信服务器
                                    loginChatServer(username, password, nickname, headImg);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }

                });
    }

    /**
     * 登录Hyphenate服务器，用于聊天
     *
     * @param username 用户名
     * @param password 密码
     * @param nickname 昵称
     * @param headImg  头像地址
     */

    private void loginChatServer(final String username, String password, final String nickname, final String headImg) {
        // The loading view is posted to the UI thread before the chat login starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        // Earlier app data is cleared and the cache username is set before login, so the cache
        // already refers to the new user when the callbacks run.
        AppDataManager.getInstance().clearData();
        ChatUserCache.getInstance().setUsername(username);
        // Results arrive through the EMCallBack. Each UI change inside it is wrapped in
        // runOnUiThread, so it runs on the main thread whichever thread calls back.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded into memory right after login, before the
                // next screen opens.
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showShort(getApplicationContext(), "登录成功");
                    }
                });
                // 保存当前用户的昵称和头像
                ChatUserCache.getInstance().getUserStore().setUser(nickname, headImg);
                LogUtils.i("main", "登录聊天服务器成功！");
                SpUtils.put("charact_type", 0);
                // Removes this activity from ActivityStack before the next screen starts and
                // finish runs.
                ActivityStack.getInstance().remove(SignInActivity.class);
                // userRole is only ever 1 or 2 here, so exactly one of the two screens opens.
                if (userRole == 1) {
                    startActivity(new Intent(SignInActivity.this, MainActivity.class));
                } else if (userRole == 2) {
                    startActivity(new Intent(SignInActivity.this, DeliverMainActivity.class));
                }
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // On failure the user stays on this screen with a toast showing Login_failed plus
                // the server message. The preferences saved in signIn are kept.
                LogUtils.i("main", "登录聊天服务器失败！");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.Login_failed) + message);
                    }
                });
            }
        });
    }

    /**
     * 注册成功后回填手机号
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RegisterEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the phone number can go
        // straight into the account field.
        LogUtils.d("jc", "RegisterEvent");
        String phone = event.getPhone();
        signUserName.setText(phone);
    }

}
