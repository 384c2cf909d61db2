/*
 * Lets the user pick one of their saved addresses. It loads all of them from the server into the
 * list; a tap packs the chosen one into this screen's own intent, returns it with RESULT_OK and
 * closes. Going back does not set a result.
 */
package com.dallafen.shopping.ui.client.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.MyLocationAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择退货地址: lists the user's addresses; the tapped one goes back to the caller
 * (ReturnGoodsActivity, request code 0) as "address", "name" and "tel".
 */
public class SelectReceiveLocActivity extends BaseActivity {

    private MyLocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receive_loc);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyLocationAdapter();
        // Only single taps act; a long press does nothing.
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener<Map<String, Object>>() {
            @Override
            public void onItemClick(int position, Map<String, Object> address) {
                // The address text is built as the list and ReturnGoodsActivity show it.
                getIntent().putExtra("address", address.get("address") + " " + address.get("house_number"));
                // Adding "" means a missing name or phone comes back as the text "null", not as a
                // null extra.
                getIntent().putExtra("name", address.get("full_name") + "");
                getIntent().putExtra("tel", address.get("tel") + "");
                // The result reuses the intent that started this screen, with the three extras
                // added to it.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onItemLongClick(int position, Map<String, Object> address) {
            }
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.bar_return_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadAddressList();
    }

    private void loadAddressList() {
        // The stored user id, or an empty string when none is stored, selects whose addresses are
        // loaded.
        presenter.getAllAddress("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) o).get("data");
                        // The list is filled only when the code is "0" (a numeric "0.0" counts
                        // too) and "info" exists; otherwise the server's message is shown.
                        if ("0".equals(data.get("code").toString().replace(".0", "")) && data.get("info") != null) {
                            adapter.setData((List<Map<String, Object>>) data.get("info"));
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "" + data.get("msg"));
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Returns to the content view and asks for the list again.
                        showContent();
                        loadAddressList();
                    }
                });
    }
}
