/*
 * Gives subclasses one loading dialog, created on first showProgress and reused, and closes it in
 * onDestroy so it does not outlive its window.
 */
package com.daldelia.kekeyouli.activities.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类：加载框
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Skips showing the dialog while the activity is finishing, since its window is being torn
        // down.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        super.onDestroy();
    }
}
