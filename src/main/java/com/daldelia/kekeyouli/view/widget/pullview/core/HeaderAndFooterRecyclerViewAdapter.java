/*
 * Adapter that presents header views, then the inner adapter's items, then footer views, as one
 * list. Positions are offset by the header count in both directions: forwarded inner notifications
 * add it, and binding subtracts it. Each header or footer gets its own view type from a reserved
 * negative range, so onCreateViewHolder can map a type straight back to its View. Header and
 * footer rows use fixed, non-recycled holders that are never bound.
 */
package com.daldelia.kekeyouli.view.widget.pullview.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个 Adapter，在前后加上头部和底部 View；内部 Adapter 的数据变化会转发出去。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 头部、底部的 viewType：TYPE_HEADER + i、TYPE_FOOTER + i，内部 Adapter 的 viewType 不变
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header i gets type Integer.MIN_VALUE + i and footer i gets Integer.MIN_VALUE + 1000 + i;
     * e.g. the second footer is Integer.MIN_VALUE + 1001. Headers must stay under 1000, and inner
     * types must stay outside these ranges.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    /**
     * Forwards the inner adapter's changes to this adapter's observers, shifted past the headers;
     * e.g. with 2 headers, an insert at inner position 0 becomes an insert at position 2.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView 只支持移动一项，多项时整体刷新
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Registering at construction makes every later inner change reach this wrapper's
        // observers.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A full refresh is used because the positions of every following row shift.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        // Refreshes only when the view was actually in the list.
        if (mFooterViews.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // Footers start right after the headers and the inner items; e.g. 1 header and 10 items
        // put the first footer at position 11.
        int footerStart = getHeaderViewsCount() + mInnerAdapter.getItemCount();
        return position >= footerStart && position < footerStart + getFooterViewsCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        int headerCount = getHeaderViewsCount();
        if (position < headerCount) {
            return TYPE_HEADER + position;
        } else if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        } else {
            // The footer index is the position minus the headers and inner items; e.g. position 11
            // with 1 header and 10 items gives TYPE_FOOTER + 0.
            return TYPE_FOOTER + (position - headerCount - innerCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range checks map a type back to its list index; any other type belongs to the inner
        // adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderViewsCount()) {
            // The holder wraps the same View object that was added to the list.
            return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFooterViewsCount()) {
            return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderViewsCount();
        // Header and footer holders have no data to bind, so only inner positions are passed on,
        // shifted back by the header count.
        if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = getHeaderViewsCount();
        // The payload variant follows the same rule, so partial updates from the forwarded
        // onItemRangeChanged reach the inner adapter.
        if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount, payloads);
        }
    }

    // 头部、底部 View 只能有一个父布局
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // 不进回收池，避免同一个 View 对应多个 ViewHolder
            setIsRecyclable(false);
        }
    }
}
