/*
 * Builds the app's modal popups (delete and generic confirmation, version update, role choice,
 * category text editing, return-reason picking and recharge info) on one Dialog created in the
 * constructor with the NoDialogTitle style. Each show method inflates a fresh layout, replaces the
 * dialog's content view, sets cancelability and shows it, so a later call takes over whatever the
 * shared dialog was displaying. Results go back through listener fields that callers register
 * beforehand: the delete, return and recharge popups report through the ReasonListener,
 * confirmation through ConfirmListener, role choice through CharacterChooseListener and editing
 * through ClassifyListener.
 */
package com.dallafen.shopping.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DialogReturnAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    /**
     * This single dialog is reused by every show method, so only one popup from this manager can
     * be on screen at a time.
     */
    private Dialog dialog;
    private Context context;
    /**
     * The delete, return and recharge popups share this ReasonListener. Both setLoadingDialog and
     * setReasonListener write here, so whichever is called last is the one that receives results.
     */
    private ReasonListener loadingDialog;
    private ConfirmListener confirmListener;
    private CharacterChooseListener characterListener;
    private ClassifyListener editListener;
    /**
     * Backing list for the return-reason adapter. It is refilled on each showReturnDialog call and
     * read by index when a row is tapped.
     */
    List<String> reasons = new ArrayList<>();
    public void setOnEditClickListener(ClassifyListener editListener) {
        this.editListener = editListener;
    }

    public interface ClassifyListener {
        void onClassifyConfirm(String editContent);

        void onClassifyCancel(String editContent);
    }

    public interface ReasonListener {
        void onReasonSelected(String reason, int which);
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public interface CharacterChooseListener {
        void onAgentChosen();
        void onSellerChosen();
        void onCustomerChosen();
    }

    public DialogManager(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.NoDialogTitle);
    }

    public void setLoadingDialog(ReasonListener loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setReasonListener(ReasonListener reasonListener) {
        this.loadingDialog = reasonListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCharacterListener(CharacterChooseListener characterListener) {
        this.characterListener = characterListener;
    }

    /**
     * 显示删除确认窗口
     */
    public void showDeleteDialog(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_delete_alert, null);
        TextView messageLabel = (TextView) view.findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The content is set and shown before the message and click handlers are filled in; those
        // still take effect because they attach to views already inside the dialog.
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        messageLabel.setText(message);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports the confirmed delete through the ReasonListener with the fixed label
                // "删除" and index 0, so a ReasonListener must be set before the user taps confirm.
                loadingDialog.onReasonSelected("删除", 0);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示确认窗口
     */
    public void showConfirmDialog(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_delete_alert, null);
        TextView messageLabel = (TextView) view.findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        messageLabel.setText(message);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons dismiss first and then call the ConfirmListener, which must be set
                // before either button is tapped.
                confirmListener.onConfirm();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmListener.onCancel();
            }
        });
    }

    /**
     * 显示版本更新窗口
     */
    public void showUpdateDialog(String version, String message, final String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_update_version, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView btnUpdate = (TextView) view.findViewById(R.id.btn_update);
        dialog.setContentView(view);
        // The popup is not cancelable and the update button does not dismiss it, so it stays up
        // until other code dismisses the shared dialog.
        dialog.setCancelable(false);
        dialog.show();
        // For version "2.1" the title reads 新版本v2.1发布.
        tvTitle.setText("新版本v"+version+"发布");
        tvMessage.setText(message);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在外部浏览器中打开下载地址
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 显示角色选择窗口
     */
    public void showCharacterDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_character, null);
        LinearLayout llAgent = (LinearLayout) view.findViewById(R.id.ll_agent);
        LinearLayout llSeller = (LinearLayout) view.findViewById(R.id.ll_seller);
        LinearLayout llCustomer = (LinearLayout) view.findViewById(R.id.ll_customer);
        dialog.setContentView(view);
        // Unlike the other popups, this one can be dismissed by back or by an outside touch, and
        // in that case no listener method is called.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        llAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is optional here: each row dismisses the dialog and then reports
                // its role only if a listener is set.
                if(characterListener!=null) characterListener.onAgentChosen();
            }
        });
        llSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(characterListener!=null) characterListener.onSellerChosen();
            }
        });
        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(characterListener!=null) characterListener.onCustomerChosen();
            }
        });
    }

    /**
     * 显示分类编辑窗口
     */
    public void showEditDialog(String editContent, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_edit_classify, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final EditText etClassify = (EditText) view.findViewById(R.id.et_classify);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        tvTitle.setText(title);
        // Null or empty content shows an empty field without requesting focus. Otherwise the
        // cursor goes to the end; for example, "Fruit" puts the selection at 5.
        etClassify.setText(TextUtils.isEmpty(editContent) ? "" : editContent);
        if (!TextUtils.isEmpty(editContent)) {
            etClassify.requestFocus();
            etClassify.setSelection(editContent.length());
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editListener != null) {
                    // Both buttons hand back the field's current text, so a cancel still reports
                    // whatever the user typed.
                    editListener.onClassifyConfirm(etClassify.getText().toString());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editListener != null) {
                    editListener.onClassifyCancel(etClassify.getText().toString());
                }
            }
        });
    }

    /**
     * 显示订单退货弹窗
     */
    public void showReturnDialog(int reasonid) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_return_goods, null);
        AutoLinearLayout dialog_retreat_btn = (AutoLinearLayout) view.findViewById(R.id.dialog_retreat_btn);
        ListView dialog_return_list = (ListView) view.findViewById(R.id.dialog_return_list);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // 设置对话框大小
        Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        // Requires the constructor's context to be an Activity. The width is set after show() to
        // 70% of the display width; for example, 1080 px gives 756.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.7);
        dialog.getWindow().setAttributes(layoutParams);

        // Clearing first keeps repeated calls from appending duplicate reasons. The five entries
        // fix positions 0 to 4, which the item click reports.
        reasons.clear();
        reasons.add("质量有问题");
        reasons.add("我不想要了");
        reasons.add("颜色不符合");
        reasons.add("与图片不同");
        reasons.add("数量不准确");
        DialogReturnAdapter returnAdapter = new DialogReturnAdapter(context,reasons);
        dialog_return_list.setAdapter(returnAdapter);
        // reasonid is handed to the adapter as its selected position after the adapter is attached
        // to the list.
        returnAdapter.setSelectedPosition(reasonid);
        dialog_retreat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retreat button only dismisses and calls no listener.
                dialog.dismiss();
            }
        });

        dialog_return_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Tapping the third row, for example, reports ("颜色不符合", 2); a ReasonListener must
                // be set beforehand.
                loadingDialog.onReasonSelected(reasons.get(position), position);
            }
        });
    }

    /**
     * 显示充值信息窗口
     */
    public void showRechargeDialog(int imageRes, String recharge_name, String recharge_value) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        ImageView dialog_recharge_img = (ImageView) view.findViewById(R.id.recharge_dialog_img);
        TextView dialog_recharge_name = (TextView) view.findViewById(R.id.recharge_dialog_name);
        TextView dialog_recharge_value = (TextView) view.findViewById(R.id.recharge_dialog_value);
        Button dialog_recharge_return_but = (Button) view.findViewById(R.id.recharge_dialog_return_but);
        // Unlike the other popups, the views are filled in before the content is set and shown.
        dialog_recharge_img.setImageResource(imageRes);
        dialog_recharge_name.setText(recharge_name);
        dialog_recharge_value.setText(recharge_value);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        dialog_recharge_return_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The return button reports an empty reason with index 0 through the
                // ReasonListener, which must be set first.
                loadingDialog.onReasonSelected("", 0);
            }
        });
    }
}
