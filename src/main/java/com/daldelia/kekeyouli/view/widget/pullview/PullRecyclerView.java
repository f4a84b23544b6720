/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, adds a footer text view through
 * HeaderAndFooterRecyclerViewAdapter, and drives refresh and load-more through OnPullListener. A
 * pull sets the flags and calls onRefresh. Scrolling down, or the footer being attached, calls
 * checkLoadMore, which calls onLoadMore when the flags allow it. The caller must end every request
 * with finishLoad, which clears mLoading; until then no further load-more fires. updateFooter
 * keeps the footer's visibility and text in step with the flags and the inner item count.
 */
package com.daldelia.kekeyouli.view.widget.pullview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.view.widget.pullview.core.HeaderAndFooterRecyclerViewAdapter;
import com.daldelia.kekeyouli.view.widget.pullview.core.HeaderSpanSizeLookup;

/**
 * 下拉刷新 + 上拉加载更多的列表。
 * 下拉调用 onRefresh；列表滑到底部（底部 View 显示出来）时调用 onLoadMore，
 * 调用方处理完后用 finishLoad(more) 结束，more 为 false 时不再加载更多。
 */
public class PullRecyclerView extends SwipeRefreshLayout {
    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    private TextView mFooterView;
    private OnPullListener mOnPullListener;

    private boolean mLoadMoreEnabled = true; // enableLoadMore
    private boolean mHasMore = true;         // finishLoad(false) 后为 false
    private boolean mLoading = false;        // 正在刷新或加载更多
    private boolean mLoadingMore = false;    // 正在加载更多
    /**
     * -1 never equals an item count, so it means that no load-more has run since the data started
     * over.
     */
    private int mLastLoadCount = -1;         // 上次加载更多时的条目数，避免同样的数据反复触发

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorPrimary);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 底部 View
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterView.setTextColor(getResources().getColor(R.color.color_999999));
        // Converts 12 dp to pixels; e.g. at a density of 2.0 this is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mFooterView.setPadding(0, padding, 0, padding);
        // RecyclerView.LayoutParams are used because the footer becomes an item view of the
        // RecyclerView.
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView.setText(TEXT_LOADING);

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新重新打开加载更多
                mHasMore = true;
                mLastLoadCount = -1;
                // Without a listener nothing would ever call finishLoad, so the spinner is stopped
                // here.
                if (mOnPullListener == null) {
                    setRefreshing(false);
                    return;
                }
                // mLoading blocks load-more while the refresh runs, and mLoadingMore false tells
                // finishLoad that this request was a refresh.
                mLoading = true;
                mLoadingMore = false;
                updateFooter();
                mOnPullListener.onRefresh(mRecyclerView);
            }
        });

        // 用户向上滑到底部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can bring the footer into view. Passing true skips the
                // repeated-count check, so a fresh scroll can request more even when the last load
                // added no items.
                if (dy > 0) {
                    checkLoadMore(true);
                }
            }
        });
        // 底部 View 显示出来（布局时），放到下一帧再处理，避免在布局中改数据
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Layout can attach the footer without any scrolling, e.g. when a short list fits
                // on screen, so this case is checked here.
                if (view == mFooterView) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            checkLoadMore(false);
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        // A new layout manager needs the span lookup again; otherwise a grid would give the footer
        // only one cell.
        setSpanSizeLookup();
    }

    /**
     * 包一层 HeaderAndFooterRecyclerViewAdapter，加上底部的加载更多
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The caller's adapter becomes the inner adapter. mAdapter's own count includes the
        // footer, so item counts in this class are taken from getInnerAdapter.
        mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mAdapter.addFooterView(mFooterView);
        // Observes the wrapper, which forwards the inner adapter's changes, so the footer is shown
        // or hidden as items appear or vanish; e.g. clearing the list hides it.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateFooter();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateFooter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateFooter();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // setLayoutManager may have run before any adapter existed, when setSpanSizeLookup does
        // nothing, so the lookup is set again here.
        setSpanSizeLookup();
        updateFooter();
    }

    public void setPullToRefresh(boolean enable) {
        // Disabling the SwipeRefreshLayout turns off only the pull gesture; load-more is
        // controlled separately.
        setEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        updateFooter();
    }

    public void setOnPullListener(OnPullListener listener) {
        mOnPullListener = listener;
    }

    /**
     * 结束当前的刷新或加载更多；more 为 false 时不再加载更多，为 true 时重新打开
     */
    public void finishLoad(boolean more) {
        // Stops the spinner for either kind of request.
        setRefreshing(false);
        if (!mLoadingMore) {
            // 结束的是刷新，数据重新开始
            mLastLoadCount = -1;
        }
        mLoading = false;
        mLoadingMore = false;
        // E.g. finishLoad(false) after the last page sets mHasMore to false. That switches the
        // footer to TEXT_NO_MORE and blocks checkLoadMore until a refresh or finishLoad(true).
        mHasMore = more;
        updateFooter();
    }

    private void checkLoadMore(boolean byScroll) {
        // Each condition blocks load-more: it is disabled, there are no more pages, a request is
        // already running, a refresh is in progress, or there is nothing to call.
        if (!mLoadMoreEnabled || !mHasMore || mLoading || isRefreshing()
                || mOnPullListener == null || mAdapter == null) {
            return;
        }
        int count = mAdapter.getInnerAdapter().getItemCount();
        // An empty list shows no footer. A footer that is not attached to the RecyclerView means
        // the bottom of the list is not on screen.
        if (count == 0 || mFooterView.getParent() != mRecyclerView) {
            return;
        }
        // A footer reattach at the same item count would repeat the same request; e.g. after a
        // load-more at 20 items, a reattach at 20 is ignored, but one at 40 fires.
        if (!byScroll && count == mLastLoadCount) {
            return;
        }
        mLastLoadCount = count;
        mLoading = true;
        mLoadingMore = true;
        updateFooter();
        mOnPullListener.onLoadMore(mRecyclerView);
    }

    private void updateFooter() {
        if (mAdapter == null) {
            return;
        }
        // The footer shows only when load-more is enabled and the inner list has items. It reads
        // as loading while more pages may still exist.
        boolean show = mLoadMoreEnabled && mAdapter.getInnerAdapter().getItemCount() > 0;
        mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
        mFooterView.setText(mHasMore ? TEXT_LOADING : TEXT_NO_MORE);
    }

    // 网格布局时底部 View 占满一行
    private void setSpanSizeLookup() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Both an adapter and a grid are needed; with a LinearLayoutManager nothing is set.
        if (mAdapter != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(mAdapter, gridLayoutManager.getSpanCount()));
        }
    }

    public interface OnPullListener {
        void onRefresh(RecyclerView recyclerView);

        void onLoadMore(RecyclerView recyclerView);
    }
}
