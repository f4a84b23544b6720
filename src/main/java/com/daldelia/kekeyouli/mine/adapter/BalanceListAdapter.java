/*
 * Shows one row per record with its title, amount, time and an optional status, and hands a
 * clicked record and its position to the AdapterListener given at construction. setData replaces
 * the rows with a private copy of the caller's list and redraws every row, so the rows change only
 * through setData. A null list gives no rows, and a null title, amount or time shows as empty
 * text.
 */
package com.daldelia.kekeyouli.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceAllRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细 / 订单列表：标题、金额、时间、状态
 */
public class BalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BalanceAllRespond.ListBean> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;

    public BalanceListAdapter(Context mContext, List<BalanceAllRespond.ListBean> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        setData(list_object);
        this.adapterListener = adapterListener;
    }

    /**
     * 保存一份列表的拷贝并刷新：页面清空自己的列表后，到下次 setData 之前这里的行不变
     */
    public void setData(List<BalanceAllRespond.ListBean> list_object) {
        // Because of the copy, a page that clears or refills its own list between refreshes cannot
        // change what getItemCount counts or onBindViewHolder reads. BalanceFragment does exactly
        // that with its mList before calling setData again.
        this.list_object = list_object == null ? new ArrayList<BalanceAllRespond.ListBean>() : new ArrayList<>(list_object);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_balance_item, parent, false);
        return new MyViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BalanceAllRespond.ListBean item = list_object.get(position);
        MyViewHold myViewHold = (MyViewHold) holder;
        myViewHold.item_title.setText(text(item.getTitle()));
        myViewHold.item_money.setText(text(item.getMoney()));
        myViewHold.item_time.setText(text(item.getTime()));
        // An empty or null status hides the view. The other branch sets it back to VISIBLE because
        // holders are recycled, and a row hidden earlier would otherwise stay hidden.
        if (TextUtils.isEmpty(item.getStatus())) {
            myViewHold.item_status.setVisibility(View.GONE);
        } else {
            myViewHold.item_status.setVisibility(View.VISIBLE);
            myViewHold.item_status.setText(item.getStatus());
        }
        myViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing. item and position are the values
                // captured at this bind.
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

    private String text(String s) {
        return s == null ? "" : s;
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        private TextView item_title;
        private TextView item_money;
        private TextView item_time;
        private TextView item_status;

        public MyViewHold(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_money = itemView.findViewById(R.id.item_money);
            item_time = itemView.findViewById(R.id.item_time);
            item_status = itemView.findViewById(R.id.item_status);
        }
    }
}
