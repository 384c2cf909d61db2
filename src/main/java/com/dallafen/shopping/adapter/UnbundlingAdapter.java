/*
 * Lists bound bank cards, each row showing the bank name with the card number's last four digits
 * and an unbind button. Tapping the button passes that card's "id" to the OnUnbindClickListener.
 * The list and context come from the constructor and are read directly on every bind.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class UnbundlingAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, Object>> items;
    private OnUnbindClickListener listener;

    public void setOnUnbindClickListener(OnUnbindClickListener listener) {
        this.listener = listener;
    }

    public UnbundlingAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnbundlingHolder(LayoutInflater.from(context).inflate(R.layout.item_unbundling_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String one = "" + items.get(position).get("bankname");
        String cardnum = "" + items.get(position).get("cardnum");
        // Keeps the last four characters, e.g. cardnum 1234567890 shows "(尾号7890)"; a value
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String numberStr = one + "(尾号" + cardnum.substring(cardnum.length() - 4, cardnum.length()) + ")";
        ((UnbundlingHolder) holder).numberText.setText(numberStr);

        ((UnbundlingHolder) holder).unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnUnbindClickListener must run before any
                // tap; the id is read at tap time using the position captured at bind.
                listener.onUnbindClick("" + items.get(position).get("id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UnbundlingHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView
                unbindButton;

        public UnbundlingHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.unbundling_number);
            unbindButton = (TextView) view.findViewById(R.id.unbundling_but);
            // Rescales the inflated row's sizes through the autolayout library.
            AutoUtils.autoSize(view);
        }
    }

    /**
     * Receives the id as text built by string concatenation, so a missing id arrives as "null".
     */
    public interface OnUnbindClickListener {
        void onUnbindClick(String id);
    }
}
