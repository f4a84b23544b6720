/*
 * Binds a phone number to an account identified by the openid passed at launch. The user requests
 * an SMS code through UserManager.getCode. On success this starts a 30-second MyCount countdown on
 * the request label and blocks new requests until it ends. The phone, the code and the openid then
 * go to UserManager.getBindWC. A successful bind stores the returned token and uid in
 * SecurePreferences, opens MainActivity_ and finishes. The click handler, MyCount and onDestroy
 * share the timerstart flag and myCount; onDestroy cancels any running countdown.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;

/**
 * 微信绑定手机号
 */
public class BindWXActivity extends BaseActivity {
    private EditText inviteCode;
    private NavBarBack_ mNavbar;
    private ImageView saoma;
    private Button button2;
    private RelativeLayout real1;
    private EditText edtTelphone;
    private RelativeLayout real3;
    private TextView textView23;
    private RelativeLayout relativeLayout1;
    private EditText editText;
    private RelativeLayout relaCode;
    private ImageView image;
    /**
     * True from a successful code request until MyCount finishes; while it is true, taps on the
     * label skip the request.
     */
    private boolean timerstart = false;
    /**
     * Kept so that onDestroy can cancel it; replaced by a new timer on each successful request.
     */
    private CountDownTimer myCount;
    /**
     * Taken from the "openid" extra; null when the activity was opened without it.
     */
    private String openID;
    private RelativeLayout title;
    private TextView textView24;

    /**
     * Opens the phone-binding screen; openid is passed on as the "openid" extra and later sent with
     * the bind request.
     */
    public static void start(Context context, String openid) {
        Intent intent = new Intent(context, BindWXActivity.class);
        intent.putExtra("openid", openid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_layout);
        openID = getIntent().getStringExtra("openid");
        mNavbar = findViewById(R.id.mNavbar);
        edtTelphone = findViewById(R.id.edtTelphone);
        editText = findViewById(R.id.editText);
        textView23 = findViewById(R.id.textView23);
        button2 = findViewById(R.id.button2);
        initView();
    }

    private void initView() {
        mNavbar.setBarTitle("绑定手机号");
        mNavbar.setLeftMenuEnabled(true);
        mNavbar.setRightTxt("");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }
        });
        textView23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // While a countdown runs, a tap only moves focus to the code field; no second code
                // is requested.
                if (!timerstart) {
                    String mobile = edtTelphone.getText().toString();
                    // Only an empty number is rejected; its format is left to the server.
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    // Both callbacks close the progress indicator, so every response ends it.
                    showProgress();
                    //获取短信验证码
                    UserManager.getCode(mobile, new ResponseResultListener<Object>() {
                        @Override
                        public void success(Object returnMsg, String message, String code) {
                            ToastUtil.showToast("发送成功");

                            closeProgress();
                            // The flag is set only after the server accepts, so a failed request
                            // can be retried at once.
                            timerstart = true;
                            textView23.setText("30秒");
                            // 30,000 ms in total with a tick every 1,000 ms; onTick turns the
                            // remaining time into whole seconds for the label.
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
                // Reached on every tap except one with an empty number, including taps while the
                // countdown runs.
                showSoftInputFromWindow(editText);
                Tool.showInputMethod();

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号码
                String phonenum = edtTelphone.getText().toString();
                //获取短信验证码
                String password = editText.getText().toString();
                // The phone is checked before the code, so with both fields empty only the phone
                // toast appears.
                if (TextUtils.isEmpty(phonenum)) {
                    ToastUtil.showToast("请输入正确的账号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入验证码");
                } else {

                    // The third argument ties the bind to the openid this screen was opened with.
                    UserManager.getBindWC(phonenum, password, openID, new ResponseResultListener<Object>() {
                        @Override
                        public void success(Object returnMsg, String message, String code) {
                            // The callback is typed Object, so this relies on the success value
                            // being a LoginPasRespond.
                            LoginPasRespond respond = (LoginPasRespond) returnMsg;
                            SecurePreferences.getInstance().edit().putString("Authorization", respond.getToken()).commit();
                            SecurePreferences.getInstance().edit().putString("uid", respond.getUid()).commit();
                            Intent intent = new Intent(BindWXActivity.this, MainActivity_.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void fialed(String code, String message, Object returnMsg) {
                            ToastUtil.showToast(message);
                        }
                    });

                }
            }
        });

        getData();

    }


    /**
     * Inner, non-static timer that writes to the outer textView23 and timerstart, so it holds the
     * activity until it finishes or is cancelled.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 29,400 ms shows as 29秒 and 999 ms as 0秒.
            textView23.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Clearing the flag re-enables code requests, and the label gets its original text
            // back.
            timerstart = false;

            textView23.setText(getString(R.string.app_login_getcode));

        }
    }

    private void getData() {


    }

    @Override
    protected void onDestroy() {
        // A countdown still running must not outlive the screen.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A ZXing result with null contents means the scan was cancelled; any other result
        // replaces the field's text.
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.showToast("取消扫描");
            } else {
                inviteCode.setText("");
                inviteCode.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Makes the field focusable, including in touch mode, before asking for focus; requestFocus
     * does nothing on a view that cannot take focus.
     */
    public void showSoftInputFromWindow(EditText editText) {

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();//自动获取焦点

    }
}
