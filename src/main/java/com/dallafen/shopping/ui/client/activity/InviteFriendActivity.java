/*
 * Invite-a-friend screen that hosts two fragments in one container and can share a screenshot of
 * itself through WeChat or QQ. onCreate builds the share popup and shows Invite2Fragment. Every
 * onResume then waits 300 ms, captures the screen into shareBitmap if none is held yet and switches
 * to InviteFragment.
 * The popup opens only through the public showSharePopup, and a dimming view is shown along with
 * it. Each popup button dismisses it and shares shareBitmap as a WeChat chat message, a WeChat
 * timeline post or a QQ send.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.fragment.Invite2Fragment;
import com.dallafen.shopping.ui.client.fragment.InviteFragment;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.MapAppUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Description:邀请页界面
 */
public class InviteFriendActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Screenshot taken once, 300 ms after an onResume, read by both share paths and recycled in
     * onDestroy.
     */
    private Bitmap shareBitmap;
    private View contentView;
    private View sharePopupView;
    private PopupWindow sharePopup;
    private InviteFragment inviteFragment;
    private Invite2Fragment invite2Fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        initShareViews();
    }

    private void initShareViews() {
        //设置状态栏
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4984ff"));
        fragmentManager = getSupportFragmentManager();
        // contentView is a second, separate inflation of the activity layout, used only as the
        // anchor view passed to showAtLocation.
        contentView = getLayoutInflater().inflate(R.layout.activity_invite_friend, null);
        sharePopupView = getLayoutInflater().inflate(R.layout.pop_share_wx, null);
        // The popup spans the full width and is as tall as its content.
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hiding viewBg in the dismiss listener covers every way the popup closes: the
                // buttons below, back presses and outside touches.
                viewBg.setVisibility(View.GONE);
            }
        });
        sharePopupView.findViewById(R.id.ll_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button dismisses the popup first, which also hides viewBg. Passing
                // true selects a WeChat chat and false selects the timeline.
                sharePopup.dismiss();
                shareToWeChat(true);
            }
        });
        sharePopupView.findViewById(R.id.ll_share_timelind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToWeChat(false);
            }
        });
        sharePopupView.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToQQ();
            }
        });
        sharePopupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        // Invite2Fragment is shown first; onResume later swaps in InviteFragment once the
        // screenshot has been taken.
        showInvite2Fragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("jc", "onResume");
        // The 300 ms delay lets the screen draw before capture, so on the first resume the
        // screenshot shows Invite2Fragment, and the switch to InviteFragment happens only
        // afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareBitmap == null) {
                    shareBitmap = ImageUtils.captureScreen(InviteFriendActivity.this);
                }
                showInviteFragment();
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void showInviteFragment() {
        transaction = fragmentManager.beginTransaction();
        // Every switch first hides all existing fragments. The wanted one is then added on first
        // use or shown again later, so each fragment is created once and kept.
        hideFragments(transaction);
        if (null == inviteFragment) {
            inviteFragment = new InviteFragment();
            transaction.add(R.id.container, inviteFragment);
        } else {
            transaction.show(inviteFragment);
        }
        transaction.commit();
        // executePendingTransactions runs the commit immediately, so the fragment is in place when
        // the method returns.
        fragmentManager.executePendingTransactions();
    }

    private void showInvite2Fragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (null == invite2Fragment) {
            invite2Fragment = new Invite2Fragment();
            transaction.add(R.id.container, invite2Fragment);
        } else {
            transaction.show(invite2Fragment);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != inviteFragment) {
            transaction.hide(inviteFragment);
        }
        if (null != invite2Fragment) {
            transaction.hide(invite2Fragment);
        }
    }

    public void showSharePopup() {
        // Making the popup focusable and giving it a non-null background lets it take back presses
        // and close on outside touches.
        sharePopup.setFocusable(true);//popWindow可点击
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.popupAnimation);
        // BOTTOM gravity with zero offsets places the popup flush against the bottom of the
        // window.
        sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    //分享到微信
    private void shareToWeChat(boolean isWeChat) {
        // Without WeChat installed the user gets a long toast and nothing is sent.
        if (!MapAppUtils.isWeChatInstalled(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请先安装微信");
            return;
        }
        WXImageObject imageObject = new WXImageObject(shareBitmap);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is a 120 by 120 scaled copy of the screenshot, turned into PNG bytes for
        // the message.
        msg.thumbData = ImageUtils
                .bitmapToPngBytes(Bitmap.createScaledBitmap(shareBitmap, 120, 120, true), true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds; a time of 12345 ms
        // gives "img12345".
        req.transaction = createTransactionId("img");
        req.message = msg;
        // WXSceneSession sends the image to a chat, while WXSceneTimeline posts it to the
        // timeline.
        req.scene = isWeChat ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    //分享到QQ
    private void shareToQQ() {
        if (!MapAppUtils.isQQInstalled(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请先安装QQ");
            return;
        }
        //将图片地址转换为Uri
        Uri pictureUri = Uri.parse(MediaStore.Images.Media.
                insertImage(getApplicationContext().getContentResolver(), shareBitmap, null, null));

        Intent intent = new Intent(Intent.ACTION_SEND);
        // setPackage limits the send intent to the QQ app, so no app chooser appears.
        intent.setPackage("com.tencent.mobileqq");
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_STREAM, pictureUri);
        // 要分享的内容
        intent.putExtra(Intent.EXTRA_TEXT, "您的好友邀请您加入示例商城");
        // 目的地选择对话框的标题
        intent.putExtra(Intent.EXTRA_TITLE, "示例商城");
        startActivity(intent);
    }

    private String createTransactionId(String type) {
        // A null type gives just the milliseconds; any other type becomes a prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screenshot is recycled and the field is cleared once the screen is destroyed.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

}
