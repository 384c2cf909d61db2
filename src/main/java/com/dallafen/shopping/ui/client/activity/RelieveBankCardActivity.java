/*
 * Lists the user's bank cards and lets the user unbind one. onCreate binds views and sets up a
 * RecyclerView whose adapter shares the bankCards list, then requests the list for the stored
 * user_id. A tap on a card's unbind action opens a confirmation dialog, and its callback sends the
 * unbind request with that card's id. Both requests run on the IO scheduler, deliver on the main
 * thread through LoadingSubscriber and re-send the same call on retry. A successful unbind returns
 * RESULT_OK and closes the screen instead of reloading the list.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.UnbundlingAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 银行卡解绑信息页
 */
public class RelieveBankCardActivity extends BaseActivity {


    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.relieve_card_list)
    RecyclerView relieveCardList;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    private UnbundlingAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is edited in place and not reassigned;
     * a new list would not reach the adapter.
     */
    private List<Map<String, Object>> bankCards;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relieve_bank_card);
        ButterKnife.bind(this);
        // initViews must run before loadBankCards, because the response handler writes into
        // bankCards and notifies adapter.
        initViews();
        loadBankCards();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("银行卡解绑");
        bankCards = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relieveCardList.setLayoutManager(layoutManager);
        adapter = new UnbundlingAdapter(this,bankCards);
        relieveCardList.setAdapter(adapter);
        adapter.setOnUnbindClickListener(new UnbundlingAdapter.OnUnbindClickListener() {
            @Override
            public void onUnbindClick(String id) {
                confirmUnbind(id);
            }
        });

    }

    private void confirmUnbind(final String id){
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showDeleteDialog("确认要解绑该银行卡吗?");
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int position) {
                unbindCard(id);
            }
        });
    }

    private void unbindCard(final String id){
        ensureLoadingLayout();
        // The stored user id defaults to an empty string and is turned into text with + "".
        presenter.relieveBankCard(SpUtils.get("user_id", "") + "",
                id
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> map = (Map<String, Object>) o;
                        handleResponse(map);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        unbindCard(id);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // ret, code and msg are all read before the switch, so every response
                        // needs a data map; both branches toast msg.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> o = (Map<String, Object>) map.get("data");
                        String code = o.get("code").toString().replace(".0", "");
                        String msg = o.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                // Only ret 200 with code 0 closes the screen, and an activity that
                                // started this one for a result then receives RESULT_OK.
                                if (code.equals("0")){
                                    setResult(RESULT_OK);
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

    private void loadBankCards() {
        // The initial load passes rooter to setLoadingLayout, while unbindCard calls
        // ensureLoadingLayout instead.
        setLoadingLayout(rooter);
        presenter.getBankCardList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> map = (Map<String, Object>) o;
                        handleResponse(map);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadBankCards();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        if ("200".equals(map.get("ret").toString().replace(".0", ""))) {
                            Map<String, Object> o = (Map<String, Object>) map.get("data");
                            // A code other than 0 under ret 200 leaves the list unchanged and
                            // shows nothing.
                            switch (o.get("code").toString().replace(".0", "")) {
                                case "0":
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) o.get("list");
                                    // Clearing before adding makes each load replace the cards:
                                    // two cards returned after three were shown leaves two rows,
                                    // and a null or empty list leaves none.
                                    bankCards.clear();
                                    if (list != null && list.size() > 0) {
                                        bankCards.addAll(list);
                                    }
                                    // Called even when nothing was added, so cleared rows
                                    // disappear.
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        } else {
                            // A non-200 ret shows the server message and leaves the current list
                            // as it was.
                            Map<String, Object> o = (Map<String, Object>) map.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), o.get("msg") + "");
                        }
                    }
                });
    }

    @OnClick(R.id.bar_return_but)
    public void onViewClicked() {
        finish();
    }
}
