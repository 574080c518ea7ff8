package com.brimedex.AppUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Action to the utils for activity or app.
 */
public class Utils {

    public static String getReadableDateNew(String timestamp) {
        String requiredString = null;
        try {
            String[] arrDate = timestamp.split(("T"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date d = sdf.parse(arrDate[0]);
            System.out.println(sdf1.format(d));
            requiredString = sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return requiredString;
    }
    public static String getReadableDateAppoint(String timestamp) {
        String requiredString = null;
        try {
            String[] arrDate = timestamp.split(("T"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            Date d = sdf.parse(arrDate[0]);
            System.out.println(sdf1.format(d));
            requiredString= sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return requiredString;
    }

    /**
     * Hide the keyboard for the target.
     *
     * @param context  The context.
     * @param activity The view whose window the keyboard is hidden from.
     */
    public static void hideSoftInput(final Context context, final View activity) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tips for Copy usage.
     */
    public static void clickBlankArea2HideSoftInput() {
        Log.d("tips", "U should copy the following code.");
    }

    /**
     * Show the keyboard after giving the target the focus.
     *
     * @param edittext    Target edit text to have the focus.
     * @param contextFrom The context.
     */
    public static void showSoftInput(EditText edittext, Context contextFrom) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) contextFrom.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(edittext, 0);
    }

    /**
     * Toggle the keyboard.
     *
     * @param contextFrom The context.
     */
    public static void toggleSoftInput(Context contextFrom) {
        InputMethodManager imm = (InputMethodManager) contextFrom.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);// 显示或者隐藏输入法
    }

}
