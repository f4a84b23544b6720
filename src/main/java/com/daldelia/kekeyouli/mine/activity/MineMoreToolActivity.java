/*
 * Shows a list of extra tools fetched from UserManager.getMineMore and opens whichever one is
 * tapped. onCreate reads the type and an optional filter map from the intent. initView then
 * attaches an adapter over an empty list and starts the request. On success the adapter's data is
 * replaced; on failure the list stays as it was. A tapped item either goes to CtrollerActivityList
 * for in-app targets or opens its link in one of two web screens.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.constants.CtrollerActivityList;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.adapter.MineMoreToolAdapter;
import com.daldelia.kekeyouli.mine.networks.respond.MineMoreToolRespond;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;
import com.daldelia.kekeyouli.vip.activity.WebForVipGetActivity_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineMoreToolActivity extends BaseActivity {

    private NavBarBack_ mNavbar;
    private RecyclerView recycle;
    private List<MineMoreToolRespond> mMineMoreToolResponds = new ArrayList<>();
    private MineMoreToolAdapter mMineMoreToolAdapter;

    private boolean sIsScrolling = true;
    private String type = "";
    private HashMap<String, String> hashMap = null;

    /**
     * Starts the screen without a filter, so hashMap reads back as null and is sent that way.
     */
    public static void start(String type, Context context) {
        Intent intent = new Intent(context, MineMoreToolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a filter map, carried in the intent as a Serializable.
     */
    public static void start(String type, Context context, HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, MineMoreToolActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("hashMap", hashMap);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_more_tool);
        type = getIntent().getStringExtra("type");
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
        mNavbar = findViewById(R.id.mNavbar);
        recycle = findViewById(R.id.recycle);

        initView();


    }

    private void initView() {
        mNavbar.setMiddleTitle("更多");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }
        });
        // The adapter is set up before the request, so the list exists, empty, until data arrives.
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(mMineMoreToolAdapter = new MineMoreToolAdapter(getActivity(), mMineMoreToolResponds, adapterListener));

        getData();
    }

    private void getData() {
        UserManager.getMineMore(hashMap, type, new ResponseResultListener<List<MineMoreToolRespond>>() {
            @Override
            public void success(List<MineMoreToolRespond> returnMsg, String message, String resCode) {
                mMineMoreToolAdapter.setData(returnMsg);

            }

            @Override
            public void fialed(String resCode, String message, List<MineMoreToolRespond> returnMsg) {

            }
        });
    }

    /**
     * As a field initializer this runs when the activity object is constructed, so it is already
     * set when onCreate passes it to the adapter.
     */
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            // The adapter must pass MineMoreToolRespond.ListBean items here, or the cast throws
            // ClassCastException.
            MineMoreToolRespond.ListBean bibeiGongjuBean = (MineMoreToolRespond.ListBean) o;
            // An href_type of local means the href names an in-app target, started with p1, p2 and
            // the cookie flag. Any other value sends the href to a web screen as its URL.
            if (bibeiGongjuBean.getHref_type().equals("local")) {

                CtrollerActivityList.getActivityStart(bibeiGongjuBean.getHref(), getActivity(), bibeiGongjuBean.getP1(), bibeiGongjuBean.getP2(), bibeiGongjuBean.isIs_cookie());
            } else {
                // The cookie flag picks WebForVipGetActivity_ over WebActivity_. Both get an empty
                // title and the href as webUrl.
                if (bibeiGongjuBean.isIs_cookie()) {
                    Intent intent = new Intent(getActivity(), WebForVipGetActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", bibeiGongjuBean.getHref());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", bibeiGongjuBean.getHref());
                    startActivity(intent);
                }

            }

        }
    };
}
