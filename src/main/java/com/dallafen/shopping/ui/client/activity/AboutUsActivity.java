/*
 * Shows an about screen with the app version, read locally, plus the site name, description and
 * logo from a server response. onCreate binds the views, colours the status bar, and fills in the
 * title and version. It then issues the request, and the subscriber's parseResponse fills in the
 * name and description text and hands website_logo to the image chain targeting aboutLogoImg. The
 * return bar finishes the activity.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.about_logo_img)
    AdjustableImageView aboutLogoImg;
    @BindView(R.id.about_app_name)
    TextView aboutAppName;
    @BindView(R.id.about_app_edition)
    TextView aboutAppEdition;
    @BindView(R.id.about_content_txt)
    TextView aboutContentTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("关于我们");
        // The version name gets a "v" prefix, so 1.2 is shown as v1.2.
        aboutAppEdition.setText("v" + AccountValidator.getVersionName(getApplicationContext()));

        loadAboutUsData();
    }

    /**
     * 关于我们 请求
     *
     */
    private void loadAboutUsData() {

        presenter.getAboutUs("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object map) {
                        parseResponse((Map<String, Object>) map);

                    }

                    @Override
                    public void onRetry() {
                        // A retry calls showContent and then repeats the whole request with the
                        // same user_id lookup.
                        showContent();
                        loadAboutUsData();
                    }


                    public void parseResponse(Map<String, Object> map) {
                        // Numeric values may arrive as doubles, so stripping ".0" turns 200.0 into
                        // "200" and 0.0 into "0" for the comparisons. A missing ret, data or code
                        // throws NullPointerException.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // Only ret 200 with code 0 fills the views. Every other outcome
                                // shows msg, or "null" when absent, as a short toast.
                                if (code.equals("0")) {
                                    Map<String, Object> list = (Map<String, Object>) data.get("list");

                                    String title = list.get("website_title") + "";
                                    aboutAppName.setText(title);

                                    String content = list.get("website_desc") + "";
                                    // setText receives a plain String, so any HTML markup in
                                    // website_desc appears as literal text.
                                    aboutContentTxt.setText(content);

                                    // A missing website_logo becomes the string "null" and is
                                    // still passed on, together with the R.mipmap.place resource.
                                    String lgo_url=list.get("website_logo")+"";
                                    Glide.with(
                                            getApplicationContext()).
                                            load(lgo_url)
                                                    .placeholder(R.mipmap.place)
                                                .dontAnimate()
                                                .into(aboutLogoImg);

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


    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
