/*
 * Runs the account settings screen: a header with avatar, mobile number and nickname, a list of
 * setting items supplied by the server, a logout button and a WeChat unbind link. getData sends
 * the hashMap extra through UserManager.getSet, fills the header and MineSettingAdapter from the
 * answer, and keeps that answer in mSettingRespond for later item clicks. Item clicks branch on
 * set_key: clearing the cache on a background task, binding or unbinding WeChat after a confirm
 * dialog, or opening set_href either as a local screen or in WebActivity_. A successful unbind
 * posts a RefreshListener event tagged "fromWx", which this activity receives on the main thread
 * to reload; it registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.daldelia.kekeyouli.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.daldelia.kekeyouli.MyApplication;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.constants.CtrollerActivityList;
import com.daldelia.kekeyouli.intefaces.ActivityFinish;
import com.daldelia.kekeyouli.intefaces.AdapterListener;
import com.daldelia.kekeyouli.intefaces.RefreshListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.managers.DataCleanManager;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.mine.adapter.MineSettingAdapter;
import com.daldelia.kekeyouli.mine.networks.respond.SettingRespond;
import com.daldelia.kekeyouli.utils.ImageLoader;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Utils;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    private NavBarBack_ mNavbar;
    private RecyclerView recycle;
    private ImageView touxiang;
    private TextView zhanghao;
    private TextView name;
    /**
     * Starts empty and is handed to the adapter at creation; the server's items arrive later
     * through setData.
     */
    private List<SettingRespond.SetListBean> list_object=new ArrayList<>();
    private MineSettingAdapter  mMineSettingAdapter;
    /**
     * Cache size measured once in initView and passed to the adapter with each getData answer.
     */
    private  String totalCacheSize="";
    private Button button2;
    private TextView jiebangWechat;
    /**
     * The last successful getSet answer. It is null until then, and the WeChat item click and the
     * cache task read its user info and set list.
     */
    private SettingRespond mSettingRespond;
    private IWXAPI mApi;

    /**
     * Passes no extras, so the read in onCreate yields null for hashMap, and getSet is called with
     * null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * The map travels as a Serializable extra and is read back in onCreate as the parameter set
     * for getSet.
     */
    public static void start(Context context, HashMap<String,String> hashMap) {
        Intent starter = new Intent(context, SettingActivity.class);
        starter.putExtra("hashMap",hashMap);
        context.startActivity(starter);
    }


    /**
     * Initial capacity 16. This instance is always replaced by the intent extra in onCreate.
     */
    private HashMap<String,String> hashMap=new HashMap<>(16);
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get returns null when the result has no "unionid" key, and that null is sent to
            // mineBindWX unchanged.
            String unionid = data.get("unionid");
            UserManager.mineBindWX(unionid, new ResponseResultListener<Object>() {
                @Override
                public void success(Object returnMsg, String message, String resCode) {
                    ToastUtil.showToast("绑定成功");
                    // Reloading after the bind refreshes the header, the unbind link's visibility
                    // and the item list from the server.
                    getData();
                }

                @Override
                public void fialed(String resCode, String message, Object returnMsg) {

                }
            });

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast("失败：" + t.getMessage());

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("取消了");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // EventBus rejects registering a subscriber twice, so the check keeps a second register
        // from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A null extra (start without a map) replaces the default map here.
        hashMap= (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
        mNavbar = findViewById( R.id.mNavbar);
        recycle = findViewById( R.id.recycle);
        jiebangWechat = findViewById( R.id.jiebang_wechat);
        touxiang = findViewById( R.id.touxiang);
        zhanghao = findViewById( R.id.zhanghao);
        name = findViewById( R.id.name);
        button2 = findViewById( R.id.button2);

        // initView runs after every findViewById above, because it configures those views at once.
        initView();

    }

    private void initView() {
        mNavbar.setMiddleTitle("设置");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });


        // If measuring the cache fails, totalCacheSize stays "" and the adapter shows that.
        try {
            totalCacheSize=DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built before any data arrives, so getData's callback can update it
        // through setData.
        recycle.setAdapter(mMineSettingAdapter=new MineSettingAdapter(this,list_object,mAdapterListener,totalCacheSize));

        //退出登录
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the logout broadcasts ActivityFinish(true), clears the one-tap login
                // SDK's pre-login cache and sets two application flags; a failure shows nothing.
                UserManager.logOut(new ResponseResultListener<Object>() {
                    @Override
                    public void success(Object returnMsg, String message, String resCode) {
                        EventBus.getDefault().post(new ActivityFinish(true));
                        JVerificationInterface.clearPreLoginCache();
                        MyApplication.isFirstOpen=true;
                        MyApplication.getInstance().mobileonlyone=true;
                    }

                    @Override
                    public void fialed(String resCode, String message, Object returnMsg) {

                    }
                });
            }
        });

        //解绑微信
        jiebangWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CircleDialog.Builder()
                        .setTitle("温馨提示")
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {

                                TextView textView=new TextView(MyApplication.getInstance());
                                textView.setText("是否取消绑定微信");
                                // The text's measured width plus 300 px, capped at 0.7407 of the
                                // window width. For example, with a 1080 px window the cap is 799
                                // px: a 260 px text gives 560, and a 600 px text gives 900, which
                                // is capped to 799. The TextView exists only to supply a Paint for
                                // measuring.
                                float textLength = textView.getPaint().measureText("是否取消绑定微信")+300;
                                int width = (int) (Utils.windowWidth(SettingActivity.this) * 0.7407);
                                if (textLength>=width){
                                    params.width = width;
                                }else {
                                    params.width = textLength;
                                }
                            }
                        })
                        .setText("是否取消绑定微信？")
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserManager.mineUnBindWX(new ResponseResultListener<Object>() {
                                    @Override
                                    public void success(Object returnMsg, String message, String resCode) {
                                  ToastUtil.showToast("解绑成功");
                                        // The unbind result arrives back through onEvent, which
                                        // calls getData, rather than through a direct reload here.
                                        EventBus.getDefault().post(new RefreshListener(true, "fromWx"));
                                    }

                                    @Override
                                    public void fialed(String resCode, String message, Object returnMsg) {

                                    }
                                });
                            }
                        }).setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getSupportFragmentManager());
            }
        });

        // The first load runs last, once the adapter it updates exists.
        getData();
    }

    private void getData() {
        UserManager.getSet(hashMap, new ResponseResultListener<SettingRespond>() {
            @Override
            public void success(SettingRespond returnMsg, String message, String resCode) {

                mSettingRespond=returnMsg;
                ImageLoader.loadCircleImage(returnMsg.getUser_info().getHead_pic(),touxiang,0);
                zhanghao.setText(""+returnMsg.getUser_info().getMobile());
                name.setText(""+returnMsg.getUser_info().getNick_name());
                // Status 0 is read as "no WeChat bound": the unbind link is hidden and the name
                // turns grey. Any other value shows the link. The WeChat item click uses the same
                // test.
                if (returnMsg.getUser_info().getStatus()==0) {
                    jiebangWechat.setVisibility(View.GONE);
                    name.setTextColor(getResources().getColor(R.color.color_999999));
                }else {
                    jiebangWechat.setVisibility(View.VISIBLE);
                    name.setTextColor(getResources().getColor(R.color.color_666666));
                }
                // The set list and the cache size measured at start are applied together.
                mMineSettingAdapter.setData(returnMsg.getSet_list(),totalCacheSize);
            }

            @Override
            public void fialed(String resCode, String message, SettingRespond returnMsg) {

            }
        });
    }

    //设置项点击事件
    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object structure, int position) {
            // Dispatches on set_key: "set_clear" and "set_wechat" are handled here, and every
            // other key opens set_href.
            SettingRespond.SetListBean setListBean= (SettingRespond.SetListBean) structure;
            if(setListBean.getSet_key().equals("set_clear")){
                // The progress indicator is closed in the task's onPostExecute.
                showProgress();
                new ClearCachAsynTask().execute("");
            }else if(setListBean.getSet_key().equals("set_wechat")){
                //如果未绑定 去绑定微信
                if (mSettingRespond.getUser_info().getStatus()==0) {
                    new CircleDialog.Builder()
                            .setTitle("温馨提示")
                            .configDialog(new ConfigDialog() {
                                @Override
                                public void onConfig(DialogParams params) {

                                    // Dialog width is sized the same way as in the unbind dialog:
                                    // measured text plus 300 px, capped at 0.7407 of the window
                                    // width.
                                    TextView textView=new TextView(MyApplication.getInstance());
                                    textView.setText("未绑定微信，是否绑定？");
                                    float textLength = textView.getPaint().measureText("未绑定微信，是否绑定？")+300;
                                    int width = (int) (Utils.windowWidth(SettingActivity.this) * 0.7407);
                                    if (textLength>=width){
                                        params.width = width;
                                    }else {
                                        params.width = textLength;
                                    }
                                }
                            })
                            .setText("未绑定微信，是否绑定？")
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PlatformConfig.setWeixin("", "");
                                    mApi = WXAPIFactory.createWXAPI(SettingActivity.this, "WECHAT_APP_ID", true);
                                    if (mApi == null) {
                                        mApi = WXAPIFactory.createWXAPI(SettingActivity.this, "WECHAT_APP_ID", true);
                                    }
                                    // Without the WeChat app installed, only a toast is shown and
                                    // no request is sent.
                                    if (!mApi.isWXAppInstalled()) {
                                        ToastUtil.showToast("抱歉你没有安装微信哦");
                                    } else {
                                        // The app is registered with the WeChat SDK before
                                        // sendReq, which the SDK expects before any request is
                                        // sent.
                                        mApi.registerApp("WECHAT_APP_ID");
                                        //发送获取 code 请求
                                        SendAuth.Req req = new SendAuth.Req();
                                        //固定写法：snsapi_userinfo
                                        req.scope = "snsapi_userinfo";
                                        //区分请求的类型，动态定义
                                        req.state = "hhhh";
                                        // Sends an authorization request for the snsapi_userinfo
                                        // scope with a fixed state value.
                                        mApi.sendReq(req);
                                    }
                                }
                            }).setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getSupportFragmentManager());
                }else {
                    //如果绑定了，去解绑微信
                    new CircleDialog.Builder()
                            .setTitle("温馨提示")
                            .configDialog(new ConfigDialog() {
                                @Override
                                public void onConfig(DialogParams params) {

                                    // Same width rule as the other two dialogs.
                                    TextView textView=new TextView(MyApplication.getInstance());
                                    textView.setText("是否取消绑定微信");
                                    float textLength = textView.getPaint().measureText("是否取消绑定微信")+300;
                                    int width = (int) (Utils.windowWidth(SettingActivity.this) * 0.7407);
                                    if (textLength>=width){
                                        params.width = width;
                                    }else {
                                        params.width = textLength;
                                    }
                                }
                            })
                            .setText("是否取消绑定微信？")
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same unbind call as the jiebangWechat link, with the same
                                    // event-driven reload on success.
                                    UserManager.mineUnBindWX(new ResponseResultListener<Object>() {
                                        @Override
                                        public void success(Object returnMsg, String message, String resCode) {
                                            ToastUtil.showToast("解绑成功");
                                            EventBus.getDefault().post(new RefreshListener(true, "fromWx"));
                                        }

                                        @Override
                                        public void fialed(String resCode, String message, Object returnMsg) {

                                        }
                                    });
                                }
                            }).setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getSupportFragmentManager());
                }

            }else {
                // Type "local" hands set_href to CtrollerActivityList to start a screen in the
                // app. Any other type loads set_href as a web page with an empty title.
                if(setListBean.getSet_type().equals("local")){
                    CtrollerActivityList.getActivityStart(setListBean.getSet_href(),getActivity(),"","",false);
                }else {
                    Intent intent = new Intent(getActivity(), WebActivity_.class);
                    intent.putExtra("titleBar","");
                    intent.putExtra("webUrl",setListBean.getSet_href());
                    startActivity(intent);
                }

            }

        }
    };

    /**
     * 清除缓存
     */
    class ClearCachAsynTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread, so clearing files does not block the UI. The result string
         * is unused, so null is returned.
         */
        @Override
        protected String doInBackground(String... strings) {
            DataCleanManager.clearAllCache(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, which is why the progress indicator is closed
            // and the adapter updated here.
            closeProgress();
            try {
                // The size is measured again after clearing. If measuring throws, the adapter
                // keeps showing the old size.
                String cacheSize =DataCleanManager.getTotalCacheSize(getActivity());
                mMineSettingAdapter.setData(mSettingRespond.getSet_list(),cacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Reloads only for events with refresh true and tag "fromWx", which is what the two unbind
        // paths post.
        if (event.refresh&&event.tag.equals("fromWx")) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register from onCreate, so the bus stops delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
