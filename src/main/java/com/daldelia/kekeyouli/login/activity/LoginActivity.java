/*
 * Phone login screen. The user enters a phone number, requests an SMS code, then signs in with
 * both through UserManager. A successful login stores the token, uid and phone number in
 * SecurePreferences and opens MainActivity_. A "-5" result code instead sends the user to
 * RegisterNewActivity with the returned token. Other controls lead to registration, password
 * login, WeChat authorization and TestLogin. EventBus registration in initView is paired with
 * unregistration in onDestroy, which also clears the shared Handler and the countdown timer.
 */
package com.daldelia.kekeyouli.login.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.daldelia.kekeyouli.MyApplication;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.constants.Constant;
import com.daldelia.kekeyouli.intefaces.RefreshListener;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.networks.PosetSubscriber;
import com.daldelia.kekeyouli.networks.responses.LoginResponse;
import com.daldelia.kekeyouli.networks.responses.UsermsgResponse;
import com.daldelia.kekeyouli.utils.LogUtil;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.TestLogin;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;
import com.daldelia.kekeyouli.utils.Utils;
import com.daldelia.kekeyouli.view.widget.NavBarBack;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@EActivity(R.layout.activity_login_by_phone)
public class LoginActivity extends BaseActivity {


    @ViewById(R.id.textView23)
    TextView txtCode;



    @ViewById(R.id.editText)
    EditText editCode;

    @ViewById(R.id.button2)
    Button button2;

    @ViewById(R.id.wx_login)
    ImageView wx_login;

    @ViewById(R.id.mNavbar)
    NavBarBack mNavBarBack;

    @ViewById(R.id.login_pass)
    TextView login_pass;

    @ViewById(R.id.edtTelphone)
    EditText edtTelphone;

    /**
     * Loaded from REMINDPASSWORD in initView with a default of true. When it is set, each login
     * attempt writes DERECTLOGIN before the request is sent.
     */
    private boolean remindPassword = false;// 免密登录

    /**
     * True while the resend countdown runs. sendcode skips the request while it is set, and
     * MyCount.onFinish clears it.
     */
    private boolean timerstart = false;
    private boolean isRegister = true;

    private LoginResponse mLoginResponse;
    /**
     * Created again on each successful code request, and cancelled in onDestroy if one exists.
     */
    private CountDownTimer myCount;

    private boolean canClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, 1000);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the launcher starts the app again while this screen is not the task root, the new
        // instance closes at once and the existing task is left as it was.
        if (intent != null && !isTaskRoot()) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }


    }

    /**
     * 设置状态栏半透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Turning on ORs the flag bit into the window flags. Turning off ANDs with the bit's
        // complement, so the other flags are kept.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @AfterViews
    void initView() {


        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        mNavBarBack.setBarTitle("");
        mNavBarBack.setRightTxt("注册");
        mNavBarBack.setRightTxtIsVisible(true);
        mNavBarBack.setLeftMenuEnabled(false);
        mNavBarBack.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);

                // Going to registration finishes this screen, so backing out of registration does
                // not return here.
                RegisterActivity.start(LoginActivity.this);
                LoginActivity.this.finish();


            }

            @Override
            public void onOLeftTextMenuClick(View view) {
                super.onLeftMenuClick(view);
            }

            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);

            }
        });


        remindPassword = SecurePreferences.getInstance().getBoolean("REMINDPASSWORD", true);
        SecurePreferences.getInstance().getBoolean("DERECTLOGIN", false);


    }

    @Click(R.id.button2)
    void login() {

        loginUser();

    }

    @Click(R.id.login_pass)
    void loginPa() {
        // Password login replaces this screen instead of stacking on top of it.
        Intent intent = new Intent(LoginActivity.this, LoginByPasswordActivity_.class);
        startActivity(intent);
        finish();
    }


    /**
     * 授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("取消了");
        }
    };

    UMAuthListener getInfoAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {


        }
    };

    /**
     * Tapping the view with this id hands off to TestLogin.start.
     */
    @Click(2131624274)
    void yijianlogin() {
        TestLogin.start(this);
    }


    @Click(R.id.wx_login)
    void loginWX() {
        PlatformConfig.setWeixin("", "");
        IWXAPI mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // If the first factory call yields null, a second attempt passes false for signature
        // checking.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        }
        boolean isWXAppInstalled = mApi.isWXAppInstalled();
        // If the WeChat app is not installed, nothing is sent and no message is shown.
        if(isWXAppInstalled) {
            // The app is registered with the SDK before the authorization request is sent. No
            // result comes back in this method; onEvent opens the main screen when a
            // "from-wx-login" event is posted.
            mApi.registerApp("YOUR_WX_APP_ID");

            SendAuth.Req req = new SendAuth.Req();
            //应用的作用域，获取个人信息
            req.scope = "snsapi_userinfo";
            req.state = "hhhh";
            mApi.sendReq(req);
        }


    }

    void loginQQ() {
        // Uses authListener, which toasts the SDK's error text on failure and a cancel notice on
        // cancel.
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
    }

    private void loginUser() {

        // The second field holds the SMS code. Neither value is trimmed, so surrounding spaces are
        // sent as typed.
        final String phonenum = edtTelphone.getText().toString();
        final String password = editCode.getText().toString();

        if (TextUtils.isEmpty(phonenum)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // This runs before the request, so DERECTLOGIN is stored as true even if the login then
        // fails.
        if (remindPassword) { //免密登录
            remindPassword = true;
            SecurePreferences.getInstance().edit().putBoolean("DERECTLOGIN", true).commit();
        }

        UserManager.getLogin(phonenum, password, new ResponseResultListener<Object>() {
            @Override
            public void success(Object returnMsg, String message, String resCode) {

                // returnMsg arrives as a plain Object, so it is serialized to JSON and parsed back
                // to turn it into LoginPasRespond. serializeNulls keeps null fields in that JSON.
                Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
                String json = gson.toJson(returnMsg);
                LoginPasRespond respond = gson.fromJson(json, LoginPasRespond.class);
                // Each value is committed separately. The token is stored under the key
                // "Authorization" and the phone number under "zhanghao".
                SecurePreferences.getInstance().edit().putString("Authorization", respond.getToken()).commit();
                SecurePreferences.getInstance().edit().putString("uid", respond.getUid()).commit();
                SecurePreferences.getInstance().edit().putString("zhanghao", phonenum).commit();
                Intent intent = new Intent(LoginActivity.this, MainActivity_.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void fialed(String resCode, String message, Object returnMsg) {
                if (resCode.equals("-5")) {// 新用户
                    Gson gson = new Gson();
                    // The same JSON round trip as on success, but into a string map. token and
                    // desc are read from it, and a missing key gives null.
                    String returnStr = gson.toJson(returnMsg);
                    HashMap<String, String> payload = gson.fromJson(returnStr, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    // The new-user screen receives the phone number typed here along with the
                    // returned token and description, and this screen then closes.
                    RegisterNewActivity.start(LoginActivity.this, payload.get("token"), phonenum, payload.get("desc"));
                    finish();
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });

    }


    /**
     * 发送验证码
     */
    @Click(value = R.id.textView23)
    void sendcode() {

        // While a countdown runs, taps skip the request and only move focus to the code field
        // below.
        if (!timerstart) {
            final String mobile = edtTelphone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            showProgress();
            UserManager.getCode(mobile, new ResponseResultListener<Object>() {
                @Override
                public void success(Object returnMsg, String message, String resCode) {

                    ToastUtil.showToast("发送成功");
                    closeProgress();
                    // Example: the label shows 30秒 at once, then a timer with 30000 ms in total
                    // and 1000 ms ticks updates it each second until onFinish restores the button
                    // text.
                    timerstart = true;
                    txtCode.setText("30秒");
                    myCount = new MyCount(30000, 1000);
                    myCount.start();

                }

                @Override
                public void fialed(String resCode, String message, Object returnMsg) {
                    closeProgress();
                    ToastUtil.showToast(message);
                }
            });
        }
        // Reached after a request has started or while the countdown runs. An empty phone number
        // returns before getting here.
        showSoftInputFromWindow(editCode);
        Tool.showInputMethod();

    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29400 ms left shows as 29秒.
            txtCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next tap request a new code.
            timerstart = false;
            txtCode.setText(getString(R.string.app_login_getcode));
        }
    }

    private void getUserMsg() {
        // PosetSubscriber turns callback_usremsg into an rx Subscriber for UserManager.getUsermsg.
        Subscriber callBack = new PosetSubscriber<>().getSubscriber(callback_usremsg);
        UserManager.getUsermsg(callBack);
    }

    ResponseResultListener callback_usremsg = new ResponseResultListener<UsermsgResponse>() {


        @Override
        public void success(UsermsgResponse returnMsg, String message, String resCode) {

            // Subscribers to RefreshListener receive the "refresh_data" tag before this screen
            // closes.
            EventBus.getDefault().post(new RefreshListener(true, "refresh_data"));
            finish();

        }

        @Override
        public void fialed(String resCode, String message, UsermsgResponse returnMsg) {

            LogUtil.E("fialed", "fialed");
        }
    };

    /**
     * Shared by onCreate and the dialog's auto-close. onDestroy removes all of its pending
     * callbacks.
     */
    public Handler mHandler = new Handler();

    /**
     * 提示SIM卡识别失败，两秒后自动关闭
     */
    public void showSimFailedDialog(String message) {

        final BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                .setTitle("系统提示")
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                        // This TextView is created only to measure the message with its default
                        // text paint.
                        TextView textView = new TextView(MyApplication.getInstance());
                        textView.setText("sim卡识别失败或无信号");


                        // Width is the measured text plus 300 px, capped at 0.7407 of the window
                        // width. For a 1080 px window the cap is 799, so 400 px of text gives 700
                        // and 600 px of text gives 799.
                        float textWidth = textView.getPaint().measureText("sim卡识别失败或无信号") + 300;
                        int screenWidth = (int) (Utils.windowWidth(LoginActivity.this) * 0.7407);
                        if (textWidth >= screenWidth) {//文字宽度超过上限时使用上限宽度

                            params.width = screenWidth;

                        } else {
                            params.width = textWidth;
                        }
                    }
                })
                .setText("sim卡识别失败或无信号")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setNegative("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());

        // The dialog closes itself two seconds after showing, even if the button is never tapped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may close while the screen is in the background.
                baseCircleDialog.dismissAllowingStateLoss();

            }
        }, 2 * 1000);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static flag is cleared before the dialog is shown, so each time it is set the dialog
        // appears once.
        if (Constant.IS_SHUA_LOGIN) {

            Constant.IS_SHUA_LOGIN = false;
            showSimFailedDialog("");

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // The main screen is opened, but this screen is not finished and stays on the back stack.
        if (event.tag.equals("from-wx-login")) {
            Intent intent = new Intent(LoginActivity.this, MainActivity_.class);
            startActivity(intent);
            Tool.hideKeyboard(getActivity());
        } else if (event.tag.equals("sim卡识别失败或无信号")) {

        }
    }


    @Override
    public void onDestroy() {

        // Unregistered before super.onDestroy, matching the guarded registration in initView.
        EventBus.getDefault().unregister(this);
        Tool.hideKeyboard(LoginActivity.this);
        // Neither the dialog's delayed close nor a running countdown may outlive the screen.
        mHandler.removeCallbacksAndMessages(null);
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }
}
