/*
 * Static helpers that show, hide and query the soft keyboard through the InputMethodManager taken
 * from the given Context or Activity. None keeps state; each call fetches the service again.
 */
package com.ixnofen.glubuddy.utils.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {

    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        // toggleSoftInput flips the keyboard's current state rather than only showing it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs only the field's window token; flag 0 hides the keyboard however it was
        // opened.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    public static boolean isSoftInputShow(Activity context)
    {
        // 判断view是否为空
        View view = context.getWindow().peekDecorView();
        // peekDecorView returns null before the window's view hierarchy exists, and then no
        // keyboard can be showing.
        if (view != null)
        {
            // 输入法处于活动状态且窗口有焦点视图
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The state is inferred: true only when the input method is active and some view in
            // the window holds focus.
            if (inputmanger.isActive() && context.getWindow().getCurrentFocus() != null)

                return  true;
        }else {
            return  false;
        }
        // Reached when the decor view exists but either check fails.
        return  false;
    }
}
