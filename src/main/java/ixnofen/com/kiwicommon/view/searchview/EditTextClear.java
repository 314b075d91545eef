/*
 * A plain EditText subclass with the two standard view constructors, the second being the one
 * layout inflation uses.
 */
package ixnofen.com.kiwicommon.view.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class EditTextClear extends EditText {

    public EditTextClear(Context context) {
        super(context);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
