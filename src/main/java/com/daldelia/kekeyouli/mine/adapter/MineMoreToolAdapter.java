/*
 * Flattens groups of tools into one row list in which each group name row is followed by that
 * group's entries, and draws the two kinds of row with different layouts. buildRows does the
 * flattening at construction and again on setData. getItemViewType picks the layout from the row's
 * class. Only entry rows forward clicks, passing the ListBean to the AdapterListener.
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
import com.daldelia.kekeyouli.mine.networks.respond.MineMoreToolRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多工具：每组先显示组名，再显示组内条目；点击条目把 ListBean 交给 listener
 */
public class MineMoreToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private AdapterListener adapterListener;
    // 展开后的行：MineMoreToolRespond（组名）或 MineMoreToolRespond.ListBean（条目）
    private List<Object> rows = new ArrayList<>();

    public MineMoreToolAdapter(Context mContext, List<MineMoreToolRespond> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.adapterListener = adapterListener;
        buildRows(list_object);
    }

    public void setData(List<MineMoreToolRespond> list_object) {
        buildRows(list_object);
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds rows from scratch. A null list leaves no rows, a null group is skipped, and a group
     * whose entry list is null still gets its name row. Example: group A with two entries and
     * group B with one give rows [A, a1, a2, B, b1], so getItemCount returns 5.
     */
    private void buildRows(List<MineMoreToolRespond> list_object) {
        rows.clear();
        if (list_object == null) {
            return;
        }
        for (MineMoreToolRespond group : list_object) {
            if (group == null) {
                continue;
            }
            rows.add(group);
            if (group.getList() != null) {
                rows.addAll(group.getList());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's class alone decides the view type, so rows must hold only MineMoreToolRespond
        // groups or ListBean entries.
        return rows.get(position) instanceof MineMoreToolRespond ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_more_tool_group, parent, false);
            return new GroupViewHold(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_more_tool_item, parent, false);
        return new ItemViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object row = rows.get(position);
        // The holder type follows getItemViewType for this position, so the casts of row below
        // always match it.
        if (holder instanceof GroupViewHold) {
            String name = ((MineMoreToolRespond) row).getName();
            // 组名行不可点击
            ((GroupViewHold) holder).group_name.setText(name == null ? "" : name);
        } else {
            final MineMoreToolRespond.ListBean bean = (MineMoreToolRespond.ListBean) row;
            ((ItemViewHold) holder).item_name.setText(bean.getName() == null ? "" : bean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        // position counts group rows too. In the example above, clicking b1
                        // reports position 4, not its index 0 inside group B.
                        adapterListener.setItemClickListener(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class GroupViewHold extends RecyclerView.ViewHolder {
        private TextView group_name;

        public GroupViewHold(View itemView) {
            super(itemView);
            group_name = itemView.findViewById(R.id.group_name);
        }
    }

    class ItemViewHold extends RecyclerView.ViewHolder {
        private TextView item_name;

        public ItemViewHold(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
        }
    }
}
