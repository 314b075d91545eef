/*
 * Two static helpers that show a dialog and hand the user's answer to an OnValue callback as a
 * string. editText offers an edit box filled with the current value and reports its trimmed text
 * on confirm. pickDate opens a date picker and reports the chosen day as yyyy-MM-dd. Cancelling
 * either dialog calls nothing.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.DatePicker;

import com.prilavo.kiwi_core.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The account area's small edit dialogs: one line of text, and a date as yyyy-MM-dd.
 */
final class AccountDialogs {

    interface OnValue {
        void onValue(String value);
    }

    private AccountDialogs() {
    }

    /**
     * inputType takes InputType flags and sets the keyboard and filtering of the edit box.
     */
    static void editText(Context context, String title, CharSequence value, int inputType, final OnValue onValue) {
        final AppCompatEditText edit = new AppCompatEditText(context);
        edit.setInputType(inputType);
        edit.setText(value);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(edit)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a value of only spaces arrives as an empty string; the
                        // caller decides whether that is allowed.
                        onValue.onValue(edit.getText().toString().trim());
                    }
                })
                .show();
    }

    /** A date picker starting at the given yyyy-MM-dd date (today when empty or unreadable). */
    static void pickDate(Context context, String date, final OnValue onValue) {
        Calendar c = Calendar.getInstance();
        try {
            // Only the first ten characters are read, so a value with text after the date still
            // parses. A null, short or non-numeric value throws here, the exception is swallowed,
            // and the picker starts at today.
            String[] p = date.substring(0, 10).split("-");
            // Calendar months count from 0, so a month field of 03 is set as 2.
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        } catch (RuntimeException ignored) {
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month + 1 undoes the zero-based month the picker reports. Locale.US keeps the
                // digits ASCII whatever the device locale.
                onValue.onValue(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
