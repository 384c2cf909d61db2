/*
 * Shows one flash-sale entry to its seller and, when the intent carries isEdit true, lets the
 * seller change its price, quantity, session and dates and save them; otherwise the bottom button
 * deletes the entry. onCreate binds the views and builds the spec list and session popup, then
 * loadIntentData reads the id and mode and starts loadDetail. bindDetail fills the screen and sets
 * skuId, fieldId and the two date bounds. Only after that, and only in edit mode, loadFieldList
 * fetches the sessions and finds the one whose id equals fieldId, so this order of calls matters.
 * Every request retries itself with the same arguments, and a successful save or delete closes the
 * screen with RESULT_OK.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerAddSeckillSpecAdapter;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerSelectFieldAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.prefs.PrefsUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * State is shared between the network callbacks and the click handlers: skuId and fieldId come
 * from the loaded detail and are sent back by saveSeckill, with fieldId changed only by confirming
 * a row in the session popup.
 */
public class SeckillDetailActivity extends BaseActivity
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_arrow)
    AdjustableImageView ivRightArrow;
    @BindView(R.id.view_bg)
    View viewBg;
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
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.recycler_spec)
    RecyclerView recyclerSpec;
    @BindView(R.id.tv_good_no)
    TextView tvGoodNo;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.et_seckill_price)
    EditText etSeckillPrice;
    @BindView(R.id.et_sekill_num)
    EditText etSekillNum;
    @BindView(R.id.tv_field)
    TextView tvField;
    @BindView(R.id.ll_field)
    AutoLinearLayout llField;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;

    /**
     * Read from the intent extra and sent with both the detail and the delete requests.
     */
    private String seckillId = "";//秒杀id

    /**
     * A second inflation of this screen's layout, never shown; it serves only as the parent view
     * passed to showAtLocation.
     */
    private View popupAnchorView;
    private View fieldPopupView;
    private PopupWindow fieldPopup;
    private RecyclerView fieldRecycler;
    private TextView confirmButton;
    /**
     * fieldName and fieldId hold the committed session: first time_name and time_id from the
     * detail, later the "time" and "id" of the row confirmed in the popup. fieldId is the value
     * sent on save.
     */
    private String fieldName = "";//场次name
    private String fieldId = "";//场次id
    private List<Map<String, Object>> fieldList;
    private SellerSelectFieldAdapter fieldAdapter;
    /**
     * Index in fieldList of the committed session, or -1 when none is known. The adapter's
     * selected position is only the tentative highlight inside the open popup; the two are synced
     * by confirm, dismiss and showFieldPopup.
     */
    private int selectedFieldIndex = -1;

    /**
     * Read once from the intent; it gates every editing click and decides whether tvDown saves or
     * deletes.
     */
    private boolean isEdit;//是否可编辑
    private List<String> specList;
    private SellerAddSeckillSpecAdapter specAdapter;
    /**
     * Both are set in bindDetail and by accepted picks, and are used only as bounds by the date
     * picker. A date that fails to parse leaves its field unchanged, null on first load, and the
     * picker then applies no bound on that side.
     */
    private Date startDate;
    private Date endDate;

    private TimePickerView pickerView;
    /**
     * One pattern both parses the server's date strings and formats picked dates, so the text sent
     * on save has the same yyyy-MM-dd shape as the text loaded.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private String skuId = "";//商品sku id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_seckill_detail);
        // Binding must come before initViews and loadIntentData, which use the bound fields right
        // away.
        ButterKnife.bind(this);
        initViews();
        loadIntentData();
    }

    private void initViews()
    {
        tvTitle.setText("秒杀详情");
        StatusBarUtils.setColor(this, Color.WHITE);

        recyclerSpec.setLayoutManager(new LinearLayoutManager(this));
        specList = new ArrayList<>();
        specAdapter = new SellerAddSeckillSpecAdapter();
        specAdapter.setData(specList);
        recyclerSpec.setAdapter(specAdapter);

        popupAnchorView = getLayoutInflater().inflate(R.layout.seller_activity_seckill_detail, null);
        //选择场次popup
        fieldPopupView = getLayoutInflater().inflate(R.layout.pop_seller_select_field, null);
        fieldPopup = new PopupWindow(fieldPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closing the popup by any route hides the dimming view and clears the highlight, so a
        // popup closed without confirm drops the tentative pick; showFieldPopup restores the
        // committed one next time.
        fieldPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                viewBg.setVisibility(View.GONE);
                fieldAdapter.setSelectedPosition(-1);
            }
        });
        confirmButton = (TextView) fieldPopupView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The choice is committed only when a row is highlighted. Example: row 2
                // highlighted gives selectedFieldIndex 2, and fieldName and fieldId are read from
                // fieldList.get(2) "time" and "id". With -1 the popup stays open and a toast asks
                // for a session.
                int selectPosition = fieldAdapter.getSelectedPosition();
                if (selectPosition != -1)
                {
                    selectedFieldIndex = selectPosition;
                    // Dismissing first is harmless: the dismiss listener resets the adapter to -1,
                    // but selectPosition has already been read.
                    fieldPopup.dismiss();
                    fieldName = fieldList.get(selectPosition).get("time") + "";
                    fieldId = fieldList.get(selectPosition).get("id") + "";
                    tvField.setText(fieldName);
                } else
                {
                    ToastUtils.showShort(getApplicationContext(), "请先选择秒杀场次");
                }
            }
        });
        fieldRecycler = (RecyclerView) fieldPopupView.findViewById(R.id.recycler_field);
        // Sessions are laid out four per row.
        fieldRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        fieldList = new ArrayList<>();
        fieldAdapter = new SellerSelectFieldAdapter();
        // The adapter keeps the fieldList reference, so loadFieldList only has to append into it.
        fieldAdapter.setData(fieldList);
        fieldAdapter.setOnItemListener(new SellerSelectFieldAdapter.FieldSelectListener()
        {
            @Override
            public void onItemSelected(int position)
            {
                // Tapping the row that is already highlighted changes nothing, so a tap never
                // clears the highlight.
                if (fieldAdapter.getSelectedPosition() != position)
                {
                    fieldAdapter.setSelectedPosition(position);
                }
            }
        });
        fieldRecycler.setAdapter(fieldAdapter);
    }

    private void loadIntentData()
    {
        seckillId = getIntent().getStringExtra("seckillId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Edit mode relabels the button as save and gives the price box a DecimalInputFilter. View
        // mode disables both inputs and hides the arrow; the session and date clicks also check
        // isEdit, so in view mode they do nothing.
        if (isEdit)
        {
            tvDown.setText("保存");
            InputFilter[] filter = new InputFilter[]{new DecimalInputFilter(2)};
            etSeckillPrice.setFilters(filter);
        } else
        {
            etSeckillPrice.setEnabled(false);
            etSekillNum.setEnabled(false);
            ivRightArrow.setVisibility(View.GONE);
        }
        // Runs after isEdit is set, because the detail response reads isEdit to decide whether to
        // load the sessions.
        loadDetail();
    }

    private void loadDetail()
    {
        // The user id comes from preferences; appending "" turns the stored value into a String.
        presenter.sellerGetGroupbuyDetail(PrefsUtils.get("user_id", "") + "", seckillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this)
                {
                    @Override
                    public void onNext(Object result)
                    {
                        handleResponse((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry()
                    {
                        // A retry restores the content view and sends the same request again.
                        showContent();
                        loadDetail();
                    }

                    public void handleResponse(Map<String, Object> result)
                    {
                        // Numbers arrive as doubles, so a ret of 200.0 prints as "200.0" and the
                        // replace turns it into "200"; code 0.0 becomes "0" the same way.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";

                        switch (ret)
                        {
                            case "200":
                                // Success needs both ret "200" and code "0"; any other result only
                                // shows the server's msg.
                                if (code.equals("0"))
                                {
                                    Map<String, Object> res = (Map<String, Object>) data.get("result");
                                    // Under "list" this response holds a single map for the entry,
                                    // not a list.
                                    Map<String, Object> item = (Map<String, Object>) res.get("list");
                                    bindDetail(item);
                                    if (isEdit)
                                    {
                                        // Only edit mode needs the session choices. The call comes
                                        // after bindDetail so fieldId is already set for the match
                                        // in loadFieldList.
                                        loadFieldList();
                                    }
                                } else
                                {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    private void bindDetail(Map<String, Object> item)
    {
        // Kept for saveSeckill, which edits the entry by sku id, while delete uses seckillId.
        skuId = item.get("sku_id") + "";
        //商品图片
        Glide.with(MyApplication.getContext())
                .load(item.get("goods_image") + "")
                .placeholder(R.mipmap.place)
                .dontAnimate()
                .into(iv);
        //商品名称
        tvName.setText(item.get("goods_name") + "");
        //商品价格
        tvPrice.setText("¥" + item.get("groupbuy_price"));
        //销量
        tvSale.setText("总销量：" + item.get("goods_sale"));
        //库存
        tvStock.setText("库存：" + item.get("goods_store_nums"));
        //秒杀价
        etSeckillPrice.setText(item.get("groupbuy_price") + "");
        //秒杀数量
        etSekillNum.setText((item.get("groupbuy_store_total") + "").replace(".0", ""));
        //货号
        tvGoodNo.setText(item.get("sku_no") + "");
        //出售价
        tvSellPrice.setText("¥" + item.get("sell_price"));
        //场次
        fieldId=item.get("time_id") + "";
        // The detail's session becomes the committed one until the popup confirms another.
        fieldName=item.get("time_name") + "";
        tvField.setText(fieldName);
        //开始时间
        String startTimeString = item.get("start_time") + "";
        try
        {
            // A parse failure is only logged; the raw text is still shown and is what save will
            // send.
            startDate = dateFormat.parse(startTimeString);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        tvTimeStart.setText(startTimeString);
        //结束时间
        String endTimeString = item.get("end_time") + "";
        try
        {
            endDate = dateFormat.parse(endTimeString);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        tvTimeEnd.setText(endTimeString);
        //商品规格
        List<String> specList = (List<String>) item.get("spec_val");
        if (specList != null && specList.size() > 0)
        {
            this.specList.addAll(specList);
        }
        specAdapter.notifyDataSetChanged();
    }

    /**
     * All five bound click targets route here through the generated binding.
     */
    @OnClick({R.id.ll_back, R.id.tv_down, R.id.ll_field, R.id.tv_time_start, R.id.tv_time_end})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_field:
                // The keyboard is hidden before the popup or picker opens so it does not cover
                // them.
                if (isEdit)
                {
                    KeyboardUtils.hideKeyboard(this);
                    showFieldPopup();
                }
                break;
            //开始时间
            case R.id.tv_time_start:
                if (isEdit)
                {
                    KeyboardUtils.hideKeyboard(this);
                    showDatePicker(true);
                }
                break;
            //结束时间
            case R.id.tv_time_end:
                if (isEdit)
                {
                    KeyboardUtils.hideKeyboard(this);
                    showDatePicker(false);
                }
                break;
            case R.id.tv_down:
                // The same button saves in edit mode and deletes in view mode.
                if (isEdit)
                {
                    submitSeckill();
                } else
                {
                    deleteSeckill();
                }
                break;
        }
    }

    //保存修改
    private void submitSeckill()
    {
        // Both boxes must be non-empty and neither may parse to zero. For example, "0.00" parses
        // to 0.0 and is rejected, and so is a quantity of "0". The dates are taken from the text
        // views, not from startDate and endDate.
        String priceString = etSeckillPrice.getText().toString();
        String num = etSekillNum.getText().toString();
        if (TextUtils.isEmpty(priceString) || TextUtils.isEmpty(num))
        {
            ToastUtils.showShort(getApplicationContext(), "请先完善信息");
            return;
        }
        double price = Double.valueOf(priceString);
        if (price == 0)
        {
            ToastUtils.showShort(getApplicationContext(), "无效的秒杀价格");
            return;
        }
        int stock = Integer.valueOf(num);
        if (stock == 0)
        {
            ToastUtils.showShort(getApplicationContext(), "无效的秒杀数量");
            return;
        }
        // The price goes out as typed, so "9.90" is sent as "9.90", not as a reformatted double.
        saveSeckill(skuId, priceString, num, tvTimeStart.getText().toString(), tvTimeEnd.getText().toString(), fieldId);
    }

    //保存修改
    private void saveSeckill(final String skuId, final String price, final String stock, final String startTime, final String endTime, final String fieldId)
    {
        // The parameters are final so that onRetry can resend exactly the values that were
        // validated, even if the inputs have changed since.
        presenter.goodsAddGroupbuy(
                PrefsUtils.get("user_id", "") + "",
                skuId,
                price,
                stock,
                startTime,
                endTime,
                fieldId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this)
                {
                    @Override
                    public void onNext(Object result)
                    {
                        handleResponse((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry()
                    {
                        showContent();
                        saveSeckill(skuId, price, stock, startTime, endTime, fieldId);
                    }

                    public void handleResponse(Map<String, Object> result)
                    {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";

                        switch (ret)
                        {
                            case "200":
                                // The server's msg is shown for every ret of 200; only code "0"
                                // also sets RESULT_OK and closes, so the caller can tell to
                                // refresh.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0"))
                                {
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

    //获取秒杀场次列表
    private void loadFieldList()
    {
        // The response is handled after bindDetail, so fieldId is already set for the match below.
        presenter.sellerGetTime(PrefsUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this)
                {
                    @Override
                    public void onNext(Object result)
                    {
                        handleResponse((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry()
                    {
                        showContent();
                        loadFieldList();
                    }

                    public void handleResponse(Map<String, Object> result)
                    {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";

                        switch (ret)
                        {
                            case "200":
                                if (code.equals("0"))
                                {
                                    Map<String, Object> res = (Map<String, Object>) data.get("result");
                                    // Here "list" is a real list of session maps, each read for
                                    // "id", and for "time" when confirmed.
                                    List<Map<String, Object>> fieldString = (List<Map<String, Object>>) res.get("list");
                                    if (fieldString != null && fieldString.size() > 0)
                                    {
                                        fieldList.addAll(fieldString);
                                        for (int i = 0; i < fieldString.size(); i++)
                                        {
                                            // The first row whose id, as a string, equals fieldId
                                            // becomes the committed index; with no match
                                            // selectedFieldIndex keeps its value, -1 on first
                                            // load.
                                            if ((fieldString.get(i).get("id") + "").equals(fieldId))
                                            {
                                                selectedFieldIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    // The highlight is pushed to the adapter even when the list
                                    // came back empty.
                                    fieldAdapter.setSelectedPosition(selectedFieldIndex);
                                } else
                                {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    private void deleteSeckill()
    {
        // Deletion is by seckillId; on success it closes with RESULT_OK just like a save.
        presenter.groupbuyGoodsDown(PrefsUtils.get("user_id", "") + "", seckillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this)
                {
                    @Override
                    public void onNext(Object result)
                    {
                        handleResponse((Map<String, Object>) result);
                    }

                    @Override
                    public void onRetry()
                    {
                        showContent();
                        deleteSeckill();
                    }

                    public void handleResponse(Map<String, Object> result)
                    {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";

                        switch (ret)
                        {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0"))
                                {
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

    //选择场次
    private void showFieldPopup()
    {
        // The dismiss listener cleared the highlight, so the committed index is restored before
        // showing.
        fieldAdapter.setSelectedPosition(selectedFieldIndex);
        // A focusable popup with a background set closes on an outside touch or back, which runs
        // the dismiss listener.
        fieldPopup.setFocusable(true);
        fieldPopup.setBackgroundDrawable(new BitmapDrawable());
        fieldPopup.setAnimationStyle(R.style.popupAnimation);
        // Anchored to the bottom of the window, at full width.
        fieldPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
        // The dimming view is shown here and hidden by the dismiss listener.
        viewBg.setVisibility(View.VISIBLE);
    }

    //选择日期
    private void showDatePicker(final boolean isStart)
    {
        // A new year-month-day picker is built on each call; isStart chooses which label it fills.
        pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
        {

            @Override
            public void onTimeSelect(Date date, View v)
            {//选中事件回调
                if (isStart)
                {//开始时间
                    // A start date is accepted only if it is not after endDate, so a
                    // start on the same day as the end passes. The bound is the current end date,
                    // loaded or picked since then.
                    if (endDate != null)
                    {//判断开始时间是否不晚于结束时间
                        if (date.getTime() <= endDate.getTime())
                        {
                            startDate = date;
                            tvTimeStart.setText(formatDate(date));
                        } else
                        {
                            ToastUtils.showShort(getApplicationContext(), "无效的开始时间");
                        }
                    } else
                    {
                        startDate = date;
                        tvTimeStart.setText(formatDate(date));
                    }
                } else
                {//结束时间
                    if (startDate != null)
                    {
                        // An end date mirrors the start rule: it must not be before the current
                        // startDate.
                        if (date.getTime() >= startDate.getTime())
                        {
                            endDate = date;
                            tvTimeEnd.setText(formatDate(date));
                        } else
                        {
                            ToastUtils.showShort(getApplicationContext(), "无效的结束时间");
                        }
                    } else
                    {
                        endDate = date;
                        tvTimeEnd.setText(formatDate(date));
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        pickerView.show();
    }

    private String formatDate(Date date)
    {
        // Uses the same yyyy-MM-dd pattern the loaded dates were parsed with.
        return dateFormat.format(date);
    }
}
