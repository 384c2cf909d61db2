/*
 * Shows the settings screen: the push-notification switch, the app version with an update marker,
 * feedback and about links, and logout. On open it reads the stored need_notify flag and user
 * type, then requests the latest edition. That response fills latestVersion, updateNotes and
 * downloadUrl and may show ivNew, and the update dialog later reads these. The toggle asks the
 * server to flip notifications and saves the returned state. Logout signs out of the chat SDK,
 * clears preferences except the phone number, and restarts at SignInActivity.
 */
package com.dallafen.shopping.ui.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 设置
 */

public class SetUpActivity extends BaseActivity {

    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.rl_toggle)
    AutoRelativeLayout rlToggle;
    @BindView(R.id.setup_switch_lay)
    AutoRelativeLayout setupSwitchLay;
    @BindView(R.id.setup_about_lay)
    AutoLinearLayout setupAboutLay;
    @BindView(R.id.setup_cancellation_but)
    Button setupCancellationBut;
    @BindView(R.id.iv_new)
    AdjustableImageView ivNew;

    private boolean updateChecked = false;
    /**
     * Filled only by checkUpdate; while empty, the update dialog cannot be reached because ivNew
     * stays hidden.
     */
    private String latestVersion = "";
    private String downloadUrl = "";
    private String updateNotes = "";
    @BindView(R.id.setup_switch_open)
    ImageView setupSwitchOpen;
    @BindView(R.id.setup_switch_shut)
    ImageView setupSwitchShut;
    @BindView(R.id.setup_inspect_lay)
    AutoLinearLayout setupInspectLay;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("设置");

        // "" + turns a missing value into a string. A value other than "1" or "0" leaves both
        // switch icons at their layout visibility.
        String getIsOpen = SpUtils.get("need_notify", "") + "";//0是关闭了推送 1是开启了推送
        if (getIsOpen.equals("1")) {
            setupSwitchOpen.setVisibility(View.VISIBLE);
            setupSwitchShut.setVisibility(View.GONE);
        } else if (getIsOpen.equals("0")) {
            setupSwitchOpen.setVisibility(View.GONE);
            setupSwitchShut.setVisibility(View.VISIBLE);
        }
        // The cast assumes "type" is stored as an Integer; the default 0 applies when it is
        // absent.
        int userType = (int) SpUtils.get("type", 0);
        if (userType == 2) {
            // Type 2 users never see the notification toggle row.
            rlToggle.setVisibility(View.GONE);
        }

        // Shows the installed versionName with a "v" prefix, for example "v1.2.3".
        tvVersion.setText("v" + AccountValidator.getVersionName(getApplicationContext()));
        tvVersion.setVisibility(View.VISIBLE);
        // Runs on every creation, so the marker reflects the server at the moment the screen
        // opens.
        checkUpdate();
    }

    @OnClick({R.id.bar_return_but, R.id.setup_switch_lay, R.id.setup_about_lay, R.id.setup_cancellation_but, R.id.setup_feedback, R.id.setup_inspect_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.setup_switch_lay:
                toggleNotify();
                break;
            case R.id.setup_inspect_lay:
                //检查更新
                if (ivNew.getVisibility() == View.GONE) {
                    ToastUtils.showLong(getApplicationContext(), "暂无版本更新");
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(SetUpActivity.this)
                            .setTitle("新版本v" + latestVersion + "发布")
                            .setMessage(updateNotes)
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_VIEW hands the server-supplied link to whatever app
                                    // handles that URI, usually a browser.
                                    Uri uri = Uri.parse(downloadUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create();
                    dialog.show();
                }
                break;
            case R.id.setup_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.setup_about_lay:
                startActivity(new Intent(this, AboutUs2Activity.class));
                break;
            case R.id.setup_cancellation_but:
                //注销（退出登录）
                logout();
                break;
        }
    }

    /**
     * 注销（退出登录）
     */
    private void logout() {
        // The loading view stays up until one of the two callbacks hides it.
        showLoading();
        //销毁devicetokens
        ChatUserCache.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                //切换到UI主线程
                SetUpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The mobile number is read before clear() so that it survives the wipe
                        // and is written back afterwards.
                        String user_mobile = SpUtils.get("user_mobile","") + "";
                        SpUtils.clear();
                        // Every other activity is finished first; this one finishes itself only
                        // after starting SignInActivity.
                        ActivityStack.getInstance().finishAllExcept(SetUpActivity.class);
                        SpUtils.put("user_mobile", user_mobile);
                        startActivity(new Intent(SetUpActivity.this, SignInActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                SetUpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On failure nothing is cleared, so the user stays signed in locally and
                        // can retry.
                        Toast.makeText(SetUpActivity.this.getApplicationContext(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        presenter.getPersonalEdition("" + SpUtils.get("user_id", ""))//用户id
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Map<String, Object>>(SetUpActivity.this){
                    @Override
                    public void onNext(Map<String, Object> responseMap) {
                        handleResponse(responseMap);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        checkUpdate();
                    }

                    public void handleResponse(Map<String, Object> responseMap) {
                        // ".0" is stripped so that 200.0 from a double-parsed response still
                        // matches "200".
                        String ret = responseMap.get("ret").toString().replace(".0","");
                        String msg = "" + responseMap.get("msg");
                        switch (ret) {
                            case "200":
                                Map<String, Object> dataMap = (Map<String, Object>) responseMap.get("data");
                                String code = dataMap.get("code").toString().replace(".0", "");
                                String data_msg = "" + dataMap.get("msg");
                                if (code.equals("0")) {
                                    Map<String, Object> editionMap = (Map<String, Object>) dataMap.get("edition");
                                    // Reads data.edition.Android. A missing level throws here, and
                                    // a missing field becomes the string "null" because of the ""
                                    // + concatenation.
                                    Map<String, Object> androidMap = (Map<String, Object>) editionMap.get("Android");
                                    latestVersion = "" + androidMap.get("app_name");
                                    updateNotes = "" + androidMap.get("text");
                                    downloadUrl = "" + androidMap.get("link");
                                    // This is plain string inequality, not an ordering: server
                                    // "1.0.1" against local "1.0.2" still shows the marker.
                                    if (!latestVersion.equals(AccountValidator.getVersionName(getApplicationContext()))) {
                                        ivNew.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), data_msg);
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
     * 开关
     */
    private void toggleNotify() {
        presenter.editIsNotice("" + SpUtils.get("user_id", ""))//用户id
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Map<String,Object>>(SetUpActivity.this){
                    @Override
                    public void onNext(Map<String, Object> responseMap) {
                        handleResponse(responseMap);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        toggleNotify();
                    }

                    public void handleResponse(Map<String, Object> responseMap) {
                        String ret = responseMap.get("ret").toString().replace(".0","");
                        Map<String, Object> dataMap = (Map<String, Object>) responseMap.get("data");
                        // A 200 reply without a data block gets code "", so it falls to the toast
                        // branch.
                        String code = dataMap == null ? "" : dataMap.get("code").toString().replace(".0","");
                        // Both branches show data.msg when a data block is present, otherwise the
                        // top-level msg that checkUpdate uses.
                        String msg = "" + (dataMap == null ? responseMap.get("msg") : dataMap.get("msg"));
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // The server returns the state after toggling; saving it lets
                                    // the next initView start from the same state.
                                    String IsOpen = dataMap.get("is_notice").toString().replace(".0","");//0是关闭了推送 1是开启了推送
                                    // Stored as a string, which matches how initView compares it.
                                    SpUtils.put("need_notify", IsOpen);
                                    if (IsOpen.equals("1")) {
                                        setupSwitchOpen.setVisibility(View.VISIBLE);
                                        setupSwitchShut.setVisibility(View.GONE);
                                    } else if (IsOpen.equals("0")) {
                                        setupSwitchOpen.setVisibility(View.GONE);
                                        setupSwitchShut.setVisibility(View.VISIBLE);
                                    }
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
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
