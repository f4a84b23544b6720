/*
 * Pops up a name-entry box whose confirm button passes the trimmed text to a registered
 * OnPopSureClickListener, or shows a toast when that text is empty. Both overridden show methods
 * first dim the host activity window to alpha 0.3 with the dim-behind flag, and dismissal resets
 * alpha to 1 and clears the flag. A listener has to be registered with setPopwindowClickLister
 * before the button does anything.
 */
package com.daldelia.kekeyouli.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daldelia.kekeyouli.R;
import com.daldelia.kekeyouli.utils.ToastUtil;

public class ReviseNamePopWindow extends PopupWindow {
    private EditText mNameEdit;
    private Button mSureButton;
    private Activity context;
    private OnPopSureClickListener popSureClickListener;

    public ReviseNamePopWindow(Activity context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background, plus outside-touchable and focusable, lets an outside touch or
        // the back key dismiss the popup, which is what runs the alpha restore.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The host window is dimmed when the popup is shown; the dismiss listener restores full
        // opacity.
        this.setOnDismissListener(new poponDismissListener());
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values set
        // above.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_revise_name, null);

        mNameEdit = view.findViewById(R.id.item3);
        mSureButton = view.findViewById(R.id.item4);
        this.setContentView(view);

        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing at all, not even the empty-name
                // toast.
                if (popSureClickListener != null) {
                    String nickName=mNameEdit.getText().toString().trim();
                    // Trimming first means input of only spaces, such as "   ", counts as empty
                    // and is rejected.
                    if (TextUtils.isEmpty(nickName)){
                        ToastUtil.showToast("昵称不能为空");
                    }else {
                        popSureClickListener.popSure(nickName);
                    }
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(context, 0.3f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        backgroundAlpha(context, 0.3f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     *设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears the dim flag; any other value, such as the 0.3 from the show
        // methods, adds it.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Writing the attributes back is what applies the changed alpha and flags to the window.
        context.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(context, 1f);
        }
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    public interface OnPopSureClickListener {
        public void popSure(String content);
    }

}
