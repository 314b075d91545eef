/*
 * Restyles a NumberPicker's selection divider by converting dp to pixels. It uses the public
 * height setter from API 29 on, and reflection on private fields for the colour at every level and
 * for the height below 29.
 */
package com.prilavo.kiwi_common.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class NumberPickerUtil {

	/**
	 * Colours the picker's selection divider with colorRes and makes it heightDp thick.
	 */
	public static void setNumberPickerDivider(Context context, NumberPicker numberPicker, int colorRes, int heightDp) {
		int color = ContextCompat.getColor(context, colorRes);
		// heightDp is scaled by density and rounded, e.g. 2 dp at density 3 gives 6 px.
		int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			numberPicker.setSelectionDividerHeight(height);
		}
		// Any failure here, such as a field that does not exist, is caught and printed, and the
		// picker is still invalidated afterwards.
		try {
			// Before API 29 the divider is only reachable through the picker's private fields.
			Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
			divider.setAccessible(true);
			divider.set(numberPicker, new ColorDrawable(color));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				Field dividerHeight = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
				dividerHeight.setAccessible(true);
				dividerHeight.set(numberPicker, height);
			}
		} catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
			e.printStackTrace();
		}
		numberPicker.invalidate();
	}
}
