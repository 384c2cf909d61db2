/*
 * Shows saved bank cards, one row per map, with keys bankname and cardnum, and hands the tapped
 * card's whole map to an OnCardClickListener. The caller's list is held directly, and its size is
 * the item count. Rows alternate backgrounds by position, which relies on each holder remembering
 * the background its layout started with.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class BankCardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, Object>> cardList;
    private OnCardClickListener listener;

    public BankCardAdapter(Context mContext, List<Map<String, Object>> mCardList) {
        this.context = mContext;
        this.cardList = mCardList;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String cardNumber = "" + cardList.get(position).get("cardnum");
        // Only the last four characters are shown, e.g. cardnum 6222020200112233 gives 2233.
        String cardLast = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());

        ((BankCardViewHolder) holder).nameView.setText("" + cardList.get(position).get("bankname"));
        ((BankCardViewHolder) holder).numberView.setText(cardLast);

        // Odd rows get the green background, and even rows get back the layout's own background,
        // since holders are recycled.
        if (position % 2 == 1) {
            ((BankCardViewHolder) holder).backLayout.setBackgroundResource(R.drawable.bg_bank_card_green);
        } else {
            ((BankCardViewHolder) holder).backLayout.setBackgroundDrawable(((BankCardViewHolder) holder).defaultBackground);
        }

        ((BankCardViewHolder) holder).backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the map again at click time, using the position captured at bind, so the
                // listener gets whatever entry is at that index then.
                listener.onCardClick(cardList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Looks each view up once by id and scales the row with AutoUtils.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {

        private AutoRelativeLayout backLayout;
        /**
         * The background from the inflated layout, kept before any bind can replace it so that
         * even rows can be reset to it.
         */
        private Drawable defaultBackground;
        private CircleImageView logoView;
        private TextView nameView;
        private TextView englishNameView;
        private TextView numberView;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            backLayout = (AutoRelativeLayout) itemView.findViewById(R.id.item_bank_back_layout);
            // Must be read before any setBackgroundResource call, or the green drawable would be
            // taken as the default.
            defaultBackground = backLayout.getBackground();
            logoView = (CircleImageView) itemView.findViewById(R.id.item_bank_log_img);
            nameView = (TextView) itemView.findViewById(R.id.item_bank_name);
            englishNameView = (TextView) itemView.findViewById(R.id.item_bank_english_name);
            numberView = (TextView) itemView.findViewById(R.id.item_bank_number);

            AutoUtils.auto(itemView);
        }
    }

    public interface OnCardClickListener {
        void onCardClick(Map<String, Object> card);
    }
}
