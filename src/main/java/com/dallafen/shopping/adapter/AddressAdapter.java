/*
 * Shows a list of delivery addresses, one row per map, with keys full_name, tel, prov, city, area,
 * address, house_number, id and is_default. The adapter holds the caller's list itself, so the
 * caller changes that list and then notifies the adapter. Each bound row wires its default, delete
 * and edit areas to the single OnAddressActionListener, which must be set before any of them is
 * tapped. The adapter changes no data itself; the listener updates the list and refreshes.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, Object>> addressList;
    private OnAddressActionListener listener;

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public AddressAdapter(Context mContext, List<Map<String, Object>> mAddressList) {
        this.context = mContext;
        this.addressList = mAddressList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> map = addressList.get(position);
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        // is_default is turned into text so the check below matches both the string "1" and the
        // number 1. A value stored as 1.0 gives "1.0" and shows as not default, and a missing key
        // gives the text "null".
        final String isDefault = "" + map.get("is_default");
        final String id = "" + map.get("id");


        addressViewHolder.nameView.setText("" + map.get("full_name"));
        addressViewHolder.numberView.setText("" + map.get("tel"));
        // Province, city and district are joined with no separator, then street and house number
        // follow after spaces, e.g. Zhejiang, Hangzhou, Xihu, Some Rd, 12 gives
        // "ZhejiangHangzhouXihu Some Rd 12".
        addressViewHolder.addressView.setText(map.get("prov").toString() + map.get("city").toString() + map.get("area").toString() + " " + map.get("address") + " " + map.get("house_number"));

        // The position and id captured here belong to this bind; a recycled holder gets new
        // listeners on its next bind, and those replace these.
        addressViewHolder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSetDefault(position, id);
            }
        });
        addressViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position, id);
            }
        });
        addressViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(id);
            }
        });

        // Both branches set colour and icon, since a recycled holder may still show the other
        // state.
        if (isDefault.equals("1")) {
            addressViewHolder.defaultView.setTextColor(Color.parseColor("#40a2fe"));
            addressViewHolder.checkView.setImageResource(R.mipmap.xiangqing_gou);
        } else {
            addressViewHolder.defaultView.setTextColor(Color.parseColor("#a9a9a9"));
            addressViewHolder.checkView.setImageResource(R.mipmap.gouwuche_quan);
        }
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Looks up each row view once by id and scales the row with AutoUtils before the adapter binds
     * it.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout addressLayout;
        private AutoLinearLayout defaultLayout;
        private AutoLinearLayout editLayout;
        private AutoLinearLayout deleteLayout;

        private TextView nameView;
        private TextView numberView;
        private TextView addressView;
        private TextView defaultView;

        private ImageView checkView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_address_layout);
            defaultLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_address_default_layout);
            editLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_address_edit_layout);
            deleteLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_address_delete_layout);

            nameView = (TextView) itemView.findViewById(R.id.item_address_name);
            numberView = (TextView) itemView.findViewById(R.id.item_address_number);
            addressView = (TextView) itemView.findViewById(R.id.item_address_address);
            defaultView = (TextView) itemView.findViewById(R.id.item_address_default);
            checkView = (ImageView) itemView.findViewById(R.id.item_address_check);

            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Callbacks for the three row actions. Delete and set-default also get the adapter position so
     * the host can update that row; edit needs only the id.
     */
    public interface OnAddressActionListener {
        void onSetDefault(int position, String id);

        void onDelete(int position, String id);

        void onEdit(String id);
    }
}
