/*
 * Lists the seller's own specifications (a name with its values) and lets the seller add one, edit
 * one or delete one; adding and editing happen in SellerAddSpecActivity. Once anything changed,
 * the caller gets RESULT_OK so it can reload the specs it offers.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerManageSpecAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管理属性列表
 */
public class SellerManageSpecActivity extends BaseActivity {

    /**
     * The list shown by the adapter; reloads clear and refill this same object and then notify the
     * adapter, rather than replacing it.
     */
    private List<Map<String, Object>> specList;
    private SellerManageSpecAdapter adapter;

    /**
     * The caller gets RESULT_OK once any add, edit or delete has succeeded, through the setResult
     * calls in send and onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SellerManageSpecActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_manage_spec);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        specList = new ArrayList<>();
        adapter = new SellerManageSpecAdapter();
        adapter.setData(specList);
        adapter.setOnItemListener(new SellerManageSpecAdapter.OnSpecActionListener() {
            @Override
            public void onEdit(int position) {
                // position indexes specList, so the adapter's positions must match this list's
                // order.
                Map<String, Object> spec = specList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("name", "" + spec.get("name"));
                bundle.putString("specId", "" + spec.get("id"));
                // content is cast to List<String> and copied into an ArrayList, which
                // putSerializable accepts.
                bundle.putSerializable("datas", new ArrayList<>((List<String>) spec.get("content")));
                // Request code 1 is what onActivityResult checks before it reloads.
                SellerAddSpecActivity.start(SellerManageSpecActivity.this, 1, bundle);
            }

            @Override
            public void onDelete(int position) {
                // The id is read now into a final string so the dialog callback can use it later.
                final String specId = "" + specList.get(position).get("id");
                DialogManager dialogManager = new DialogManager(SellerManageSpecActivity.this);
                dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
                    @Override
                    public void onReasonSelected(String reason, int which) {
                        // The reason and which arguments are ignored; the delete goes through
                        // send, so a successful delete sets RESULT_OK and reloads.
                        send(presenter.delShopSpec("" + SpUtils.get("user_id", ""), specId));
                    }
                });
                dialogManager.showDeleteDialog("确定删除该规格吗？");
            }
        });
        EmptyRecyclerView recycler = (EmptyRecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.setEmptyView(findViewById(R.id.ll_empty));
        // One listener serves both views: the back view finishes, and any other view (here only
        // btn_add) opens SellerAddSpecActivity with no bundle under request code 1.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_back) {
                    finish();
                } else {
                    SellerAddSpecActivity.start(SellerManageSpecActivity.this, 1, null);
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_add).setOnClickListener(clickListener);
        // A null change means a plain load of the spec list.
        send(null);
    }

    /**
     * Sends the change, if any, then loads the list: a null change only loads.
     */
    private void send(final Observable<Map<String, Object>> change) {
        // With a change, its response is checked and a separate load follows; without one, the
        // list request is sent directly.
        Observable<Map<String, Object>> call = change != null ? change
                : presenter.getShopSpec("" + SpUtils.get("user_id", ""));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> map = (Map<String, Object>) o;
                        // Both ret and code lose a trailing ".0", so numbers printed as 200.0 and
                        // 0.0 compare equal to "200" and "0".
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // A failure of either check shows the server message and leaves the list
                        // as it was, with no reload.
                        if (!ret.equals("200") || !code.equals("0")) {
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                        } else if (change != null) {
                            // setResult comes before the reload, so the caller learns of the
                            // change even if the reload then fails.
                            setResult(RESULT_OK);
                            send(null);
                        } else {
                            // Clear then addAll keeps the adapter's list object; a null result
                            // leaves the list empty.
                            specList.clear();
                            if (data.get("result") != null) {
                                specList.addAll((List<Map<String, Object>>) data.get("result"));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Retry resends the same change, so a delete whose request failed is sent
                        // again with the same id.
                        showContent();
                        send(change);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or a cancel, leaves the list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            send(null);
        }
    }
}
