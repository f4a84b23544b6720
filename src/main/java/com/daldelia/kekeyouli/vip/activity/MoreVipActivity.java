/*
 * Shows a list fetched by UserManager.getMineVip, which is given the "type" string and optional
 * HashMap read from the launching intent, and hands the result to a MineMoreToolAdapter bound to a
 * RecyclerView. Item taps are routed by href type: "local" items go to CtrollerActivityList with a
 * second parameter picked by href name, and any other type opens the href as a URL in one of two
 * web activities chosen by the cookie flag. Launch it through a start method so the extras use the
 * keys onCreate reads.
 */
package com.daldelia.kekeyouli.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.daldelia.kekeyouli.MyApplication;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.constants.CtrollerActivityList;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.adapter.MineMoreToolAdapter;
import com.daldelia.kekeyouli.mine.networks.respond.MineMoreToolRespond;
import com.daldelia.kekeyouli.utils.LogUtil;
import com.daldelia.kekeyouli.utils.Utils;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreVipActivity extends BaseActivity {
    private NavBarBack_ mNavbar;
    private RecyclerView recycle;
    private List<MineMoreToolRespond> mMineMoreToolResponds = new ArrayList<>();
    private MineMoreToolAdapter mMineMoreToolAdapter;
    private boolean sIsScrolling = true;
    /**
     * Overwritten in onCreate with the intent extra, so it becomes null when the activity is
     * started without a "type" extra.
     */
    private String type = "";
    /**
     * Stays null when the two-argument start was used; it is passed to getMineVip as it is.
     */
    private HashMap<String, String> hashMap = null;

    public static void start(String type, Context context) {
        Intent intent = new Intent(context, MoreVipActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void start(String type, Context context, HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, MoreVipActivity.class);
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
        mNavbar = this.findViewById(R.id.mNavbar);
        recycle = this.findViewById(R.id.recycle);
        // Must come after both findViewById calls, since initView configures those views and
        // starts the fetch.
        initView();
    }

    private void initView() {
        mNavbar.setMiddleTitle("妈妈VIP");
        this.mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                MoreVipActivity.this.finish();
            }

        });
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the empty list and is kept in a field so the fetch callback can
        // replace its data.
        recycle.setAdapter(mMineMoreToolAdapter = new MineMoreToolAdapter(getActivity(), mMineMoreToolResponds, adapterListener));
        // Called only after the adapter exists, because the success callback calls setData on it.
        getData();
    }

    /**
     * Created as a field initializer, so it already exists when initView passes it to the adapter
     * during onCreate.
     */
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object item, int position) {
            // The clicked item must be a ListBean; an object of another type makes this cast throw
            // ClassCastException.
            final MineMoreToolRespond.ListBean bibeiGongjuBean = (MineMoreToolRespond.ListBean) item;
            // Default second parameter; only the href names checked below replace it.
            String p2 = bibeiGongjuBean.getP2();
            if (bibeiGongjuBean.getHref_type().equals("local")) {
                LogUtil.E("kaitong", "local");
                if (bibeiGongjuBean.getHref().equals("YZKTbAuthorizationViewController")) {
                    p2 = bibeiGongjuBean.getCallback_url();
                } else if (bibeiGongjuBean.getHref().equals("YZKTbOpenWebViewController")) {
                    // When Utils.isTaobaoAvilible returns false, the item's copy text goes to
                    // Utils.copy and a dialog that back and outside touches cannot cancel shows
                    // the copy message; nothing is launched.
                    if (!Utils.isTaobaoAvilible(MoreVipActivity.this)) {
                        Utils.copy(MoreVipActivity.this, bibeiGongjuBean.getCopy_text());
                        new CircleDialog.Builder()
                                .setTitle("系统提示")
                                .configDialog(new ConfigDialog() {
                                    @Override
                                    public void onConfig(DialogParams dialogParams) {
                                        // The TextView is never added to a layout; it only lends
                                        // its Paint to measure the message.
                                        TextView textView = new TextView(MyApplication.getInstance());
                                        textView.setText(bibeiGongjuBean.getCopy_msg() + "");
                                        // Width is the measured text plus 300 px, capped at 0.7407
                                        // of the window: with a 1080 px window the cap is 799, so
                                        // text measuring 400 gives 700, while text measuring 600
                                        // gives 900, clamped to 799. Appending "" turns a null
                                        // message into the text "null".
                                        float length = textView.getPaint().measureText(bibeiGongjuBean.getCopy_msg() + "") + 300.0F;
                                        int width = (int) (Utils.windowWidth(MoreVipActivity.this) * 0.7407);
                                        if (length >= width) {
                                            dialogParams.width = width;
                                        } else {
                                            dialogParams.width = length;
                                        }
                                    }
                                })
                                .setText(bibeiGongjuBean.getCopy_msg() + "")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setNegative("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show(MoreVipActivity.this.getSupportFragmentManager()); //显示
                        // Returning here skips the CtrollerActivityList call below, so only the
                        // dialog appears.
                        return;
                    } else {
                        p2 = bibeiGongjuBean.getUrl();
                    }
                } else if (bibeiGongjuBean.getHref().equals("YZKMobileOpenWebViewController") || bibeiGongjuBean.getHref().equals("YZKJdOpenWebViewController") || bibeiGongjuBean.getHref().equals("YZKPddOpenWebViewController")) {
                    p2 = bibeiGongjuBean.getUrl();
                }
                // Any other local href reaches here with p2 still from getP2.
                CtrollerActivityList.getActivityStart(bibeiGongjuBean.getHref(), MoreVipActivity.this.getActivity(), bibeiGongjuBean.getP1(), p2, bibeiGongjuBean.isIs_cookie());
            } else {
                // Non-local items treat the href itself as the page URL with an empty title; the
                // cookie flag picks WebForVipGetActivity_ instead of WebActivity_.
                if (bibeiGongjuBean.isIs_cookie()) {
                    LogUtil.E("kaitong", "WebForVipGetActivity");
                    Intent intent = new Intent(MoreVipActivity.this.getActivity(), WebForVipGetActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", bibeiGongjuBean.getHref());
                    startActivity(intent);
                } else {
                    LogUtil.E("kaitong", "WebActivity_");
                    Intent intent = new Intent(MoreVipActivity.this.getActivity(), WebActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", bibeiGongjuBean.getHref());
                    startActivity(intent);
                }
            }
        }
    };

    private void getData() {
        UserManager.getMineVip(hashMap, type, new ResponseResultListener<List<MineMoreToolRespond>>() {
            @Override
            public void success(List<MineMoreToolRespond> returnMsg, String message, String resCode) {
                // Only the success path updates the list; on failure the adapter keeps its
                // current, initially empty, data.
                mMineMoreToolAdapter.setData(returnMsg);
            }

            @Override
            public void fialed(String resCode, String message, List<MineMoreToolRespond> returnMsg) {

            }
        });
    }
}
