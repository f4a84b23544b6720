/*
 * Registers a new account from a phone number and an SMS code, with an optional invite code that
 * can be typed or taken from a scanned code. Tapping the code label requests an SMS and starts a
 * 30-second MyCount countdown. The countdown blocks further requests through timerstart until
 * onFinish clears it. The register button sends the phone, code and invite code; on success it
 * stores the token and uid and opens the main screen. onActivityResult pulls the invite code out
 * of scan results, and onDestroy cancels a running countdown.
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
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.CustomCaptureActivity;
import com.daldelia.kekeyouli.activities.MainActivity_;
import com.daldelia.kekeyouli.activities.WebActivity_;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.constants.Constant;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.utils.SecurePreferences;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;
import com.daldelia.kekeyouli.view.widget.NavBarBack;
import com.daldelia.kekeyouli.view.widget.NavBarBack_;

public class RegisterActivity extends BaseActivity{

    private android.widget.RelativeLayout title;
    private com.daldelia.kekeyouli.view.widget.NavBarBack_ mNavbar;
    private android.widget.RelativeLayout real1;
    private android.widget.EditText edtTelphone;
    private android.widget.EditText editText;
    private android.widget.TextView textView23;
    private android.widget.EditText inviteCode;
    private android.widget.RelativeLayout real3;
    private android.widget.ImageView image;
    private android.widget.ImageView saoma;
    private android.widget.Button button2;
    private android.widget.TextView textView24;
    private android.widget.TextView textView26;
    private android.widget.RelativeLayout relativeLayout1;
    private android.widget.RelativeLayout relaCode;
    /**
     * Created on each successful code request and kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer myCount;
    /**
     * True from a successful code request until the countdown finishes; while true, taps on the
     * code label send no new request.
     */
    private boolean timerstart = false;

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Views are looked up here, before initView attaches listeners to them.
        mNavbar = findViewById(R.id.mNavbar);
        edtTelphone = findViewById(R.id.edtTelphone);
        editText = findViewById(R.id.editText);
        textView23 = findViewById(R.id.textView23);
        inviteCode = findViewById(R.id.invite_code);
        saoma = findViewById(R.id.saoma);
        button2 = findViewById(R.id.button2);
        textView24 = findViewById(R.id.textView24);
        textView26 = findViewById(R.id.textView26);
        initView();
    }


    private void initView() {

        mNavbar.setBarTitle("");
        mNavbar.setLeftMenuEnabled(false);
        mNavbar.setRightTxt("登录");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                Intent intent = new Intent(RegisterActivity.this, LoginActivity_.class);
                intent.putExtra("from", "mima");
                RegisterActivity.this.startActivity(intent);
                RegisterActivity.this.finish();
            }
        });

        //获取验证码
        textView23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer flag gates only the request; the focus and keyboard steps below run on
                // every tap, even during the countdown.
                if (!timerstart) {
                    String mobile = edtTelphone.getText().toString();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    // The progress indicator shown here is closed in both the success and failure
                    // callbacks.
                    showProgress();
                    UserManager.getCode(mobile, new ResponseResultListener<Object>() {
                        @Override
                        public void success(Object returnMsg, String message, String resCode) {
                            ToastUtil.showToast("发送成功");
                            closeProgress();
                            timerstart = true;
                            final String BAR_TIMER = 30 + "秒";
                            textView23.setText(BAR_TIMER);
                            // A 30000 ms timer with 1000 ms ticks matches the 30秒 label set just
                            // above; MyCount then rewrites the label on each tick.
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

                // Moves focus to the code field and raises the input method, so the user can type
                // the code that was just sent.
                RegisterActivity.this.showSoftInputFromWindow(editText);
                Tool.showInputMethod();
            }
        });


        //扫一扫
        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared Constant.SCREENTYPE flag is set to false before the scan.
                // IntentIntegrator then launches CustomCaptureActivity from this Activity, and its
                // result comes back in onActivityResult.
                Constant.SCREENTYPE = false;
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
            }
        });


        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password field here holds the SMS code. A missing account or code shows a
                // toast and sends nothing, while the invite code may be left empty.
                final String phonenum = edtTelphone.getText().toString();
                String password = editText.getText().toString();
                String inviteCodetext = inviteCode.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    ToastUtil.showToast("请输入正确的账号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    // The fourth argument is always an empty string. On success the returned token
                    // and uid are stored under the same keys as a password login, and the main
                    // screen replaces this one.
                    UserManager.getRegister(phonenum, password, inviteCodetext, "", new ResponseResultListener<LoginPasRespond>() {
                        @Override
                        public void success(LoginPasRespond returnMsg, String message, String resCode) {
                            ToastUtil.showToast("注册成功!密码是手机验证码");
                            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getToken()).commit();
                            SecurePreferences.getInstance().edit().putString("uid", returnMsg.getUid()).commit();
                            Intent intent = new Intent(RegisterActivity.this, MainActivity_.class);
                            RegisterActivity.this.startActivity(intent);
                            Tool.hideKeyboard(RegisterActivity.this);
                            RegisterActivity.this.finish();
                        }

                        @Override
                        public void fialed(String resCode, String message, LoginPasRespond returnMsg) {
                            ToastUtil.showToast(message);
                        }
                    });
                }
            }
        });

        //《服务协议》
        textView24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement links open WebActivity_ with an empty title and a fixed page
                // address.
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "");
                intent.putExtra("webUrl", "http://h5.shop.example/m/service_agreement.html");
                startActivity(intent);
            }
        });


        //《隐私政策》
        textView26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "");
                intent.putExtra("webUrl", "http://h5.shop.example/m/privacy_policy.html");
                startActivity(intent);
            }
        });

        getData();
    }

    /**
     * Inner countdown that writes to textView23 and timerstart of the enclosing activity.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated by integer division: 29400 ms remaining displays
            // 29秒.
            textView23.setText((millisUntilFinished / 1000) + "秒");

        }

        @Override
        public void onFinish() {
            // Clearing the flag allows a new code request, and the label returns to the
            // app_login_getcode string.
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
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result shapes are handled. For resultCode 300102 the scanned text is read from the
        // result extra; otherwise the parsed contents from IntentIntegrator are used. Text without
        // t= leaves the invite field unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (resultCode == 300102) {
            String scanText = data.getStringExtra("result");
            if(!TextUtils.isEmpty(scanText)) {
                // The invite code is the text after the first t= and before any later one:
                // a?t=1&t=2 splits into a?, 1& and 2, giving 1&. Any occurrence matches, so list=9
                // also yields 9.
                String[] parts = scanText.split("t=");
                if (parts.length > 1) {
                    inviteCode.setText("" + parts[1]);
                }
            }
        } else if (result != null) {
            if (result.getContents() != null) {
                String contents = result.getContents();
                if(!TextUtils.isEmpty(contents)) {
                    String[] parts = contents.split("t=");
                    if (parts.length > 1) {
                        inviteCode.setText("" + parts[1]);
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Makes the field focusable and requests focus; showing the keyboard is left to
     * Tool.showInputMethod.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
