/*
 * Collects an invitation code and a nickname, checks that both are filled, then submits them
 * through UserManager.loginFirst. Only a successful reply moves on to FirstLoginStepTwoActivity,
 * and a failure shows the server's message. onCreate binds the views before initView attaches the
 * click handlers, because the handlers read those bound fields.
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

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.activities.base.BaseActivity;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.request.LoginFirstRequest;
import com.daldelia.kekeyouli.managers.UserManager;
import com.daldelia.kekeyouli.utils.ToastUtil;
import com.daldelia.kekeyouli.utils.Tool;

/**
 * @category 初次登录页面第一步
 */
public class FirstLoginStepOneActivity extends BaseActivity {

    private ImageView mBackImg;
    private EditText mCodeEt,mNameEt;
    private Button mNextBt;

    /**
     * Uses a plain intent with no extras, so the screen always opens with empty fields.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,FirstLoginStepOneActivity.class);
        context.startActivity(intent);
    }


       @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_first_step_one);
        mBackImg = findViewById(R.id.back_img);
        mCodeEt = findViewById(R.id.code_et);
        mNameEt = findViewById(R.id.name_et);
        mNextBt = findViewById(R.id.next_bt);
        initView();
    }


    private void initView() {

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstLoginStepOneActivity.this.finish();
            }
        });

        mNextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a value made only of spaces counts as empty and is
                // rejected below.
                final String tempName = mNameEt.getText().toString().trim();
                final String tempCode = mCodeEt.getText().toString().trim();

                // The nickname is checked before the invitation code, so when both are blank only
                // the nickname toast appears.
                if (TextUtils.isEmpty(tempName)){
                    ToastUtil.showToast("昵称不能为空");
                    return;
                }

                if (TextUtils.isEmpty(tempCode)){
                    ToastUtil.showToast("邀请码不能为空");
                    return;
                }

                // The request takes the code first and the name second. This screen is not
                // finished when step two starts, so backing out of step two returns here.
                UserManager.loginFirst(new LoginFirstRequest(tempCode, tempName), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg, String message, String resCode) {
                        FirstLoginStepTwoActivity.start(FirstLoginStepOneActivity.this);
                    }

                    @Override
                    public void fialed(String resCode, String message, Boolean returnMsg) {
                        ToastUtil.showToast(message);
                    }
                });

            }
        });

        getData();
    }


    private void getData() {


    }



    @Override
    public void onBackPressed() {
        // Back only hides the soft keyboard when it is showing. super is not called, so the back
        // image is how this screen gets closed.
        if (Tool.checkKeyboardStatus(this).equals("keyboard_hide")) {
        } else {
            Tool.hideKeyboard(this);
        }
    }

}
