/*
 * Lists bank names as plain strings through BaseRecyclerAdapter and reports the tapped name to an
 * OnBankSelectListener. Its setOnItemListener takes that listener type, so it overloads the base
 * method rather than replacing it. The base click listener stays unset unless the base method is
 * also called.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BankAdapter extends BaseRecyclerAdapter<String> {

    private Context context;
    private OnBankSelectListener listener;

    public void setOnItemListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position, String item) {
        ((BankViewHolder) holder).nameView.setText(item);

        ((BankViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the holder's text view at tap time, which is the
                // string last bound to that holder.
                listener.onBankSelected(((BankViewHolder) holder).nameView.getText().toString());
            }
        });
    }

    /**
     * Extends the base Holder, so the row is scaled with AutoUtils before the views are looked up.
     */
    class BankViewHolder extends Holder {

        private AutoLinearLayout layout;
        private TextView nameView;
        private ImageView logoView;

        public BankViewHolder(View itemView) {
            super(itemView);
            layout = (AutoLinearLayout) itemView.findViewById(R.id.item_bank_layout);
            nameView = (TextView) itemView.findViewById(R.id.item_bank_name);
            logoView = (ImageView) itemView.findViewById(R.id.item_bank_img);
        }
    }

    public interface OnBankSelectListener {
        void onBankSelected(String bank);
    }
}
