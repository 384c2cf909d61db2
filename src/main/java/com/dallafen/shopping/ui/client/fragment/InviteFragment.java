/*
 * Inflates the invitation layout, wires its share and download buttons, and at once requests the
 * share data for the stored user id. The request runs on an io thread and its response is handled
 * on the main thread. There a code of 0 fills the invite count, the code text and a QR bitmap of
 * the link, and any other code only shows the server's message. The inflated root is held in a
 * field because the response arrives after onCreateView has returned.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.client.activity.AppDownloadActivity;
import com.dallafen.shopping.ui.client.activity.InviteFriendActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.lib_zxing.encoding.QrCodeUtils;
import com.dallafen.shopping.widget.DisplayUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The invitation page of InviteFriendActivity: how many friends the user has invited, the user's
 * code and the QR code of the invitation link, as the server gives them (Shop_Time.GetShare). The
 * share button opens the activity's share popup; the download button the app download page.
 */
public class InviteFragment extends Fragment {

    /**
     * Set in onCreateView before the request starts; the response handler reads its child views
     * through it, so it must not be null by then.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);
        // The cast assumes the host activity is InviteFriendActivity; any other host makes this
        // click throw ClassCastException.
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InviteFriendActivity) getActivity()).showSharePopup();
            }
        });
        view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppDownloadActivity.class));
            }
        });
        // Called only after view is assigned, since onNext looks up the views through that field.
        loadShare();
        return view;
    }

    private void loadShare() {
        // The stored user id is turned into a string with "" + value; the subscriber's cast again
        // requires an InviteFriendActivity host.
        RetrofitFactory.createApi().getShare("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((InviteFriendActivity) getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // The body is a generic map with a nested data map; a numeric code printed
                        // as 0.0 becomes "0" once ".0" is removed, so it passes the check.
                        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) o).get("data");
                        if (!"0".equals(data.get("code").toString().replace(".0", ""))) {
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                            return;
                        }
                        // Reached only on code 0; fans_num, code and link are joined into text by
                        // string concatenation, so they show exactly as the parsed values print.
                        Map<String, Object> result = (Map<String, Object>) data.get("result");
                        ((TextView) view.findViewById(R.id.tv_invite_num)).setText("已邀请" + result.get("fans_num") + "人");
                        ((TextView) view.findViewById(R.id.tv_code)).setText("" + result.get("code"));
                        ((ImageView) view.findViewById(R.id.iv_code)).setImageBitmap(QrCodeUtils.encodeQrCode(
                                "" + result.get("link"), DisplayUtils.dpToPx(MyApplication.getContext(), 160)));
                    }

                    @Override
                    public void onRetry() {
                        // Restores the content state and issues a fresh request with a new
                        // subscriber, so each retry repeats the whole load.
                        showContent();
                        loadShare();
                    }
                });
    }
}
