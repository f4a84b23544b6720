/*
 * Finishes registration by collecting a referral code, typed or read from a QR scan, and
 * submitting it with the phone and code received at launch. start packs phone and code as extras;
 * initView reads them back and wires up the back arrow, the scan icon and the submit button.
 * Submitting calls UserManager.getRegister. On success the returned token and uid are written to
 * SecurePreferences, MainActivity_ opens and this screen finishes; a failure only shows the server
 * message. Scan results arrive in onActivityResult, which copies the text after "t=" into the code
 * field.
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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.CustomCaptureActivity;
import com.daldelia.kekeyouli.activities.MainActivity_;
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

public class BindInviteCodeActivity extends BaseActivity {
    private EditText inviteCode;
    private NavBarBack_ mNavbar;
    private ImageView saoma;
    private Button button2;
    private String phone = "";
    private String code = "";

    /**
     * Both values are read back in initView and sent unchanged with the register request.
     */
    public static void start(Context context, String phone,String code) {
        Intent intent = new Intent(context, BindInviteCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code_bind);
        mNavbar = findViewById(R.id.mNavbar);
        inviteCode = findViewById(R.id.invite_code);

        saoma = findViewById(R.id.saoma);
        button2 = findViewById(R.id.button2);
        initView();
    }

    private void initView() {
        // These replace the "" defaults; getStringExtra gives null if the activity was started
        // without these extras.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        mNavbar.setBarTitle("");
        mNavbar.setRightTxt("");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }
        });
        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant.SCREENTYPE is cleared before the scanner launches, and the scan screen
                // is CustomCaptureActivity rather than the library default.
                Constant.SCREENTYPE = false;
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCodetext = inviteCode.getText().toString();
                // Only emptiness is checked; whitespace or any other text goes to the server as
                // typed.
                if (TextUtils.isEmpty(inviteCodetext)) {
                    ToastUtil.showToast("请输入推荐码");
                } else {
                    //注册
                    UserManager.getRegister(phone, code, inviteCodetext, "", new ResponseResultListener<LoginPasRespond>() {
                        // The callback's code parameter shadows the field of the same name; the
                        // field's value was already passed to getRegister.
                        @Override
                        public void success(LoginPasRespond returnMsg, String message, String code) {
                            ToastUtil.showToast("注册成功!密码是手机验证码");
                            // Both values are stored before MainActivity_ starts, so they are in
                            // place when it opens.
                            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.getToken()).commit();
                            SecurePreferences.getInstance().edit().putString("uid", returnMsg.getUid()).commit();
                            Intent intent = new Intent(BindInviteCodeActivity.this, MainActivity_.class);
                            startActivity(intent);
                            Tool.hideKeyboard(BindInviteCodeActivity.this);
                            finish();
                        }

                        @Override
                        public void fialed(String resCode, String message, LoginPasRespond returnMsg) {
                            // On failure the screen stays open with the input intact, so the user
                            // can submit again.
                            ToastUtil.showToast(message);

                        }
                    });


                }
            }
        });

        getData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Parsed up front; the 300102 branch below does not use it.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Result code 300102 is checked first and takes the scanned text from the "result" extra;
        // otherwise the ZXing result is used.
        if (resultCode == 300102) {
            String scanText = data.getStringExtra("result");
            if (!TextUtils.isEmpty(scanText)) {
                // Keeps the text between the first "t=" and any second one. For example,
                // "abc?t=X9K2" splits into "abc?" and "X9K2", so X9K2 is shown. Text without "t="
                // gives a single part and leaves the field unchanged.
                String[] parts = scanText.split("t=");
                if (parts.length > 1) {
                    inviteCode.setText("" + parts[1]);
                }
            }
        } else if (result != null) {
            if (result.getContents() != null) {
                String contents = result.getContents();
                if (!TextUtils.isEmpty(contents)) {
                    // Same "t=" split as above, applied to the ZXing contents.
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


    private void getData() {


    }


}
