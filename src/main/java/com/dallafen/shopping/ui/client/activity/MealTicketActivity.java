/*
 * Shows the signed-in user's invitation screen. On creation it binds the views, builds a hidden
 * WeChat share popup and sets up a transparent WebView, then requests invite info for the stored
 * user id. A successful response fills in the invite count, an HTML explanation in the WebView,
 * the user's code, and a QR image built from a resource URL plus that code. It also stores the
 * share link in inviteLink. Tapping the invite button shows the popup, whose two entries call
 * shareToWeChat for a chat or a timeline target using whatever link the last successful response
 * stored. onDestroy recycles the QR bitmap.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.MapAppUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.lib_zxing.encoding.QrCodeUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DisplayUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MealTicketActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * inviteFriendView is used only as the view passed to showAtLocation; sharePopupView is the
     * popup's content and holds the share entries looked up in setupViews.
     */
    private View inviteFriendView, sharePopupView;
    private PopupWindow sharePopup;
    /**
     * Written only by the successful branch of the invite response; shareToWeChat reads it at send
     * time, so a share uses the link from the most recent load.
     */
    private String inviteLink = "";
    /**
     * Held in a field so onDestroy can recycle it; each successful load assigns a new bitmap here.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_ticket);
        ButterKnife.bind(this);
        // setupViews runs before the request so the WebView already has JavaScript and UTF-8 set
        // when the response calls loadDataWithBaseURL.
        setupViews();
        loadInviteInfo();
    }

    private void setupViews() {
        StatusBarUtils.setTranslucentForView(this, llBack);

        inviteFriendView = getLayoutInflater()
                .inflate(R.layout.activity_invite_friend, null);

        sharePopupView = getLayoutInflater()
                .inflate(R.layout.pop_share_wx, null);
        // The shared popup layout has a QQ entry; hiding it leaves only the two WeChat options and
        // cancel.
        sharePopupView.findViewById(R.id.ll_share_qq).setVisibility(View.GONE);
        sharePopup = new PopupWindow(sharePopupView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // viewBg is the dim backdrop that showSharePopup makes visible; hiding it in the
                // dismiss listener covers every way the popup closes, including the buttons below,
                // back press and outside touches.
                viewBg.setVisibility(View.GONE);
            }
        });

        //分享给微信好友
        sharePopupView.findViewById(R.id.ll_share_friend).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first also hides the backdrop through the dismiss listener
                        // before control passes to WeChat.
                        sharePopup.dismiss();
                        shareToWeChat(true);
                    }
                });

        //分享到微信朋友圈
        sharePopupView.findViewById(R.id.ll_share_timelind).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePopup.dismiss();
                        shareToWeChat(false);
                    }
                });

        //分享取消操作
        sharePopupView.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePopup.dismiss();
                    }
                });

        // The explanation HTML from the server is rendered with scripts allowed.
        webview.getSettings().setJavaScriptEnabled(true);  //允许执行JavaScript
        webview.getSettings().setDefaultTextEncodingName("utf-8");  //设置网页的字符编码
        // A transparent color plus a zero-alpha background drawable lets the layout behind show
        // through the HTML.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
    }

    private void loadInviteInfo() {
        // Prefixing with "" turns whatever SpUtils returns into a String id for the request.
        presenter.getShare("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        onResult((Map<String, Object>) o);
                    }

                    public void onResult(Map<String, Object> result) {
                        // Numeric values in the map come back as doubles, so ret 200 prints as
                        // "200.0"; stripping ".0" gives "200" to match the switch, and code 0.0
                        // becomes "0" the same way.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        // Only ret "200" with code "0" updates the views; any other ret, or a
                        // non-zero code under 200, shows data.msg as a toast and leaves the screen
                        // as it was.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> resultData = (Map<String, Object>) data.get("result");
                                    tvInviteNum.setText("已邀请" + resultData.get("fans_num") + "人");
                                    Map<String, Object> explain = (Map<String, Object>) resultData.get("explain");
                                    String desc = "" + explain.get("desc");
                                    // The desc HTML loads with an empty base and history URL, so
                                    // relative links in it have no base to resolve against.
                                    webview.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
                                    inviteLink = "" + resultData.get("link");
                                    String userCode = "" + resultData.get("code");
                                    tvCode.setText(userCode);
                                    // The QR content is the invite_url string resource with the
                                    // user code appended; for code "AB12" it is invite_url
                                    // followed by "AB12", the same code shown in tvCode.
                                    String url = getResources().getString(R.string.invite_url) + userCode;
                                    // The QR side is 115 dp converted to pixels by DisplayUtils,
                                    // so the image keeps the same physical size across screen
                                    // densities.
                                    qrBitmap = QrCodeUtils.encodeQrCode(url, DisplayUtils.dpToPx(
                                            getApplicationContext(), 115.0F));
                                    ivCode.setImageBitmap(qrBitmap);
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and sends the whole request again with a
                        // fresh subscriber.
                        showContent();
                        loadInviteInfo();
                    }
                });
    }

    public void showSharePopup() {
        // Making the popup focusable and giving it a background drawable lets back presses and
        // outside touches dismiss it, which then fires the listener that hides viewBg.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.popupAnimation);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge at full width.
        sharePopup.showAtLocation(inviteFriendView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * The generated binding routes debounced clicks from both views here; the view id picks
     * between closing the screen and opening the share popup.
     */
    @OnClick({R.id.ll_back, R.id.rl_btn_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_btn_invite:
                showSharePopup();
                break;
        }
    }

    /**
     * true sends to a chat session, false to the timeline. If WeChat is missing, it shows a toast
     * and returns before building any message.
     */
    private void shareToWeChat(boolean isShareToFriend) {
        if (!MapAppUtils.isWeChatInstalled(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = inviteLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我把天大的好处送给你～";
        msg.description = "我在优品汇为你准备了一份礼物，点击领取吧～";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // The app logo is scaled to 120x120 before PNG encoding, which keeps thumbData small
        // whatever the resource's size.
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        msg.thumbData = ImageUtils.bitmapToPngBytes(scaledThumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag combines "web" with the current time, giving a distinct tag for each
        // send.
        req.transaction = buildTransaction("web");
        req.message = msg;
        req.scene = isShareToFriend ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * The ternary covers only the concatenation in its else branch: a null type gives just the
     * millis, and type "web" at millis 12345 gives "web12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before any successful load; clearing the field
        // afterwards leaves no reference to the recycled bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
