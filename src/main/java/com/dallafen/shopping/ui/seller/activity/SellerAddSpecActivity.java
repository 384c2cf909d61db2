/*
 * Creates or edits one product specification, made of a name typed into etSpec and a list of
 * option strings held in specList and edited through the adapter. Any extras bundle on the launch
 * intent switches to edit mode and prefills the name, specId and list. Saving checks the inputs,
 * joins the options into one comma-separated string and sends it with the stored user_id through
 * addSpec or updateSpec. Only a response with ret 200 and code 0 sets RESULT_OK and closes the
 * screen.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerAddSpecAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerAddSpecActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_spec)
    EditText etSpec;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    // 产品规格
    private List<String> specList;
    private SellerAddSpecAdapter adapter;

    /**
     * True whenever the launch intent carried any extras, not only when a specId is present; on
     * save it picks updateSpec over addSpec.
     */
    private boolean isEdit;

    /**
     * Stays "" in add mode; edit mode replaces it with the bundle's "specId", and only updateSpec
     * sends it.
     */
    private String specId = "";

    /**
     * A null bundle starts a new spec; any non-null bundle is put on the intent and puts the
     * screen in edit mode.
     */
    public static void start(Activity activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, SellerAddSpecActivity.class);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seller_activity_add_spec);

        ButterKnife.bind(this);

        initViews();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // Starts empty in add mode, so at least one row must be added before saving can pass.
        specList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();

        isEdit = bundle != null;

        if (isEdit) {
            tvTitle.setText("编辑规格");

            String name = bundle.getString("name");
            specId = bundle.getString("specId");

            etSpec.setText(name);

            // The prefilled list is optional: a missing or empty "datas" leaves specList empty,
            // while the name and specId are still taken.
            List<String> datas = (List<String>) bundle.getSerializable("datas");

            if (datas != null && datas.size() > 0) {
                specList.addAll(datas);
            }
        }

        adapter = new SellerAddSpecAdapter(specList);
        adapter.setListener(new SellerAddSpecAdapter.SpecChangeListener() {
            @Override
            public void onDeleteClicked(int pos) {
                // Removes by position and redraws; later rows shift up by one.
                specList.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClicked() {
                // Adds an empty entry. Save rejects any empty entry, so a new row must be filled
                // in or deleted before the spec can be saved.
                specList.add("");
                adapter.notifyDataSetChanged();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        etSpec.requestFocus();
    }

    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                // 保存该规格
                etSpec.requestFocus();

                // 规格名称
                final String name = etSpec.getText().toString();

                // The checks run in order: name, then at least one option, then no empty option.
                // The first failure shows its toast and stops.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getApplicationContext(), "请填写规格名称");
                } else {
                    if (specList.size() == 0) {
                        ToastUtils.showShort(getApplicationContext(), "请至少添加一种规格");
                    } else {
                        for (int i = 0; i < specList.size(); i++) {
                            if (TextUtils.isEmpty(specList.get(i))) {
                                ToastUtils.showShort(getApplicationContext(), "请完善规格内容");
                                // Returning leaves onViewClicked entirely, so no request is sent.
                                return;
                            }
                        }

                        // Each option is prefixed with a comma and the first character is then
                        // dropped: ["S","M","L"] builds ",S,M,L" and becomes "S,M,L". specList is
                        // non-empty here, so deleteCharAt(0) always has a character to remove.
                        StringBuilder sb = new StringBuilder();

                        for (int i = 0; i < specList.size(); i++) {
                            sb.append("," + specList.get(i));
                        }

                        final String specs = sb.deleteCharAt(0).toString();

                        if (isEdit) {
                            // 更新规格
                            updateSpec(name, specs);
                        } else {
                            // 新增规格
                            addSpec(name, specs);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 新增规格
     *
     * @param name  规格名称
     * @param specs 规格
     */
    private void addSpec(final String name, final String specs) {
        // user_id is read from SpUtils with "" as the default and joined to "" so a String is
        // passed. name and specs are sent exactly as built in onViewClicked.
        presenter.addShopSpec("" + SpUtils.get("user_id", ""), name, specs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((Map<String, Object>) obj);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and sends the same name and specs again
                        // through a fresh addSpec call.
                        showContent();
                        addSpec(name, specs);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Stripping ".0" lets a value printed as 200.0 match "200" and 0.0 match
                        // "0".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");

                        String code = data.get("code").toString().replace(".0", "");
                        // Joining to "" means a missing msg shows as the text "null" instead of
                        // throwing.
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                // The server message is shown for every ret. Only ret 200 with
                                // code 0 returns RESULT_OK, handing back the launch intent with
                                // its extras unchanged.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    setResult(Activity.RESULT_OK, getIntent());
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
     * 更新规格
     *
     * @param name  规格名称
     * @param specs 规格
     */
    private void updateSpec(final String name, final String specs) {
        // Same request as addSpec plus specId, with the same response handling: the msg toast
        // always, and closing with RESULT_OK only on ret 200 and code 0.
        presenter.editShopSpec("" + SpUtils.get("user_id", ""), name, specs, specId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((Map<String, Object>) obj);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry sends the same name and specs again, with specId read from the
                        // field at that moment.
                        updateSpec(name, specs);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");

                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    setResult(Activity.RESULT_OK, getIntent());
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
}
