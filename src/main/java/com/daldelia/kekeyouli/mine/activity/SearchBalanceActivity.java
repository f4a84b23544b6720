/*
 * Searches balance records by keyword and shows the matches in a list that loads more pages as the
 * user scrolls. The keyboard's search action stores the trimmed text in keyword and calls
 * onRefresh, which resets to page 1, empties the shared list and asks getChoiceProduct for that
 * page; onLoadMore asks for the next page with the same keyword. Each accepted answer is appended
 * to mGoodsmsgModelList, the list object the BalanceListAdapter was built with, and then passed to
 * the adapter again. Tapping a row opens its link in WebActivity_, and at start getSearchInfo
 * fills the field's hint from a separate request keyed by p1.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.adapter.BalanceListAdapter;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceAllRespond;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;
import com.daldelia.kekeyouli.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchBalanceActivity extends BaseActivity {
    @ViewById(R.id.right_tv)
    TextView right_tv;


    @ViewById(R.id.pull_recycler_view)
    protected PullRecyclerView mPullRecyclerView;

    /**
     * Created in initView; getChoiceProduct's success callback calls setData on it, so requests
     * can only be answered safely after initView has run.
     */
    private BalanceListAdapter mSearchGoodListAdapter;
    @ViewById(R.id.search_info)
    EditText search_info;
    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The last submitted search text. It is null until the first keyboard search, and
     * getChoiceProduct sends nothing while it is empty, so load-more before any search makes no
     * request.
     */
    private String keyword;


    /**
     * Both are overwritten in initView from the intent extras of the same names, and become null
     * if an extra is absent; p1 is sent with both requests.
     */
    private String p1="";
    private String p2="";
    /**
     * Owned by this activity and shared with the adapter: onRefresh clears it and each accepted
     * page is appended to it.
     */
    List<BalanceAllRespond.ListBean> mGoodsmsgModelList = new ArrayList<>();
    /**
     * One-based page index, sent as text, so page 3 goes out as "3".
     */
    private int currentPage = 1;

    @AfterViews
    void initView() {
        p2=getIntent().getStringExtra("p2");
        p1=getIntent().getStringExtra("p1");
        mPullRecyclerView.setVisibility(View.VISIBLE);
        // The hint request starts before the list is set up; its callback touches only
        // search_info, which is already bound when an @AfterViews method runs.
        getSearchInfo();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i == mGoodsmsgModelList.size() ? 2 : 1;//底部item设置占据2个单元格，其他占据一个单元格
            }
        });
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPullRecyclerView.setAdapter(mSearchGoodListAdapter = new BalanceListAdapter(getActivity(), mGoodsmsgModelList, adapterListener));

        // Pull-down refresh is off, so a new search comes only from the keyboard's search action,
        // while scrolling to the end drives onLoadMore.
        mPullRecyclerView.setPullToRefresh(false);
        mPullRecyclerView.enableLoadMore(true);
        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                SearchBalanceActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                SearchBalanceActivity.this.onLoadMore();
            }
        });
        search_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than one character switches the right label to 搜索, otherwise it shows 取消;
                // for example "ab" gives 搜索, and "a" or an empty field gives 取消.
                if (editable.length() > 1) {
                    right_tv.setText("搜索");
                } else {
                    right_tv.setText("取消");
                }
            }
        });

        search_info.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed. Returning false leaves other editor actions
                // to their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = search_info.getText().toString().trim();
                    // The keyboard is hidden before the refresh, so the results are not covered
                    // while they load.
                    Tool.hideInputMethod(SearchBalanceActivity.this, search_info);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

    }

    @Click(R.id.left_view)
    void left() {
        finish();
    }

    @Click(R.id.right_view)
    void right() {

    }
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object structure, int position) {
            // The cast relies on the adapter passing a ListBean. A row with an empty or null href
            // does nothing when tapped.
            BalanceAllRespond.ListBean orderListBean= (BalanceAllRespond.ListBean) structure;
            if(!TextUtils.isEmpty(orderListBean.getHref())){
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                // An empty titleBar extra is passed together with the row's link as webUrl.
                intent.putExtra("titleBar","");
                intent.putExtra("webUrl",""+orderListBean.getHref());
                startActivity(intent);
            }

        }
    };
    /**
     * The reset and the clear happen at once, even when no request follows because keyword is
     * empty. Setting currentPage back to 1 also makes any page still in flight fail the check in
     * the callbacks.
     */
    public void onRefresh() {
        currentPage = 1;
        mGoodsmsgModelList.clear();
        getChoiceProduct(keyword);
    }

    /**
     * The page counter is advanced before the request; a failed request gives the page back.
     */
    public void onLoadMore() {
        currentPage++;
        getChoiceProduct(keyword);
    }
    /**
     * Sends p1, an empty second argument, the page number as text and the keyword. Nothing happens
     * for a null or empty keyword.
     */
    private void getChoiceProduct(final String keyWord){
        if(!TextUtils.isEmpty(keyWord)){
            // An answer that a newer search or page has overtaken is dropped.
            final int page = currentPage;
            UserManager.getBalanceAll(p1,"", currentPage+"",keyWord, new ResponseResultListener<BalanceAllRespond>() {
                @Override
                public void success(BalanceAllRespond returnMsg, String message, String resCode) {
                    // For example, if page 2 is loading and a new search resets currentPage to 1,
                    // the late page-2 answer has page 2 ≠ 1 and is ignored. A changed keyword is
                    // rejected in the same way.
                    if (page != currentPage || !keyWord.equals(keyword)) return;
                    // finishLoad gets false when the response's page value is lower than the page
                    // requested, e.g. getPage() 2 while currentPage is 3, and true otherwise.
                    if (returnMsg.getPage() < currentPage) {
                        mPullRecyclerView.finishLoad(false);

                    } else {
                        mPullRecyclerView.finishLoad(true);
                    }
                    // Pages are appended in the order they are accepted, so page 2's rows follow
                    // page 1's.
                    mGoodsmsgModelList.addAll(returnMsg.getList());
                    mSearchGoodListAdapter.setData(mGoodsmsgModelList);

                    // The toast appears only when the list is still empty after appending, which
                    // can happen only when page 1 came back with no rows.
                    if (mGoodsmsgModelList.size() == 0) ToastUtil.showToast("查无数据！");
                }

                @Override
                public void fialed(String resCode, String message, BalanceAllRespond returnMsg) {
                    if (page != currentPage || !keyWord.equals(keyword)) return;
                    // Page 1 is never decremented, so currentPage stays at least 1. For example, a
                    // failed page 3 drops back to 2, and the next load-more asks for 3 again.
                    if (page > 1) currentPage--;
                    mPullRecyclerView.finishLoad(true);
                    ToastUtil.showToast(message);
                }
            });
        }
    }
    /**
     * Picks the field's hint from the first two entries of the returned map, in the map's
     * iteration order. If the first key is "search_desc" its value is used, otherwise the second
     * entry's value.
     */
    private void getSearchInfo(){
        UserManager.getBalanceSearch(p1, new ResponseResultListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> returnMsg, String message, String resCode) {
                String firstKey = "";
                Object firstValue = new Object();
                Object secondValue = new Object();
                int i = 0;
                for (Map.Entry<String, Object> entry : returnMsg.entrySet()) {
                    if (i == 0) {
                        firstKey = entry.getKey().toString();
                        firstValue = entry.getValue();
                        i = 1;
                        continue;
                    }
                    if (i == 1) {
                        secondValue = entry.getValue();
                        // Setting i to 3 matches neither branch, so every entry after the second
                        // is ignored.
                        i = 3;
                    }
                }
                if (firstKey.equals("search_desc")) {
                    search_info.setHint(firstValue.toString());
                } else {
                    search_info.setHint(secondValue.toString());
                }
            }

            @Override
            public void fialed(String resCode, String message, HashMap<String, Object> returnMsg) {
                // A failed hint request only shows a toast, and the field keeps its layout hint.
                ToastUtil.showToast(message);
            }
        });
    }
}
