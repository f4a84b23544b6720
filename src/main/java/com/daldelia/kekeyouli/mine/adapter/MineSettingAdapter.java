/*
 * Lists setting entries by name, and beside the one entry whose key is set_clear it shows the
 * cache size text. The caller supplies the list and the cache size at construction and through
 * setData, which redraws every row. A click hands the entry and its position to the
 * AdapterListener.
 */
package com.daldelia.kekeyouli.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.mine.networks.respond.SettingRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置项列表；清除缓存（set_clear）一行右边显示缓存大小
 */
public class MineSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String KEY_CLEAR = "set_clear";

    private List<SettingRespond.SetListBean> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;
    /**
     * Shown only on the set_clear row; a null input is stored as empty text.
     */
    private String cacheSize = "";

    public MineSettingAdapter(Context mContext, List<SettingRespond.SetListBean> list_object, AdapterListener adapterListener, String cacheSize) {
        this.mContext = mContext;
        // The caller's list is kept by reference, not copied. Changes the caller makes to it
        // appear on the next redraw, so they must be followed by notifyDataSetChanged or setData.
        // A null list keeps the empty default.
        if (list_object != null) {
            this.list_object = list_object;
        }
        this.adapterListener = adapterListener;
        this.cacheSize = cacheSize == null ? "" : cacheSize;
    }

    public void setData(List<SettingRespond.SetListBean> list_object, String cacheSize) {
        this.list_object = list_object == null ? new ArrayList<SettingRespond.SetListBean>() : list_object;
        this.cacheSize = cacheSize == null ? "" : cacheSize;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_setting_item, parent, false);
        return new MyViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SettingRespond.SetListBean item = list_object.get(position);
        MyViewHold myViewHold = (MyViewHold) holder;
        myViewHold.set_name.setText(item.getSet_name() == null ? "" : item.getSet_name());
        // Comparing from the constant side sends a null set_key to the hidden branch instead of
        // throwing.
        if (KEY_CLEAR.equals(item.getSet_key())) {
            myViewHold.set_value.setVisibility(View.VISIBLE);
            myViewHold.set_value.setText(cacheSize);
        } else {
            // Hiding and clearing the value matters because a recycled holder may last have shown
            // the cache size.
            myViewHold.set_value.setVisibility(View.GONE);
            myViewHold.set_value.setText("");
        }
        myViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks are ignored.
                if (adapterListener != null) {
                    adapterListener.setItemClickListener(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        private TextView set_name;
        private TextView set_value;

        public MyViewHold(View itemView) {
            super(itemView);
            set_name = itemView.findViewById(R.id.set_name);
            set_value = itemView.findViewById(R.id.set_value);
        }
    }
}
