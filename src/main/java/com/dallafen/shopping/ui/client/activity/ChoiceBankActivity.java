/*
 * Shows a fixed list of bank names and hands the tapped one back to whichever screen started this
 * activity for a result. onCreate inflates the layout, binds views through Butter Knife and then
 * fills the list. A selection puts the name under the "bankName" extra with RESULT_OK and closes
 * the screen, while the back button closes it without setting a result.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BankAdapter;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

//选择银行列表页面
public class ChoiceBankActivity extends BaseActivity{
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.choice_back_list)
    RecyclerView choiceBackList;

    private List<String> bankNames;
    private BankAdapter bankAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up barTitleTxt and
        // choiceBackList in it.
        setContentView(R.layout.activity_choice_bank);
        ButterKnife.bind(this);
        setupBankList();
    }

    private void setupBankList() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("银行列表");
        bankNames = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        choiceBackList.setLayoutManager(layoutManager);
        bankAdapter = new BankAdapter();
        bankNames.add("中国银行");
        bankNames.add("中国工商银行");
        bankNames.add("中国建设银行");
        bankNames.add("中国农业银行");
        bankNames.add("中国民生银行");
        bankNames.add("中国邮政储蓄银行");
        bankNames.add("招商银行");
        bankNames.add("交通银行");
        bankNames.add("华夏银行");
        bankNames.add("兴业银行");
        bankNames.add("广发银行");
        bankNames.add("中信银行");
        bankNames.add("杭州银行");
        bankNames.add("上海浦东发展银行");
        // The adapter gets the complete list before it is attached, so the first layout pass
        // already shows all fourteen banks.
        bankAdapter.setData(bankNames);
        choiceBackList.setAdapter(bankAdapter);

        bankAdapter.setOnItemListener(new BankAdapter.OnBankSelectListener() {
            @Override
            public void onBankSelected(String bankName) {
                // The launching intent is reused as the result, so any extras the caller sent come
                // back alongside bankName.
                Intent intent = getIntent();
                intent.putExtra("bankName", bankName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.bar_return_but})
    public void onViewClicked(){
        // No setResult is called here, so the caller receives RESULT_CANCELED and no bank name.
        finish();
    }
}
