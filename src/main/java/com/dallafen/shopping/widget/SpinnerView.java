/*
 * Dropdown selector: a text with an arrow that, once data is set, opens a PopupWindow list below
 * itself when tapped. setMyData or setDataWithTitle has to run first; each stores the list, builds
 * the adapter, sets the shown text and attaches the click handler that calls showDropdown. Picking
 * a row writes it to the text, passes it to the listener if one is set, and dismisses the popup.
 * The items field is shared by the adapter and by the row click handler.
 */
package com.dallafen.shopping.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.DakaSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerView extends LinearLayout {

    //当前窗口
    private PopupWindow popupWindow;
    //下拉布局
    private LinearLayout dropdownLayout;
    //下拉框中的ListView容器
    private ListView dropdownList;
    //弹出按钮布局
    private View triggerView;
    //下拉数据
    private List<String> items = new ArrayList<>();
    //弹出按钮选中的数据
    private TextView selectedText;
    //弹出按钮右下的三角
    private ImageView arrowImage;
    //下拉框中的数据适配器
    private DakaSpinnerAdapter adapter;
    //自定义一个下拉项被选中的监听接口
    private OnItemSelectListener listener;

    private Context context;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout and binds the text and arrow views used by setMyData.
        triggerView = inflater.inflate(R.layout.layout_spinner, this);

        selectedText = (TextView) findViewById(R.id.text_spinner);
        arrowImage= (ImageView) findViewById(R.id.image_spinner);

    }

    public OnItemSelectListener getOnItemSelectListener() {
        return listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemSelectListener {
        public void onItemSelected(String item);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setMyData(List<String> items){
        //初始化数据和适配器
        this.items = items;
        // A new adapter is built on each call, and the next popup uses whichever adapter is
        // current.
        adapter = new DakaSpinnerAdapter(context, this.items);
        //默认选中第一条
        selectedText.setText((CharSequence) adapter.getItem(0));

        // triggerView is this view itself, because inflate with a non-null root attaches the
        // layout to it and returns the root, so a tap anywhere on the spinner opens the list; each
        // call replaces the earlier click listener.
        triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropdown(v);
            }
        });
    }

    public void setDataWithTitle(List<String> items, String title){
        //初始化数据和适配器
        this.items = items;
        // Same as setMyData, except the shown text is the caller's title instead of the first
        // item.
        adapter = new DakaSpinnerAdapter(context, this.items);
        //显示传入的标题
        selectedText.setText((CharSequence) title);

        triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropdown(v);
            }
        });
    }

    public void showDropdown(View view){
        //初始化下拉布局
        dropdownLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mypinner_dropdown, null);
        dropdownList = (ListView) dropdownLayout.findViewById(R.id.listView);
        //下拉框中的数据
        dropdownList.setAdapter(adapter);

        popupWindow = new PopupWindow(view);
        // The width matches the spinner; the height is a fixed 300 pixels, not converted from dp.
        popupWindow.setWidth(getWidth());
        popupWindow.setHeight(300);
        // A background together with outside touch and focus lets a tap outside the popup or the
        // back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(dropdownLayout);
        //展示
        popupWindow.showAsDropDown(view, 0, 0);

        //下拉框中的每个item的点击事件
        dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //第一步先设置弹出按钮的文字
                selectedText.setText((CharSequence) items.get(position));
                //第二步如果有外界定义的监听接口，就再调用外界的
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
                //第三步隐藏弹出框
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }
}
