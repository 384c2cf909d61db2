package com.dallafen.shopping.ui.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.lib_zxing.encoding.QrCodeUtils;
import com.dallafen.shopping.widget.DisplayUtils;

/**
 * The invitation poster that InviteFriendActivity shows first and captures as the picture to
 * share: the user's invitation code and the QR code of the invitation link made from it, both
 * known at once from the stored code, so the poster is complete when the screenshot is taken.
 */
public class Invite2Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite2, container, false);
        String code = SpUtils.get("invite_code", "") + "";
        ((TextView) view.findViewById(R.id.tv_code)).setText(code);
        ((ImageView) view.findViewById(R.id.iv_code)).setImageBitmap(QrCodeUtils.encodeQrCode(
                getString(R.string.invite_url) + code, DisplayUtils.dpToPx(getContext(), 160)));
        return view;
    }
}
