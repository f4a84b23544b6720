/*
 * Shows one platform's orders as a row of tabs, one list page per order status. Callers launch it
 * through one of the start overloads, which pass a platform code, a status code and an optional
 * filter map as extras. onCreate reads these, and initView sets the title, maps the status to a
 * starting tab, wires the nav bar and requests the tab list from UserManager.getOrderSearch. The
 * success callback parses that list into mList and builds the adapter, which makes one
 * OrderFragment per entry into fragmentMap. It then links the TabLayout and pager. Title updates
 * arrive through EventBus between onCreate and onDestroy.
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
import com.daldelia.kekeyouli.mine.fragment.OrderFragment;
import com.daldelia.kekeyouli.mine.model.RefreshTitleEven;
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

public class OrderActivity extends BaseActivity {
    private NavBarBack_ mNavbar;
    private TabLayout tabs;
    private NoScrollViewPager mPager;
    /**
     * Platform code from the "typeOrder" extra; initView calls equals on it, so callers must pass
     * a non-null value.
     */
    private   String typeOrder = "";
    myPagerAdapter mypage;
    /**
     * Page position to fragment; filled in the adapter constructor, refreshed in instantiateItem,
     * and read by the tab listener to reload the chosen page.
     */
    private HashMap<Integer, OrderFragment> fragmentMap = new HashMap<>();
    /**
     * Starting tab index for the unfiltered path: 0 by default, 1 to 4 when typeString is one of
     * the known status codes.
     */
    private int type = 0;
    /**
     * Replaced in onCreate by the "type" extra; the two-argument start sends "0", which matches no
     * status code, so the first tab is chosen.
     */
    private String typeString="all_status";
    private int type_finsh =0;
    private boolean is_data = false;
    private OrderSearchRespond mOrderSearchRespond;
    /**
     * Tab definitions parsed from the response; each bean's key is the status code passed to its
     * fragment and its value is the tab title.
     */
    private List<OrderSearchRespond.JdKwBean> mList=new ArrayList<>();
    /**
     * Filter map from the "hashMap" extra; getSerializableExtra yields null when the extra is
     * absent, which makes initView choose the unfiltered request.
     */
    private HashMap<String,String> hashMap=new HashMap<>(16);
    /**
     * 跳转
     *
     * @param mContext
     */
    public static void start(Context mContext, String typeOrder) {
        // Same as the three-argument form with type "0", which lands on the first tab.
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("typeOrder", typeOrder);
        intent.putExtra("type","0");
        mContext.startActivity(intent);
    }
    /**
     * 跳转
     *
     * @param mContext
     */
    public static void start(Context mContext, String typeOrder,String type) {
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("typeOrder", typeOrder);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }
    /**
     * 跳转
     *
     * @param mContext
     */
    public static void start(Context mContext, String typeOrder,String type,HashMap<String,String> hashMap) {
        // The map travels as a Serializable extra and is cast back to HashMap in onCreate.
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("hashMap", hashMap);
        intent.putExtra("typeOrder", typeOrder);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // EventBus throws if the same subscriber registers twice, so the check makes a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNavbar = findViewById(R.id.mNavbar);
        tabs = findViewById(R.id.tabs);
        mPager = findViewById(R.id.mViewPager);
        typeOrder = getIntent().getStringExtra("typeOrder");
        typeString = getIntent().getStringExtra("type");
        hashMap= (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
        initView();
    }
    
    private void initView() {
        // Any code other than these four falls through to the default mall-order title.
        if (typeOrder.equals("tb")) {
            mNavbar.setMiddleTitle("淘宝订单");
        } else if (typeOrder.equals("jd")) {
            mNavbar.setMiddleTitle("京东订单");
        } else if (typeOrder.equals("1688")) {
            mNavbar.setMiddleTitle("1688订单");
        } else if (typeOrder.equals("pdd")) {
            mNavbar.setMiddleTitle("拼多多订单");
        } else {
            mNavbar.setMiddleTitle("商城订单");
        }
        // Example: "ywc" sets type to 2, so the third tab is selected once the tabs are built; an
        // unknown code leaves type at 0.
        if (typeString.equals("yfk")) {
            type =1;
        } else if (typeString.equals("ywc")) {
            type =2;
        } else if (typeString.equals("ytk")) {
            type = 3;
        }else if (typeString.equals("sh")) {
            type =4;
        }
        mNavbar.setRightTxt("筛选");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // The filter button opens SearchActivity_ with the platform code as "p1" and an
                // empty "p2".
                Intent intent = new Intent(OrderActivity.this, SearchActivity_.class);
                intent.putExtra("p1",typeOrder );
                intent.putExtra("p2", "");
                startActivity(intent);
            }
        });
        // With no filter map the starting tab comes from the type index; with one it comes from
        // matching typeString against the returned keys.
        if (hashMap==null){
            getData();
        }else {
            getData(hashMap);
        }

    }
    private void getData() {
        UserManager.getOrderSearch(typeOrder, new ResponseResultListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> returnMsg, String message, String resCode) {
                // Only the first two entries are kept, in the map's iteration order, which for a
                // HashMap follows hashing rather than insertion order.
                String key1="";
                String key2="";
                Object val1=new Object();
                Object val2=new Object();
                int i=0;
                Iterator<Map.Entry<String, Object>> iter = returnMsg.entrySet().iterator();
                while (iter.hasNext()) {
                    HashMap.Entry entry = (HashMap.Entry) iter.next();
                   if (i==0){
                       key1=entry.getKey().toString();
                       val1=entry.getValue();
                       i++;
                   }else if (i==1){
                       key2=entry.getKey().toString();
                       val2=entry.getValue();
                       i++;
                   }
                }
                //获取数据
                Gson gson=new Gson();
                // If the first key is "search_desc" the tab list is the second entry, otherwise
                // the first. With an empty response both keys stay empty, mList keeps its previous
                // contents and the pager may get no tabs.
                if (key1.equals("search_desc")){
                    if (!TextUtils.isEmpty(key2)) {
                        Type types = new TypeToken<List<OrderSearchRespond.JdKwBean>>() {
                        }.getType();
                        val2.toString();
                         // Parsing uses the value's string form, so that string must be a JSON
                         // array of JdKwBean objects.
                         mList = gson.fromJson(val2.toString(), types);
                    }
                }else {
                    if (!TextUtils.isEmpty(key1)) {
                        Type types = new TypeToken<List<OrderSearchRespond.JdKwBean>>() {
                        }.getType();
                        val1.toString();
                         mList = gson.fromJson(val1.toString(), types);
                    }
                }

                // The adapter must be created after mList is set, because its constructor makes
                // one fragment per mList entry and getCount reads mList.
                mPager.setAdapter(mypage = new myPagerAdapter());
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (is_data) {
                        }
                        // Moves the pager, then asks that page's fragment to load its data; a
                        // position missing from fragmentMap would make the call fail.
                        mPager.setCurrentItem(tab.getPosition());
                        fragmentMap.get(tab.getPosition()).getData();
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                // This pager-syncing listener is added alongside the one registered above, so a
                // selection both switches pages and reloads.
                tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));
                // Keeps the tab strip in step when the page changes from code.
                mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        tabs.getTabAt(position).select();
                    }
                });
                mPager.setNoScroll(true);
                // Up to six pages on each side of the current one stay alive, so switching tabs
                // does not rebuild them.
                mPager.setOffscreenPageLimit(6);
                mPager.setCurrentItem(0);
                // Tabs are rebuilt from the adapter's page titles here, so getTabAt only finds
                // them after this call; true makes them rebuild if the adapter changes.
                tabs.setupWithViewPager(mPager, true);
                // The response must yield more than type entries, or getTabAt returns null;
                // selecting triggers the listener, which loads that page.
                tabs.getTabAt(type).select();
            }

            @Override
            public void fialed(String resCode, String message, HashMap<String, Object> returnMsg) {
                // On failure no adapter is set, so the pager stays empty.
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Same parsing and wiring as the unfiltered request, differing only in the filter map sent and
     * in how the starting tab is picked.
     */
    private void getData(HashMap<String, String> hashMap) {
        UserManager.getOrderSearch(typeOrder, hashMap,new ResponseResultListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> returnMsg, String message, String resCode) {
                String key1="";
                String key2="";
                Object val1=new Object();
                Object val2=new Object();
                int i=0;
                Iterator<Map.Entry<String, Object>> iter = returnMsg.entrySet().iterator();
                while (iter.hasNext()) {
                    HashMap.Entry entry = (HashMap.Entry) iter.next();
                    if (i==0){
                        key1=entry.getKey().toString();
                        val1=entry.getValue();
                        i++;
                    }else if (i==1){
                        key2=entry.getKey().toString();
                        val2=entry.getValue();
                        i++;
                    }
                }
                //获取数据
                Gson gson=new Gson();
                if (key1.equals("search_desc")){
                    if (!TextUtils.isEmpty(key2)) {
                        Type types = new TypeToken<List<OrderSearchRespond.JdKwBean>>() {
                        }.getType();
                        val2.toString();
                        mList = gson.fromJson(val2.toString(), types);
                    }
                }else {
                    if (!TextUtils.isEmpty(key1)) {
                        Type types = new TypeToken<List<OrderSearchRespond.JdKwBean>>() {
                        }.getType();
                        val1.toString();
                        mList = gson.fromJson(val1.toString(), types);
                    }
                }

                mPager.setAdapter(mypage = new myPagerAdapter());
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (is_data) {
                        }
                        mPager.setCurrentItem(tab.getPosition());
                        fragmentMap.get(tab.getPosition()).getData();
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
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        tabs.getTabAt(position).select();
                    }
                });
                mPager.setNoScroll(true);
                mPager.setOffscreenPageLimit(6);
                mPager.setCurrentItem(0);
                tabs.setupWithViewPager(mPager, true);
                //匹配类型
                for (int k=0;k<mList.size();k++){
                    // Example: typeString "ywc" with keys all_status, yfk, ywc selects tab 2; with
                    // no match the pager stays on tab 0 from setCurrentItem(0).
                    String kw=mList.get(k).getKey();
                   if (kw.equals(typeString)){
                       tabs.getTabAt(k).select();
                   }
                }

            }

            @Override
            public void fialed(String resCode, String message, HashMap<String, Object> returnMsg) {
                ToastUtil.showToast(message);
            }
        });
    }



    /**
     * Builds every fragment up front in the constructor instead of creating them lazily in
     * getItem.
     */
    class myPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm1 = getSupportFragmentManager();
        public myPagerAdapter() {
            super(getSupportFragmentManager());
            for (int i =0;i<mList.size();i++) {
                OrderFragment fragment;
                String kw=mList.get(i).getKey();
                // Only the page whose key equals typeString receives the filter map; in the
                // unfiltered path hashMap is null, so every page gets null.
                if (kw.equals(typeString)){
                    fragment = OrderFragment.getInstance(typeOrder, ""+mList.get(i).getKey(),hashMap);
                }else {
                    fragment = OrderFragment.getInstance(typeOrder, ""+mList.get(i).getKey(),null);
                }
                fragmentMap.put(i, fragment);
            }
        }
        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt fragment; the pager calls this only for positions it has not
            // restored.
            return fragmentMap.get(position);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a recreation the pager shows the fragments it restored, not the ones made in
            // the constructor, so tab selections must reach those.
            fragmentMap.put(position, (OrderFragment) fragment);

            return fragment;
        }
        @Override
        public int getCount() {
            // Page count follows mList, so it is 0 until a response has been parsed.
            return mList.size();
        }
        /**
         * Left empty, so pages are never removed from the pager and their fragments stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the bean's value, while its key is the status code.
            return mList.get(position).getValue();
        }
    }
    /**
     * MAIN mode delivers the event on the UI thread, so the nav bar can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTitleEven event) {
        // Concatenating with an empty string shows a null title as the text "null".
        mNavbar.setMiddleTitle(""+event.getTitle());
    }

    
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the finished activity
        // gets no more title events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
