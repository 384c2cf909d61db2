/*
 * Shows the user's saved addresses from the server in a list with an empty-state view. It handles
 * the list's set-default, delete and edit actions, and adding a new address. The addresses list is
 * the one handed to the adapter, and each load clears and refills it in place before
 * notifyDataSetChanged. The launch extra isAdd opens the add screen at once. With isPublishOrder,
 * choosing a default address returns its text, area and id to the caller and closes the screen.
 * Deleting the default while others remain triggers a reload that makes the first remaining
 * address the default, and defaultChanging then tells selectAddress to reload instead of closing.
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
import com.dallafen.shopping.adapter.AddressAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.model.AddressEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressActivity extends BaseActivity {


    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.address_list)
    EmptyRecyclerView addressList;
    @BindView(R.id.address_no_address)
    AutoLinearLayout addressNoAddress;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    /**
     * Rows are raw maps from the server; the keys read here are id, is_default, address,
     * house_number and area.
     */
    private List<Map<String, Object>> addresses;
    private AddressAdapter addressAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * 标识是否在更换默认地址
     */
    private boolean defaultChanging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // initView must run first because it creates the list and the adapter that loadAddressList
        // fills.
        initView();
        setLoadingLayout(rooter);
        loadAddressList();
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        barTitleTxt.setText("我的地址");
        barRightBut.setText("添加");
        barRightBut.setVisibility(View.VISIBLE);
        addresses = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressList.setLayoutManager(layoutManager);
        addressList.setEmptyView(addressNoAddress);
        addressAdapter = new AddressAdapter(this, addresses);
        addressList.setAdapter(addressAdapter);
        // Both this add screen and the edit screen use request code 0, which onActivityResult
        // answers with a reload.
        if (getIntent().getBooleanExtra("isAdd", false)) {
            startActivityForResult(new Intent(AddressActivity.this,
                            AddAddressActivity.class)
                            .putExtra("address",
                                    "添加"), 0);
        }
        bindAdapterListeners();
    }

    /**
     * 绑定Adapter上的监听器
     */
    private void bindAdapterListeners() {
        addressAdapter.setOnAddressActionListener(new AddressAdapter.OnAddressActionListener() {
            @Override
            public void onSetDefault(int position, String addressId) {
                // position indexes the current addresses list, so it must match the rows the
                // adapter last showed.
                Map<String, Object> address = addresses.get(position);
                // For an address already marked default no server call is made: when picking for
                // an order it is returned straight to the caller, otherwise the tap does nothing.
                if (("" + address.get("is_default")).equals("1")) {
                    if (getIntent().getBooleanExtra("isPublishOrder", false)) {
                        String address_ = address.get("address") + " " + address.get("house_number");
                        String area = "" + address.get("area");
                        getIntent().putExtra("address", address_);
                        getIntent().putExtra("area", area);
                        getIntent().putExtra("addressId", address.get("id") + "");
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                    return;
                }
                // Any other address is first made the default on the server; selectAddress then
                // decides between reloading and returning it.
                selectAddress(position, addressId);
            }

            @Override
            public void onDelete(int position, String addressId) {
                // Deletion waits for the user to confirm in a dialog.
                confirmDelete(position, addressId);
            }

            @Override
            public void onEdit(String addressId) {
                startActivityForResult(new Intent(AddressActivity.this, AddAddressActivity.class)
                        .putExtra("address", "编辑").putExtra("addressId", addressId), 0);
            }
        });
    }

    /**
     * The title-bar add button and the empty-state add button open the same add screen.
     */
    @OnClick({R.id.bar_return_but, R.id.bar_right_but, R.id.address_add_address_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.bar_right_but:
            case R.id.address_add_address_but:
                startActivityForResult(
                        new Intent(AddressActivity.this, AddAddressActivity.class)
                                .putExtra("address", "添加"), 0);
                break;
        }
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList() {
        // Loads every address for the stored user id, fetched on an io thread and handled on the
        // main thread.
        presenter.getAllAddress("" + SpUtils.get("user_id", ""))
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
                        loadAddressList();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // Gson turns the numeric codes into doubles, so stripping .0 makes 200.0
                        // into 200 and 0.0 into 0. ret is the outer status and data's code the
                        // inner one; success needs ret 200 and code 0.
                        String code = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String childCode = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (code) {
                            case "200":
                                if (childCode.equals("0")) {
                                    List<Map<String, Object>> addresses = (List<Map<String, Object>>) data.get("info");
                                    // The list passed to the adapter is cleared and refilled in
                                    // place; a null or empty info leaves it empty.
                                    AddressActivity.this.addresses.clear();
                                    if (addresses != null && addresses.size() > 0)
                                        AddressActivity.this.addresses.addAll(addresses);
                                    addressAdapter.notifyDataSetChanged();
                                    // Each successful load sets RESULT_OK with the launching
                                    // intent, so the caller gets OK even if the user only views
                                    // the list and goes back.
                                    setResult(RESULT_OK, getIntent());
                                } else {
                                    // A nonzero inner code is treated as having no addresses: the
                                    // list is emptied and no message is shown.
                                    AddressActivity.this.addresses.clear();
                                    addressAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 重新获取地址列表并立即选择默认地址
     */
    private void loadDefaultAddress() {
        presenter.getAllAddress("" + SpUtils.get("user_id", ""))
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
                        loadDefaultAddress();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String code = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String childCode = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (code) {
                            case "200":
                                if (childCode.equals("0")) {
                                    List<Map<String, Object>> addresses = (List<Map<String, Object>>) data.get("info");
                                    AddressActivity.this.addresses.clear();
                                    if (addresses != null && addresses.size() > 0) {
                                        AddressActivity.this.addresses.addAll(addresses);
                                        // The first address of the refreshed list is made the
                                        // default, and index 0 is what selectAddress later reads
                                        // back. Its reply is delivered to the main thread after
                                        // this handler, and so after the notifyDataSetChanged
                                        // below.
                                        selectAddress(0, "" + AddressActivity.this.addresses.get(0).get("id"));
                                    }
                                    addressAdapter.notifyDataSetChanged();
                                } else
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                            default:ToastUtils.showShort(getApplicationContext(),msg);
                                break;
                        }
                    }
                });
    }

    private void confirmDelete(final int position, final String addressId) {
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showDeleteDialog("确认要删除该地址吗");
        // The listener's reason and selections are ignored; any confirmation deletes the address
        // at position.
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int selections) {
                deleteAddress(position, addressId);
            }
        });
    }

    /**
     * 选择地址
     */
    private void selectAddress(final int position, final String addressId) {
        showLoading();
        presenter.editDefaultAddress("" + SpUtils.get("user_id", ""), addressId)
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
                        selectAddress(position, addressId);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String code = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String childCode = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (code) {
                            case "200":
                                if ("0".equals(childCode)) {
                                    // The address is read from the list by position when the reply
                                    // arrives, so it must still be the tapped row, or index 0
                                    // after loadDefaultAddress.
                                    Map<String, Object> address = addresses.get(position);
                                    String addr = address.get("address") + " " + address.get("house_number");
                                    // Subscribers of AddressEvent get the address and house number
                                    // joined by a space; for example X Road and 3 become X Road 3.
                                    EventBus.getDefault().post(new AddressEvent(addr));
                                    // Reload and stay when this call followed deleting the default
                                    // address or when not picking for an order; the flag is reset
                                    // so later taps behave normally. Otherwise the chosen address,
                                    // area and id go back to the caller in the launching intent
                                    // and the screen closes.
                                    if (defaultChanging || !getIntent().getBooleanExtra("isPublishOrder", false)) {
                                        defaultChanging = false;
                                        loadAddressList();
                                    } else {
                                        getIntent().putExtra("address", addr);
                                        getIntent().putExtra("area", "" + address.get("area"));
                                        getIntent().putExtra("addressId", "" + address.get("id"));
                                        setResult(RESULT_OK, getIntent());
                                        finish();
                                    }
                                } else
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 删除地址
     */
    private void deleteAddress(final int position, final String addressId) {
        // is_default is read before the request, while position still refers to the row being
        // deleted.
        String default_ = "" + addresses.get(position).get("is_default");
        showLoading();
        presenter.delDefaultAddress("" + SpUtils.get("user_id", ""), addressId)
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
                        deleteAddress(position, addressId);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String code = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String childCode = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (code) {
                            case "200":
                                if ("0".equals(childCode)) {
                                  // addresses still holds the list from before the delete, so size
                                  // > 1 means at least one address remains. For example, deleting
                                  // the default of two leaves one, which loadDefaultAddress then
                                  // makes the default; deleting a non-default address or the only
                                  // one just reloads.
                                  LogUtils.log("jc",default_);
                                    //如果删除的是默认地址
                                    if (default_.equals("1") && addresses.size() > 1) {
                                        // Makes the selectAddress started by loadDefaultAddress
                                        // reload the list instead of returning to an order caller.
                                        defaultChanging = true;
                                        loadDefaultAddress();
                                    } else
                                        loadAddressList();
                                } else
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 covers both add and edit; any OK result reloads the list so new or
        // changed addresses appear.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showLoading();
            loadAddressList();
        }
    }
}
