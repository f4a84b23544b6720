/*
 * Completes a registration for a phone number handed in by the caller, together with a token and a
 * hint text. It asks the user only for an optional invite code, typed or taken from a scanned
 * code. start packs the three values into extras, onCreate reads them back, and initView shows the
 * phone and hint and wires the buttons. The register button sends the phone, token and invite
 * code; on success it stores the returned token and uid and opens the main screen.
 * onActivityResult fills the invite code from scan results.
 */
package com.daldelia.kekeyouli.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class RegisterNewActivity extends BaseActivity{

    private android.widget.RelativeLayout title;
    private com.daldelia.kekeyouli.view.widget.NavBarBack_ mNavbar;
    private android.widget.RelativeLayout real1;
    private android.widget.TextView edtTelphone;
    private android.widget.EditText inviteCode;
    private android.widget.RelativeLayout real3;
    private android.widget.ImageView image;
    private android.widget.ImageView saoma;
    private android.widget.Button button2;
    private android.widget.TextView textView24;
    private android.widget.TextView textView26;
    private android.widget.RelativeLayout relativeLayout1;
    /**
     * Shows the hint text passed in through the tishitext extra.
     */
    private TextView tishi;

    /**
     * Filled in onCreate from the launch extras; getStringExtra replaces the empty defaults with
     * null when a key is absent.
     */
    private String token = "";
    private String phone = "";
    private String tishitext = "";

    /**
     * The three extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context,String token ,String phone,String tishitext) {
        Intent intent = new Intent(context, RegisterNewActivity.class);
        intent.putExtra("token",token);
        intent.putExtra("phone", phone);
        intent.putExtra("tishitext", tishitext);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout_new);
        token = getIntent().getStringExtra("token");
        phone = getIntent().getStringExtra("phone");
        tishitext = getIntent().getStringExtra("tishitext");
        mNavbar = findViewById(R.id.mNavbar);
        // Here edtTelphone is a TextView, so it shows the phone passed in rather than taking
        // input.
        edtTelphone = findViewById(R.id.edtTelphone);
        inviteCode = findViewById(R.id.invite_code);
        saoma = findViewById(R.id.saoma);
        button2 = findViewById(R.id.button2);
        textView24 = findViewById(R.id.textView24);
        textView26 = findViewById(R.id.textView26);
        tishi = findViewById(R.id.tishi);
        initView();
    }


    private void initView() {
        // String concatenation turns a null hint into the text null.
        tishi.setText(""+tishitext);
        mNavbar.setBarTitle("");
        mNavbar.setLeftMenuEnabled(false);
        mNavbar.setRightTxt("登录");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onRightMenuClick(View view) {
                // The right menu opens LoginActivity_ with from=mima and closes this screen.
                super.onRightMenuClick(view);
                Intent intent = new Intent(RegisterNewActivity.this, LoginActivity_.class);
                intent.putExtra("from", "mima");
                RegisterNewActivity.this.startActivity(intent);
                RegisterNewActivity.this.finish();
            }
        });
        // The phone shown is the value from the launching intent, and that same value is the one
        // sent to register.
        edtTelphone.setText(""+phone);
        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared Constant.SCREENTYPE flag to false, then launches
                // CustomCaptureActivity through IntentIntegrator; the result comes back in
                // onActivityResult.
                Constant.SCREENTYPE = false;
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
            }
        });


        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is checked before sending: the phone and token come from the launching
                // intent, and the invite code goes as typed, possibly empty.
                String inviteCodetext = inviteCode.getText().toString();
                    UserManager.getRegisterNew(phone,token, inviteCodetext,  new ResponseResultListener<LoginPasRespond>() {
                        @Override
                        public void success(LoginPasRespond returnMsg, String message, String resCode) {
                            ToastUtil.showToast("注册成功!密码是手机验证码");
                            // On success the token and uid are stored under the same keys as the
                            // other login and registration screens; then the main screen starts
                            // and this one finishes.
                            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getToken()).commit();
                            SecurePreferences.getInstance().edit().putString("uid", returnMsg.getUid()).commit();
                            Intent intent = new Intent(RegisterNewActivity.this, MainActivity_.class);
                            RegisterNewActivity.this.startActivity(intent);
                            Tool.hideKeyboard(RegisterNewActivity.this);
                            RegisterNewActivity.this.finish();
                        }

                        @Override
                        public void fialed(String resCode, String message, LoginPasRespond returnMsg) {
                            ToastUtil.showToast(message);
                        }
                    });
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


    private void getData() {

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 300102 takes the text from the result extra; otherwise the contents parsed
        // by IntentIntegrator are used. In both cases the invite code is the text after the first
        // t= and before any later one, so abc?t=X7 gives X7.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (resultCode == 300102) {
            String scanText = data.getStringExtra("result");
            if(!TextUtils.isEmpty(scanText)) {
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
     * Makes the given field focusable and requests focus; it does not open the keyboard itself.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
