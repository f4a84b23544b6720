/*
 * Shows one tab of a paged record list: pulling down reloads page 1, and reaching the end loads
 * the next page. Each reply is appended to mList, which the adapter copies on setData. Requests go
 * through request, which subclasses replace, and each reply is checked against mRequestId so only
 * the newest request changes state. Replies that arrive before the view exists stay in mList and
 * the flags, and onViewCreated shows them.
 */
package com.daldelia.kekeyouli.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.adapter.BalanceListAdapter;
import com.daldelia.kekeyouli.mine.model.RefreshTitleEven;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceAllRespond;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.view.widget.pullview.PullRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明细列表的一页标签：下拉刷新，上拉加载下一页。
 * getData() 可以在 Fragment 显示之前调用，数据先保存，界面创建后再显示。
 */
public class BalanceFragment extends Fragment {
    protected String typeOrder = "";
    protected String key = "";
    /**
     * Extra request parameters. The base request reads only the keyword entry, while OrderFragment
     * sends the whole map.
     */
    protected HashMap<String, String> hashMap;

    private PullRecyclerView mPullRecyclerView;
    private TextView mEmptyView;
    private BalanceListAdapter mAdapter;
    private List<BalanceAllRespond.ListBean> mList = new ArrayList<>();

    private int mPage = 1;              // 已加载到的页码
    private int mRequestId = 0;         // 只处理最新一次请求的结果
    private boolean mRefreshing = false; // 正在请求第一页
    private boolean mLoaded = false;    // 至少有过一次结果
    private boolean mHasMore = true;

    public static BalanceFragment getInstance(String typeOrder, String key, HashMap<String, String> hashMap) {
        BalanceFragment fragment = new BalanceFragment();
        fragment.setParams(typeOrder, key, hashMap);
        return fragment;
    }

    /**
     * 参数放进 arguments，同时保存在字段里（getData 可能在 onCreate 之前调用）
     */
    protected void setParams(String typeOrder, String key, HashMap<String, String> hashMap) {
        // A null typeOrder or key becomes empty text, so requests never send null for either.
        this.typeOrder = typeOrder == null ? "" : typeOrder;
        this.key = key == null ? "" : key;
        this.hashMap = hashMap;
        Bundle bundle = new Bundle();
        bundle.putString("typeOrder", this.typeOrder);
        bundle.putString("key", this.key);
        bundle.putSerializable("hashMap", hashMap);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment only its arguments survive, so the fields are
        // read back from them. The defaults give empty text for missing keys.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeOrder = bundle.getString("typeOrder", "");
            key = bundle.getString("key", "");
            hashMap = (HashMap<String, String>) bundle.getSerializable("hashMap");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullRecyclerView = view.findViewById(R.id.pull_recycler_view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built from mList, so rows loaded while there was no view appear at once.
        mPullRecyclerView.setAdapter(mAdapter = new BalanceListAdapter(getActivity(), mList, adapterListener));
        mPullRecyclerView.setPullToRefresh(true);
        mPullRecyclerView.enableLoadMore(true);
        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                loadMore();
            }
        });
        // 界面创建前已经到达的数据
        if (mLoaded) {
            // Passes on mHasMore from that reply, as onSuccess would have done had the view
            // existed.
            mPullRecyclerView.finishLoad(mHasMore);
        }
        updateEmptyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these set to null, replies that arrive after the view is gone still fill mList and
        // the flags but skip every view call.
        mPullRecyclerView = null;
        mEmptyView = null;
        mAdapter = null;
    }

    /**
     * 重新加载第一页
     */
    public void getData() {
        // Marks a refresh as in progress so loadMore waits. load also increments mRequestId, which
        // makes any reply to an earlier load be ignored, including a pending next page.
        mRefreshing = true;
        load(1);
    }

    private void loadMore() {
        if (mRefreshing) {
            // 第一页还没回来，等它的 finishLoad
            return;
        }
        load(mPage + 1);
    }

    private void load(final int page) {
        // Example: a load-more sends id 3 and then a refresh sends id 4. When the reply for id 3
        // arrives it no longer matches mRequestId and is dropped.
        final int requestId = ++mRequestId;
        request(page, new ResponseResultListener<BalanceAllRespond>() {
            @Override
            public void success(BalanceAllRespond returnMsg, String message, String code) {
                if (requestId != mRequestId) {
                    return;
                }
                onSuccess(page, returnMsg);
            }

            @Override
            public void fialed(String code, String message, BalanceAllRespond returnMsg) {
                if (requestId != mRequestId) {
                    return;
                }
                // mPage is left unchanged, so the next load-more asks for the same page again. A
                // failure also leaves mLoaded and the empty view as they were.
                mRefreshing = false;
                ToastUtil.showToast(message);
                if (mPullRecyclerView != null) {
                    mPullRecyclerView.finishLoad(true);
                }
            }
        });
    }

    /**
     * 发请求，OrderFragment 重写
     */
    protected void request(int page, ResponseResultListener<BalanceAllRespond> listener) {
        // A null map and a missing keyword entry both send empty text.
        String keyword = hashMap == null ? "" : hashMap.get("keyword");
        UserManager.getBalanceAll(typeOrder, key, page + "", keyword == null ? "" : keyword, listener);
    }

    private void onSuccess(int page, BalanceAllRespond returnMsg) {
        mRefreshing = false;
        if (returnMsg == null) {
            // A null reply is treated as an empty page. Its page is 0, so mHasMore becomes false.
            returnMsg = new BalanceAllRespond();
        }
        if (!TextUtils.isEmpty(returnMsg.getTitle())) {
            EventBus.getDefault().post(new RefreshTitleEven(returnMsg.getTitle()));
        }
        // 返回的页码比请求的小，说明没有更多了
        mHasMore = returnMsg.getPage() >= page;
        mPage = page;
        mLoaded = true;
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            mList.clear();
        }
        if (returnMsg.getList() != null) {
            mList.addAll(returnMsg.getList());
        }
        // mAdapter is set alongside mPullRecyclerView and nulled with it, so checking one covers
        // both.
        if (mPullRecyclerView != null) {
            mPullRecyclerView.finishLoad(mHasMore);
            mAdapter.setData(mList);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // The empty view appears only after a successful reply has left the list empty, not
            // while the first request is still pending.
            mEmptyView.setVisibility(mLoaded && mList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object structure, int position) {
            BalanceAllRespond.ListBean item = (BalanceAllRespond.ListBean) structure;
            // Records without a link are ignored, and nothing opens once the fragment has no
            // activity.
            if (!TextUtils.isEmpty(item.getHref()) && getActivity() != null) {
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "");
                intent.putExtra("webUrl", item.getHref());
                startActivity(intent);
            }
        }
    };
}
