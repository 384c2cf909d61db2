/*
 * Shows the user's stored invite code as text and as a QR code of the invite URL followed by that
 * code. It also fetches the Android download link so the download button can open it. onCreate
 * draws the QR bitmap in initViews before requesting the version info, and a successful response
 * stores the link in downloadUrl for the click handler to read.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.lib_zxing.encoding.QrCodeUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DisplayUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AppDownloadActivity extends BaseActivity {
	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.iv_code)
	ImageView ivCode;

	private String inviteCode;
	/**
	 * Kept in a field so that onDestroy can recycle it.
	 */
	private Bitmap qrBitmap;
	/**
	 * Stays empty until the version request succeeds, so a download tap before that does
	 * nothing.
	 */
	private String downloadUrl = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_download);
		ButterKnife.bind(this);

		initViews();
		loadDownloadLink();
	}

	private void initViews() {
		StatusBarUtils.setColor(this, -1);

		inviteCode = SpUtils.get("invite_code", "") + "";
		tvCode.setText(inviteCode);
		// The QR content is the invite_url string resource followed by the code, and it is drawn
		// at 115 dp converted to pixels for this screen.
		qrBitmap = QrCodeUtils.encodeQrCode(getResources().getString(R.string.invite_url) + inviteCode,
				DisplayUtils.dpToPx(getApplicationContext(), 115.0F));
		ivCode.setImageBitmap(qrBitmap);
	}

	/**
	 * A ret other than "200" shows the top-level "msg". A "200" with a non-zero code shows the
	 * "msg" inside "data". On success the link is read from data, then edition, then Android, then
	 * link.
	 */
	private void loadDownloadLink() {
		presenter.getPersonalEdition(SpUtils.get("user_id", "") + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber(this) {
					@Override
					public void onNext(Object o) {
						Map<String, Object> result = (Map<String, Object>) o;
						handleResult(result);
					}

					@Override
					public void onRetry() {
						// showContent is called before the request is repeated with no arguments
						// changed.
						showContent();
						loadDownloadLink();
					}

					public void handleResult(Map<String, Object> result) {
						String ret = result.get("ret").toString().replace(".0", "");
						String msg = "" + result.get("msg");
						switch (ret) {
							case "200":
								Map<String, Object> resultData = (Map<String, Object>) result.get("data");
								String code = resultData.get("code").toString().replace(".0", "");
								String dataMsg = "" + resultData.get("msg");
								if (code.equals("0")) {
									Map<String, Object> editionData = (Map<String, Object>) resultData.get("edition");
									Map<String, Object> linkData = (Map<String, Object>) editionData.get("Android");
									downloadUrl = linkData.get("link") + "";
								} else {
									ToastUtils.showShort(getApplicationContext(), dataMsg);
								}
								break;
							default:
								ToastUtils.showShort(getApplicationContext(), msg);
								break;
						}
					}
				});

	}

	@OnClick({R.id.ll_back, R.id.rl_btn_download})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.rl_btn_download:
				if (downloadUrl.isEmpty()) {
					break;
				}
				Uri uri = Uri.parse(downloadUrl);
				// ACTION_VIEW passes the parsed URL to whichever app handles it, so the download
				// happens outside this screen.
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only after the activity is destroyed and the field is cleared, so
		// nothing can use the freed pixels.
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}
}
