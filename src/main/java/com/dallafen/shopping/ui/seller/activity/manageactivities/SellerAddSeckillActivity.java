/*
 * Lets a seller turn the specifications of one chosen good into seckill entries. The good arrives
 * as a serialized map, either in the launching intent or from the good-picker result, and its
 * "sku_list" fills skuList, which the row adapter shows and edits in place. Row callbacks toggle
 * selection, open a session popup backed by fieldList, or open a date picker. Each of these writes
 * its choice back into the row map and refreshes that row. Sessions are fetched once on creation.
 * Submit validates the selected rows, joins their values into comma-separated strings and sends
 * them, closing the screen on success.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerAddSeckillAdapter;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerSelectFieldAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DateUtils2;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ViewHeightFitter;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加秒杀
 */
public class SellerAddSeckillActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.rl_good)
    AutoRelativeLayout rlGood;

    @BindView(R.id.view_bg)
    View viewBg;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * A second, separate inflation of the screen layout, used only as the anchor passed to
     * showAtLocation when the session popup opens.
     */
    private View rootView;
    private View popupView;
    /**
     * Full-width popup that lists sessions in a four-column grid; its confirm button copies the
     * picked session into the row at selectedIndex.
     */
    private PopupWindow fieldPopup;
    private TextView confirmView;
    private RecyclerView fieldRecycler;

    /**
     * Used both to parse the stored start_time/end_time and to format picked dates, so every date
     * written by the picker is a day-only string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Date startDate;// 已设置的开始时间，用于比较大小
    private Date endDate;// 已设置的结束时间，用于比较大小
    /**
     * Re-read each time a picker opens; both bounds checks require the picked day to be no earlier
     * than this.
     */
    private Date today;// 当前时间，用于比较大小
    private TimePickerView timePicker;// 时间选择器

    private SellerAddSeckillAdapter seckillAdapter;
    /**
     * The row maps are the single source of truth: the adapter and the callbacks read and write
     * keys such as isSelect, time_id, start_time and end_time directly in them, and submit reads
     * them back.
     */
    private List<Map<String, Object>> skuList;// 规格列表

    private List<Map<String, Object>> fieldList;// 场次列表
    private SellerSelectFieldAdapter fieldAdapter;// 场次适配器

    /**
     * Row in skuList being edited by the session popup or the date picker; the row callbacks set
     * it before either opens, and it stays -1 until the first such click.
     */
    private int selectedIndex = -1;// 选择的位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_add_seckill);
        // Binding must come before initViews, which uses the bound recycler, tvTitle and viewBg.
        ButterKnife.bind(this);

        initViews();

        // Expects the launch intent to carry a "data" map for the good; its sku_list becomes the
        // rows.
        showSelectedGood(getIntent());

        // The session list loads independently of the good; the popup shows whatever has arrived
        // by the time it opens.
        loadSkus();

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        ViewHeightFitter.attach(findViewById(android.R.id.content));

        tvTitle.setText("添加秒杀");

        rootView = getLayoutInflater().inflate(R.layout.seller_activity_add_seckill, null);
        popupView = getLayoutInflater().inflate(R.layout.pop_seller_select_field, null);
        fieldPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dismissing hides viewBg and clears the grid selection, so the next opening starts
        // unselected unless showFieldPopup preselects the row's current session.
        fieldPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
                fieldAdapter.setSelectedPosition(-1);
            }
        });
        confirmView = (TextView) popupView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before dismiss, because the dismiss listener resets the adapter selection
                // to -1.
                int selectedPosition = fieldAdapter.getSelectedPosition();
                if (selectedPosition != -1) {
                    fieldPopup.dismiss();
                    // Session name and id are stored on the row as strings; the id is later joined
                    // into the submitted session list.
                    String time_name = "" + fieldList.get(selectedPosition).get("time");
                    String time_id = "" + fieldList.get(selectedPosition).get("id");
                    skuList.get(selectedIndex).put("time_name", time_name);
                    skuList.get(selectedIndex).put("time_id", time_id);
                    seckillAdapter.notifyItemChanged(selectedIndex);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择秒杀场次");
                }
            }
        });
        fieldRecycler = (RecyclerView) popupView.findViewById(R.id.recycler_field);
        fieldRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        fieldList = new ArrayList<>();
        fieldAdapter = new SellerSelectFieldAdapter();
        fieldAdapter.setData(fieldList);
        // Tapping a cell only moves the highlight; nothing is written to the row until confirm.
        fieldAdapter.setOnItemListener(new SellerSelectFieldAdapter.FieldSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (fieldAdapter.getSelectedPosition() != position) {
                    fieldAdapter.setSelectedPosition(position);
                }
            }
        });
        fieldRecycler.setAdapter(fieldAdapter);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        skuList = new ArrayList<>();
        seckillAdapter = new SellerAddSeckillAdapter();
        seckillAdapter.setData(skuList);
        seckillAdapter.setListener(new SellerAddSeckillAdapter.SeckillItemListener() {
            @Override
            public void onSelect(int position) {
                recycler.requestFocus();
                Map<String, Object> map = skuList.get(position);
                // Numeric values may arrive as doubles, so "1.0" becomes "1" after ".0" is
                // stripped; rows under review (2) or already running (1) cannot be toggled.
                String status = ("" + map.get("status")).replace(".0", "");// 秒杀状态：1=>秒杀中，2=>待审核
                if (status.equals("2")) {
                    // 待审核
                    ToastUtils.showLong(getApplicationContext(), "该规格正在审核中");
                } else if (status.equals("1")) {
                    // 秒杀中
                    ToastUtils.showLong(getApplicationContext(), "该规格正在秒杀中");
                } else {
                    // 正常操作
                    boolean isSelect = ("" + map.get("isSelect")).equals("true");// 是否被选择
                    // isSelect is stored as the string "true" or "false"; a missing key reads as
                    // "null" and counts as unselected, so the first tap selects the row.
                    if (isSelect) {
                        map.put("isSelect", "false");
                    } else {
                        map.put("isSelect", "true");
                    }
                    seckillAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFieldClick(int position) {
                recycler.requestFocus();
                KeyboardUtils.hideKeyboard(SellerAddSeckillActivity.this);

                // Remembered so the popup's confirm handler knows which row to update.
                selectedIndex = position;
                showFieldPopup();
            }

            @Override
            public void onStartTimeClick(int position) {
                recycler.requestFocus();
                KeyboardUtils.hideKeyboard(SellerAddSeckillActivity.this);

                // The same position also goes to the picker, whose callback writes to that row
                // directly.
                selectedIndex = position;
                showDatePicker(true, position);
            }

            @Override
            public void onEndTimeClick(int position) {
                recycler.requestFocus();
                KeyboardUtils.hideKeyboard(SellerAddSeckillActivity.this);

                selectedIndex = position;
                showDatePicker(false, position);
            }
        });
        recycler.setAdapter(seckillAdapter);
    }

    /**
     * 加载场次列表
     */
    private void loadSkus() {
        // Sessions are requested for the user id kept in SpUtils, with an empty string as the
        // default.
        String user_id = "" + SpUtils.getString("user_id", "");
        presenter.sellerGetTime(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and repeats the whole request.
                        showContent();
                        loadSkus();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // Success needs the outer ret to be "200" and data.code to be "0" after
                        // ".0" is stripped; any other combination shows data.msg instead.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map data = (Map) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map result = (Map) data.get("result");
                                    List list = (List) result.get("list");
                                    if (list != null && list.size() > 0) {
                                        // Appended rather than replaced, so every successful
                                        // response adds to the sessions already held.
                                        fieldList.addAll(list);
                                    }
                                    fieldAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getAppContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.rl_select_good})
    public void onViewClicked(View view) {
        KeyboardUtils.hideKeyboard(SellerAddSeckillActivity.this);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_select_good:
                // Request code 0 is the value onActivityResult checks before refreshing the good.
                SellerSelectGoodActivity.startSelectForResult(SellerAddSeckillActivity.this, 0);
                break;
            case R.id.tv_submit:
                submitSeckill();
                break;
        }
    }

    /**
     * 提交秒杀
     */
    private void submitSeckill() {
        recycler.requestFocus();

        // noneSelected stays true only when no row is selected; allFilled turns false when any
        // selected row lacks a session, start, end, price or stock; zeroPrice and zeroStock flag a
        // zero price or stock. Errors are reported in that order, and only the first one is shown.
        // Example: one selected row with every field filled but price "0" gives the invalid-price
        // toast.
        boolean noneSelected = true;
        boolean allFilled = true;
        boolean zeroPrice = false;
        boolean zeroStock = false;
        List<Map<String, Object>> selectList = new ArrayList<>();
        if (skuList.size() > 0) {
            for (int i = 0; i < skuList.size(); i++) {
                Map<String, Object> map = skuList.get(i);
                boolean isSelect = ("" + map.get("isSelect")).equals("true");// 是否被选择
                if (isSelect) {
                    selectList.add(map);
                    String time_name = "" + map.get("time_name");
                    String start_time = "" + map.get("start_time");
                    String end_time = "" + map.get("end_time");
                    double price = 0;
                    String price_ = "" + map.get("groupbuy_price");
                    // A missing price reads as "null" and leaves price at 0, which sets zeroPrice
                    // as well as failing allFilled.
                    if (!TextUtils.isEmpty(price_) && !price_.equals("null")) {
                        price = Double.valueOf(price_);
                    }
                    int stock = 0;
                    // Stock may come back as a double such as 5.0, so ".0" is stripped before
                    // integer parsing.
                    String stock_ = (map.get("groupbuy_store_total") + "").replace(".0", "");
                    if (!TextUtils.isEmpty(stock_) && !stock_.equals("null")) {
                        stock = Integer.valueOf(stock_);
                    }
                    if (TextUtils.isEmpty(time_name) || time_name.equals("null") ||
                            TextUtils.isEmpty(start_time) || start_time.equals("null") ||
                            TextUtils.isEmpty(end_time) || end_time.equals("null") ||
                            TextUtils.isEmpty(price_) || price_.equals("null") ||
                            TextUtils.isEmpty(stock_) || stock_.equals("null")) {
                        allFilled = false;
                    }
                    if (price == 0) {
                        zeroPrice = true;
                    }
                    if (stock == 0) {
                        zeroStock = true;
                    }
                    // Any selected row clears noneSelected.
                    noneSelected = false;
                }
            }
        }
        if (noneSelected) {
            ToastUtils.showShort(getApplicationContext(), "请先至少选择一个规格");
            return;
        }
        if (!allFilled) {
            ToastUtils.showShort(getApplicationContext(), "请先完善信息");
            return;
        }
        if (zeroPrice) {
            ToastUtils.showShort(getApplicationContext(), "无效的秒杀价格");
            return;
        }
        if (zeroStock) {
            ToastUtils.showShort(getApplicationContext(), "无效的秒杀数量");
            return;
        }

        if (selectList.size() > 0) {
            LogUtils.log("jc", "" + selectList);
        }

        // 开始提交
        StringBuilder skus = new StringBuilder();
        StringBuilder prices = new StringBuilder();
        StringBuilder stocks = new StringBuilder();
        StringBuilder starts = new StringBuilder();
        StringBuilder ends = new StringBuilder();
        StringBuilder times = new StringBuilder();
        // Each value is prefixed with a comma and the first comma is dropped afterwards: sku ids 5
        // and 7 give ",5,7" and then "5,7". All six strings follow the same row order, so the i-th
        // entry of each belongs to the same row.
        for (int i = 0; i < selectList.size(); i++) {
            Map<String, Object> map = selectList.get(i);
            skus.append("," + map.get("sku_id"));
            prices.append("," + map.get("groupbuy_price"));
            stocks.append("," + map.get("groupbuy_store_total"));
            starts.append("," + map.get("start_time"));
            ends.append("," + map.get("end_time"));
            times.append("," + map.get("time_id"));
        }
        // deleteCharAt(0) needs a non-empty builder, which the noneSelected early return
        // guarantees.
        String skuStr = skus.deleteCharAt(0).toString();// 规格id
        String priceStr = prices.deleteCharAt(0).toString();// 秒杀价格
        String stockStr = stocks.deleteCharAt(0).toString();// 秒杀数量
        String startStr = starts.deleteCharAt(0).toString();// 秒杀开始时间
        String endStr = ends.deleteCharAt(0).toString();// 秒杀结束时间
        String timeStr = times.deleteCharAt(0).toString();// 秒杀场次

        submitSeckillSkus(skuStr, priceStr, stockStr, startStr, endStr, timeStr);
    }

    /**
     * 提交秒杀规格
     */
    private void submitSeckillSkus(final String skuStr, final String priceStr, final String stockStr, final String startStr, final String endStr, final String timeStr) {
        // Same request and retry pattern as loadSkus; retry resends the same joined strings,
        // captured as final parameters.
        String user_id = "" + SpUtils.getString("user_id", "");
        presenter.goodsAddGroupbuy(user_id, skuStr, priceStr, stockStr, startStr, endStr, timeStr)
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
                        submitSeckillSkus(skuStr, priceStr, stockStr, startStr, endStr, timeStr);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map data = (Map) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                // The server message is shown for any ret of "200", but the screen
                                // closes only when data.code is "0".
                                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                                if (code.equals("0")) {
                                    SellerAddSeckillActivity.this.finish();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getAppContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 显示场次选择弹窗
     */
    private void showFieldPopup() {
        // Preselects the row's current session by matching its time_id against each session id;
        // with no time_id or no match, the grid stays as the last dismiss left it, with nothing
        // selected.
        String time_id_ = ("" + skuList.get(selectedIndex).get("time_id")).replace(".0", "");
        if (!TextUtils.isEmpty(time_id_) && !time_id_.equals("null")) {
            for (int i = 0; i < fieldList.size(); i++) {
                String id = ("" + fieldList.get(i).get("id")).replace(".0", "");
                if (id.equals(time_id_)) {
                    fieldAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }

        // Focusable plus a background drawable lets the popup close on an outside touch or on
        // back.
        fieldPopup.setFocusable(true);
        fieldPopup.setBackgroundDrawable(new BitmapDrawable());
        fieldPopup.setAnimationStyle(R.style.popupAnimation);
        fieldPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Shown while the popup is open; onDismiss hides it again.
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * 显示日期选择框
     *
     * @param isStart 是否是开始日期
     */
    private void showDatePicker(final boolean isStart, final int position) {
        // Both bounds are cleared and re-read from this row each time, so dates from another row
        // never enter the check.
        startDate = null;
        endDate = null;
        String nowStr = DateUtils2.now();
        String startStr = "" + skuList.get(position).get("start_time");
        String endStr = "" + skuList.get(position).get("end_time");
        // A stored date that fails to parse is logged and left null, which removes that bound.
        if (!TextUtils.isEmpty(startStr) && !startStr.equals("null")) {
            try {
                startDate = dateFormat.parse(startStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(endStr) && !endStr.equals("null")) {
            try {
                endDate = dateFormat.parse(endStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // If the current-date string fails to parse, the fallback is the current instant,
        // including its time of day.
        try {
            today = dateFormat.parse(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
            today = new Date();
        }
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 选择的日期回调方法
                if (isStart) {
                    if (endDate != null) {
                        // Start must lie between today and the stored end, both inclusive: with
                        // the end on day N, day N is accepted and day N+1 is rejected. With no end
                        // stored yet, any date is taken.
                        if (date.getTime() <= endDate.getTime() && date.getTime() >= today.getTime()) {
                            skuList.get(position).put("start_time", formatDate(date));
                            seckillAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "无效的开始时间");
                        }
                    } else {
                        skuList.get(position).put("start_time", formatDate(date));
                        seckillAdapter.notifyItemChanged(position);
                    }
                } else {
                    if (startDate != null) {
                        // End must be no earlier than both the stored start and today; with no
                        // start stored yet, any date is taken.
                        if (date.getTime() >= startDate.getTime() && date.getTime() >= today.getTime()) {
                            skuList.get(position).put("end_time", formatDate(date));
                            seckillAdapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "无效的结束时间");
                        }
                    } else {
                        skuList.get(position).put("end_time", formatDate(date));
                        seckillAdapter.notifyItemChanged(position);
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        timePicker.show();
    }

    /**
     * 按 yyyy-MM-dd 格式化日期
     */
    private String formatDate(Date date) {
        return dateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled results and null data are ignored.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    showSelectedGood(data);
                }
            }
        }
    }

    /**
     * 显示选择的商品信息
     */
    private void showSelectedGood(Intent data) {
        rlGood.setVisibility(View.VISIBLE);
        // Expects a serializable map under "data"; missing entries display as "null".
        Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra("data");
        Glide.with(getApplicationContext()).load("" + map.get("image")).placeholder(R.mipmap.place).dontAnimate().into(iv);
        tvName.setText("" + map.get("name"));
        tvPrice.setText("" + map.get("sell_price"));
        tvSale.setText("总销量：" + map.get("sale"));
        tvStock.setText("库存：" + map.get("store_nums"));

        List list = (List) map.get("sku_list");
        // Switching goods replaces every row, dropping the selections, sessions and dates set for
        // the previous good.
        skuList.clear();
        if (list != null && list.size() > 0) {
            skuList.addAll(list);
        }
        seckillAdapter.notifyDataSetChanged();
    }

}
