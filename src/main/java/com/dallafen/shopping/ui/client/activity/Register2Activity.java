/*
 * Collects an invite code and submits it together with the user id taken from the launching
 * intent. The code can be typed, read by a camera scan in CaptureActivity (request code 0), or
 * decoded from a photo picked with Matisse (request code 2). Both routes first ask for runtime
 * permissions through Acp. onActivityResult accepts scanned text only when it contains the
 * invite_url string resource, and then copies its last six characters into the code field. A reply
 * with code 0 closes the screen.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class Register2Activity extends BaseActivity {

    @BindView(R.id.register_pass_to) EditText etCode;
    /**
     * Tip label whose text initTips recolours in three fixed ranges.
     */
    @BindView(R.id.tv) TextView tv;

    private String inviteUserId = "";
    private String inviteCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);

        initTips();
        loadInviteUserId();
    }

    private void initTips() {
        StatusBarUtils.setColor(this, Color.WHITE);
        Spannable spannable = new SpannableString(tv.getText().toString());
        // Three separate span objects are needed, because setting the same span object again on a
        // Spannable moves it instead of adding a second range.
        ForegroundColorSpan span1 = new ForegroundColorSpan(
            ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        ForegroundColorSpan span2 = new ForegroundColorSpan(
            ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        ForegroundColorSpan span3 = new ForegroundColorSpan(
            ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        // The ranges 3–6, 12–15 and 32–40 are fixed offsets, end exclusive, into the layout's tip
        // text. Rewording that text shifts which characters are coloured, and the text must be at
        // least 40 characters long for setSpan to accept the last range.
        spannable.setSpan(span1, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span2, 12, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span3, 32, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    private void loadInviteUserId() {
        // getStringExtra gives null when the launching intent has no "userid" extra, and that
        // value is passed to doInviter as it is.
        inviteUserId = getIntent().getStringExtra("userid");
    }

    @OnClick({ R.id.register_return_but, R.id.register_button, R.id.iv_scan })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_return_but:
                finish();
                break;
            case R.id.register_button:
                // Trimming before the empty check means a code made only of spaces is rejected.
                inviteCode = etCode.getText().toString().trim();
                if (inviteCode.isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "请先输入邀请码");
                    break;
                }

                register(inviteCode);
                break;
            case R.id.iv_scan:
                showInputChoice();
                break;
        }
    }

    /**
     * Passes the code as a final parameter so onRetry can send the same code again after
     * showContent.
     */
    private void register(final String inviteCode) {
        presenter.doInviter(inviteUserId, inviteCode)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new LoadingSubscriber(this) {
                     @Override
                     public void onNext(Object o) {
                         handleResult((Map<String, Object>)o);
                     }

                     @Override
                     public void onRetry() {
                         showContent();
                         register(inviteCode);
                     }

                     public void handleResult(Map<String, Object> array) {
                         String ret = array.get("ret").toString().replace(".0", "");
                         Map<String, Object> data = (Map<String, Object>)array.get("data");
                         String code = data.get("code").toString().replace(".0", "");
                         String msg = data.get("msg") + "";
                         switch (ret) {
                             // With ret 200 the server message is shown whatever the code, and the
                             // screen closes only when code is "0"; e.g. ret 200.0 with code 1.0
                             // shows msg and stays open.
                             case "200":
                                 ToastUtils.showShort(MyApplication.getContext(), msg);
                                 if (code.equals("0")) {
                                     finish();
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
     * 邀请码输入途径选择
     * 扫描二维码 或 从相册选取二维码图片
     */
    private void showInputChoice() {

        // Item 0 goes through openScanner. Item 1 asks for storage permissions and, once they are
        // granted, opens the Matisse picker for one image with request code 2.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
            .setItems(new String[] { "识别二维码", "从手机相册选择" },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openScanner();
                                break;
                            case 1:
                                Acp.getInstance(getApplicationContext())
                                    .request(new AcpOptions.Builder().setPermissions(
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE").build(),
                                        new AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                // forResult(2) must match the requestCode == 2
                                                // branch in onActivityResult, or the picked image is
                                                // never decoded.
                                                Matisse.from(Register2Activity.this)
                                                    .choose(MimeType.ofImage())
                                                    .countable(true)
                                                    .maxSelectable(1)
                                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                    .thumbnailScale(0.85f)
                                                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                                    .theme(R.style.Matisse_Dracula)
                                                    .forResult(2);
                                            }

                                            @Override public void onDenied(List<String> deniedPermissions) {
                                                ToastUtils.showShort(getApplicationContext(),
                                                    "权限拒绝");
                                            }
                                        });
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    private void openScanner() {
        // Camera is requested along with storage, and CaptureActivity starts with request code 0
        // only from onGranted; that code must match the first branch of onActivityResult.
        Acp.getInstance(this).request(
            new AcpOptions.Builder().setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA").build(),
            new AcpListener() {
                @Override
                public void onGranted() {

                    Intent intent = new Intent(Register2Activity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                }

                @Override public void onDenied(List<String> deniedPermissions) {
                    ToastUtils.showLong(getApplicationContext(), "权限拒绝");
                }
            });
    }

    /**
     * The two branches check requestCode separately; a result other than RESULT_OK or a null data
     * intent leaves the code field untouched.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only result_type 1 is accepted; a missing extra defaults to 0 and shows the
                // general parse failure toast.
                int type = data.getIntExtra("result_type", 0);
                if (type == 1) {
                    String result = data.getStringExtra("result_string");
                    if (result.contains(getResources().getString(R.string.invite_url))) {
                        // The code is the last six characters of the scanned text, e.g. text
                        // ending in A1B2C3 fills the field with A1B2C3, and the user still has to
                        // press register.
                        etCode.setText(result.substring(result.length() - 6, result.length()));
                    }
                    else {
                        ToastUtils.showLong(getApplicationContext(), "非示例商城邀请二维码，解析失败");
                    }
                } else {
                    ToastUtils.showLong(getApplicationContext(), "解析失败");
                }
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // Only the first picked image is used; the picker was limited with
                // maxSelectable(1).
                String imagePath = ImageUtils.getImagePath(getApplicationContext(), mSelected.get(0));
                Result zResult = ImageUtils.decodeQrFromPath(imagePath);
                // decodeQrFromPath returning null ends handling here with a toast, before getText
                // is called.
                if (zResult == null) {
                    ToastUtils.showLong(getApplicationContext(), "未识别到二维码或无法识别二维码");
                    return;
                }
                String result = zResult.getText();
                // Uses the same invite_url check and last-six-characters rule as the camera
                // branch.
                if (result.contains(getResources().getString(R.string.invite_url))) {
                    etCode.setText(result.substring(result.length() - 6, result.length()));
                } else {
                    ToastUtils.showLong(getApplicationContext(), "非示例商城邀请二维码，解析失败");
                }
            }
        }
    }
}
