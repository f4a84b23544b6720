/*
 * Lists CountryInfoList items in a RecyclerView, one text row each showing getCn(), and reports a
 * tapped row to the AdapterClickListener with its position and item. Every row uses the single
 * VIEWTILE type, and setData swaps in a new list and redraws all rows.
 */
package com.daldelia.kekeyouli.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.intefaces.AdapterClickListener;
import com.daldelia.kekeyouli.login.model.CountryInfoList;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its inflate branch.
     */
    private int VIEWTILE = 1;
    private List<CountryInfoList> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public AreaAdapter(Context mContext, List<CountryInfoList> list_object, AdapterClickListener adapterClickListener) {
        this.mContext = mContext;
        // Keeps the caller's list itself, so later changes to that list show on the next bind or
        // notify.
        this.list_object = list_object;
        this.adapterClickListener = adapterClickListener;
    }

    public void setData(List<CountryInfoList> list_object) {
        this.list_object = list_object;
        // Rebinds every row, because the whole list reference may have changed.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHold myViewHold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_area, parent, false);
            myViewHold = new MyViewHold(view);
        }
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyViewHold) holder).area_name.setText(list_object.get(position).getCn());
        ((MyViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound to report both the index and
                // the item.
                adapterClickListener.setOnItemClickListener(position, list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEWTILE;
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        private TextView area_name;

        public MyViewHold(View itemView) {
            super(itemView);
            area_name = itemView.findViewById(R.id.area_name);
        }
    }
}
