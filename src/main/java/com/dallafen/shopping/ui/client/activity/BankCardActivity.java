/*
 * Shows the signed-in user's bank cards in a vertical list and offers unbind, add and pick
 * actions. Cards are loaded from the presenter using the stored user_id. initView hands the shared
 * bankCards list to the adapter once; loadBankCards later clears and refills that same list in
 * place. When the screen is launched with mode "提现", tapping a card returns it to the caller.
 * Child screens started with request code 0 that finish with RESULT_OK trigger a reload without
 * the full loading layout. The add button first checks the stored has_paypswd flag and otherwise
 * sends the user to set a password.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BankCardAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * desc：我的银行卡
 */
public class BankCardActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.bank_add)
    TextView bankAdd;
    @BindView(R.id.bank_card_list)
    EmptyRecyclerView bankCardList;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    private BankCardAdapter bankCardAdapter;
    /**
     * Owned by the activity and given to BankCardAdapter once. It is only changed in place with
     * clear and addAll, never reassigned, so the adapter and the size check in onViewClicked
     * always see the same data.
     */
    private List<Map<String, Object>> bankCards;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Becomes null when the launching intent has no "mode" extra, because getStringExtra
     * overwrites this default; the "提现".equals(mode) comparison tolerates null.
     */
    private String mode = "";//Extra数据
    private int cardType;//付款卡类型1:支付即验证密码，2：提现即验证密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Defaults to 0 when the preference is unset; any value other than 1 or 2 makes the add
        // button do nothing when no password has been set.
        cardType = (int) SpUtils.get("type",0);
        mode = getIntent().getStringExtra("mode");
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("我的银行卡");
        barRightBut.setVisibility(View.VISIBLE);
        barRightBut.setText("解绑");
        bankCards = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankCardList.setLayoutManager(linearLayoutManager);
        bankCardAdapter = new BankCardAdapter(this, bankCards);
        bankCardList.setAdapter(bankCardAdapter);
        bankCardList.setEmptyView(llEmpty);
        setAdapterListener();
        // The first load passes true so the full loading layout covers the screen; later reloads
        // pass false.
        loadBankCards(true);
    }

    private void loadBankCards(final boolean showLoading) {
        // With showLoading true, the loading layout covers rooter; with false, as on a reload
        // after returning from a child screen, only ensureLoadingLayout is called, so the list
        // stays visible.
        if (showLoading) setLoadingLayout(rooter);
        else ensureLoadingLayout();
        // The stored user_id is an Object concatenated with "" to form the id string, so a missing
        // id becomes "".
        presenter.getBankCardList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retries with the same showLoading flag, so a retried reload keeps its
                        // original presentation.
                        loadBankCards(showLoading);
                    }


                    public void handleResponse(Map<String, Object> data) {

                        // Stripping ".0" lets a numeric status such as 200.0 compare equal to
                        // "200"; a plain "200" passes through unchanged.
                        String ret = data.get("ret").toString().replace(".0", "");

                        if (ret.equals("200")) {
                            Map<String, Object> d = (Map<String, Object>) data.get("data");
                            String code = d.get("code").toString().replace(".0", "");
                            if (code.equals("0")) {
                                List<Map<String, Object>> list = (List<Map<String, Object>>) d.get("list");
                                // Clearing first makes a reload replace the cards rather than
                                // append to them. A null or empty list leaves bankCards empty
                                // before notifyDataSetChanged redraws.
                                bankCards.clear();
                                if (list != null && list.size() > 0) bankCards.addAll(list);
                                bankCardAdapter.notifyDataSetChanged();
                            } else ToastUtils.showShort(MyApplication.getInstance(), d.get("msg") + "");

                        } else {
                            // Non-200 responses are still read for a data map holding msg.
                            Map<String, Object> d = (Map<String, Object>) data.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), d.get("msg") + "");
                        }

                    }
                });
    }

    private void setAdapterListener() {
        bankCardAdapter.setOnCardClickListener(new BankCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(Map<String, Object> bankCard) {
                // Only withdrawal mode returns a card; in any other mode, including a null mode,
                // taps are ignored.
                if ("提现".equals(mode)) {
                    // The card map is cast to Serializable so it can be stored as an extra, and it
                    // goes back on the same intent that started this screen.
                    getIntent().putExtra("bankCard", (Serializable) bankCard);
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        });
    }


    @OnClick({R.id.bar_return_but, R.id.bar_right_but, R.id.bank_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.bar_right_but:
                // The right button also acts as an add button: with an empty list it shows a toast
                // and opens AddBankCardActivity instead of the unbind screen.
                if (bankCards.size() > 0) {//解绑
                    // Request code 0 links this screen's result to the reload in onActivityResult.
                    startActivityForResult(new Intent(this, RelieveBankCardActivity.class), 0);
                } else {//添加
                    ToastUtils.showLong(getApplicationContext(), "暂无银行卡，请先添加银行卡");
                    startActivityForResult(new Intent(this, AddBankCardActivity.class), 0);
                }
                break;
            case R.id.bank_add:
                // The flag is compared as a string, so both a stored "1" and a stored 1 count as
                // set.
                if((""+SpUtils.get("has_paypswd","")).equals("1")){
                    startActivityForResult(new Intent(this, AddBankCardActivity.class), 0);
                }else {
                    // Password screens are started without asking for a result, so returning from
                    // them does not reload the list.
                    if(cardType ==1){
                        ToastUtils.showLong(getApplicationContext(), "请先设置支付密码");
                        startActivity(new Intent(this,PaymentPasswordActivity.class).putExtra("formTxt","支付"));
                    }else if(cardType ==2){
                        ToastUtils.showLong(getApplicationContext(), "请先设置提现密码");
                        startActivity(new Intent(this,PaymentPasswordActivity.class).putExtra("formTxt","提现"));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and unbind screens use request code 0, so any RESULT_OK from either reloads
        // the list quietly. A cancelled result keeps the current list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadBankCards(false);
        }
    }
}
