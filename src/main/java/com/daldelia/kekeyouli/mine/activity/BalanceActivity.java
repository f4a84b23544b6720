/*
 * Shows order or balance details as tabs over a pager, with one BalanceFragment per tab. onCreate
 * reads the launch extras. initView then sets the title and search button and fetches the tab list
 * through UserManager.getBalanceSearch, with or without a filter map. Each success handler parses
 * the tab list into mList and only then builds the pager adapter, whose constructor makes a
 * fragment for every mList entry and stores it in fragmentMap. Tab and page listeners keep the two
 * views in step, and selecting a tab calls getData on that tab's fragment. RefreshTitleEven events
 * from EventBus replace the title.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.fragment.BalanceFragment;
import com.daldelia.kekeyouli.mine.model.RefreshTitleEven;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceTabRespond;
import com.daldelia.kekeyouli.mine.networks.respond.OrderSearchRespond;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;
import com.daldelia.kekeyouli.view.widget.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity {
    private NavBarBack_ mNavbar;
    private TabLayout tabs;
    private NoScrollViewPager mPager;
    /**
     * Code chosen by the caller. It picks the title, is sent with every query, and is passed to
     * each fragment and to the search screen.
     */
    private String typeOrder = "";
    /**
     * Key of the tab the caller wants opened with the filter map. It is null when the screen was
     * started without one.
     */
    private String typeString = "";
    private OrderSearchRespond mOrderSearchRespond;
    /**
     * Keyed by tab index, filled in the myPagerAdapter constructor and updated by instantiateItem,
     * so it covers exactly the mList entries present then.
     */
    private HashMap<Integer, BalanceFragment> fragmentMap = new HashMap<>();
    /**
     * Page shown first by the unfiltered load. Nothing here changes it from 0.
     */
    private int type = 0;
    private int type_finsh = 0;
    myPagerAdapter mypage;
    private boolean is_data = false;
    /**
     * Tab descriptions parsed from the server reply. The adapter sizes and titles its pages from
     * this list, so it must be filled before the adapter is made.
     */
    private List<BalanceTabRespond> mList = new ArrayList<>();
    /**
     * Filter sent with the query. onCreate replaces it with the launch extra, which is null when
     * none was given.
     */
    private HashMap<String, String> hashMap = new HashMap<>(16);

    /**
     * Starts the screen with no filter, so typeString and hashMap both read back as null.
     */
    public static void start(Context context, String typeOrder) {
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("typeOrder", typeOrder);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a filter map and the key of the tab it applies to. The HashMap goes
     * into the intent as a Serializable.
     */
    public static void start(Context context, String typeOrder, String typeString, HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("hashMap", hashMap);
        intent.putExtra("typeOrder", typeOrder);
        intent.putExtra("typeString", typeString);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNavbar = findViewById(R.id.mNavbar);
        tabs = findViewById(R.id.tabs);
        mPager = findViewById(R.id.mViewPager);
        typeOrder = getIntent().getStringExtra("typeOrder");
        typeString = getIntent().getStringExtra("typeString");
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");

        initView();

    }

    private void initView() {

        // Each of the four known codes gets a fixed title, and any other code gets a generic one.
        // typeOrder must not be null here, since equals is called on it.
        if (typeOrder.equals("tb")) {
            mNavbar.setMiddleTitle("淘宝订单");
        } else if (typeOrder.equals("jd")) {
            mNavbar.setMiddleTitle("京东订单");
        } else if (typeOrder.equals("1688")) {
            mNavbar.setMiddleTitle("1688订单");
        } else if (typeOrder.equals("pdd")) {
            mNavbar.setMiddleTitle("拼多多订单");
        } else {
            mNavbar.setMiddleTitle("明细");
        }
        mNavbar.setRightTxt("搜索");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }

            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                // The search screen gets the same code as p1 and an empty p2.
                Intent intent = new Intent(BalanceActivity.this, SearchBalanceActivity_.class);
                intent.putExtra("p1", typeOrder);
                intent.putExtra("p2", "");
                startActivity(intent);

            }
        });

        // A null map means an unfiltered query. Otherwise the map is sent along.
        if (hashMap == null) {
            getData();
        } else {
            getData(hashMap);
        }

    }

    private void getData() {

        UserManager.getBalanceSearch(typeOrder, new ResponseResultListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> returnMsg, String message, String resCode) {
                String key_desp = "";
                String key_list = "";
                Object list_desp = new Object();
                Object list_list = new Object();
                int i = 0;
                // Only the first two entries, in the map's iteration order, are kept: the first as
                // key_desp and list_desp, the second as key_list and list_list. Any later entries
                // are skipped.
                Iterator<Map.Entry<String, Object>> iter = returnMsg.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    if (i == 0) {
                        key_desp = entry.getKey().toString();
                        list_desp = entry.getValue();
                        i++;
                    } else if (i == 1) {
                        key_list = entry.getKey().toString();
                        list_list = entry.getValue();
                        i++;
                    }

                }
                // If the first key is search_desc, the tabs come from the second entry's value;
                // otherwise they come from the first. For example, a reply with search_desc then
                // list parses list_list, while a lone entry named tabs parses list_desp. With an
                // empty reply, or search_desc alone, mList keeps its previous contents.
                if (key_desp.equals("search_desc")) {
                    if (!TextUtils.isEmpty(key_list)) {
                        Type type = new TypeToken<List<BalanceTabRespond>>() {

                        }.getType();
                        // The value is turned back into text with toString and parsed by Gson into
                        // a list of BalanceTabRespond.
                        mList = new Gson().fromJson(list_list.toString(), type);
                    }
                } else {
                    if (!TextUtils.isEmpty(key_desp)) {
                        Type type = new TypeToken<List<BalanceTabRespond>>() {

                        }.getType();
                        mList = new Gson().fromJson(list_desp.toString(), type);
                    }
                }


                // Must come after the parsing above, because the adapter constructor builds
                // fragmentMap from mList as it stands now.
                mPager.setAdapter(mypage = new myPagerAdapter());
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        // Each tab selection looks up that tab's fragment by index in fragmentMap
                        // and calls getData on it.
                        fragmentMap.get(tab.getPosition()).getData();

                        if (is_data){

                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Selecting a tab moves the pager to the same index.
                tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));
                mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Keeps the tab strip on the page the pager reached. That selection in
                        // turn reaches the getData call above.
                        tabs.getTabAt(position).select();
                    }
                });
                mPager.setNoScroll(true);
                // Keeps up to six pages on each side of the current one alive, so with seven tabs
                // or fewer every tab keeps its fragment.
                mPager.setOffscreenPageLimit(6);
                mPager.setCurrentItem(type);
                // Rebuilds the tabs from the adapter, one per mList entry titled by getPageTitle,
                // which is why it runs after the adapter is set.
                tabs.setupWithViewPager(mPager);

            }

            @Override
            public void fialed(String resCode, String message, HashMap<String, Object> returnMsg) {

                ToastUtil.showToast(message);
            }
        });

    }

    private void getData(HashMap<String, String> hashMap) {
        // Same flow as the unfiltered load, but the filter map goes with the query. At the end,
        // the tab whose key equals typeString is selected instead of calling setCurrentItem.
        UserManager.getBalanceSearch(hashMap, typeOrder, new ResponseResultListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> returnMsg, String message, String resCode) {
                String key_desp = "";
                String key_list = "";
                Object list_desp = new Object();
                Object list_list = new Object();
                int i = 0;
                Iterator<Map.Entry<String, Object>> iter = returnMsg.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    if (i == 0) {
                        key_desp = entry.getKey().toString();
                        list_desp = entry.getValue();
                        i++;
                    } else if (i == 1) {
                        key_list = entry.getKey().toString();
                        list_list = entry.getValue();
                        i++;
                    }

                }
                if (key_desp.equals("search_desc")) {
                    if (!TextUtils.isEmpty(key_list)) {
                        Type type = new TypeToken<List<BalanceTabRespond>>() {

                        }.getType();
                        mList = new Gson().fromJson(list_list.toString(), type);
                    }
                } else {
                    if (!TextUtils.isEmpty(key_desp)) {
                        Type type = new TypeToken<List<BalanceTabRespond>>() {

                        }.getType();
                        mList = new Gson().fromJson(list_desp.toString(), type);
                    }
                }


                mPager.setAdapter(mypage = new myPagerAdapter());
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        fragmentMap.get(tab.getPosition()).getData();

                        if (is_data){

                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));
                mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        tabs.getTabAt(position).select();
                    }
                });
                mPager.setNoScroll(true);
                mPager.setOffscreenPageLimit(6);
                tabs.setupWithViewPager(mPager);
                // Every matching tab is selected in turn, so with duplicate keys the last match
                // stays selected, and each selection also triggers that fragment's getData. No
                // match leaves the default tab.
                for (int tabIndex = 0; tabIndex < mList.size(); tabIndex++) {
                    String kw = mList.get(tabIndex).getKey();
                    if (kw.equals(typeString)){
                        tabs.getTabAt(tabIndex).select();

                    }
                }

            }

            @Override
            public void fialed(String resCode, String message, HashMap<String, Object> returnMsg) {

                ToastUtil.showToast(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTitleEven event) {
        // Runs on the main thread. String concatenation turns a null title into the text null.
        mNavbar.setMiddleTitle("" + event.getTitle());
    }

    /**
     * Serves the pre-built fragments in fragmentMap by position. Page count and titles come from
     * mList.
     */
    class myPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm1 = getSupportFragmentManager();

        /**
         * Only the tab whose key equals typeString gets the filter map; all others get null. When
         * typeString is null, equals is false for every key, so no fragment gets a map.
         */
        public myPagerAdapter() {
            super(getSupportFragmentManager());
            for (int i = 0; i < mList.size(); i++) {
                String kw = mList.get(i).getKey();
                if (kw.equals(typeString)){
                    fragmentMap.put(i, BalanceFragment.getInstance(typeOrder, mList.get(i).getKey()+"",hashMap));

                }else {
                    fragmentMap.put(i, BalanceFragment.getInstance(typeOrder, mList.get(i).getKey()+"",null));

                }

            }
        }

        @Override
        public Fragment getItem(int i) {
            // Called only for positions the state adapter has no fragment for. It returns the one
            // made in the constructor.
            return fragmentMap.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a recreation the pager shows the fragments it restored, not the ones made in
            // the constructor, so tab selections must reach those.
            fragmentMap.put(position, (BalanceFragment) fragment);
            return fragment;
        }

        @Override

        public int getCount() {

            return mList.size();

        }

        /**
         * 此方法用来显示tab上的名字
         */

        @Override
        public CharSequence getPageTitle(int position) {

            return mList.get(position).getName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so that no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
