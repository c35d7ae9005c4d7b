/*
 * Static helpers: createHUD builds a KProgressHUD without showing it, and showToast shows a short
 * toast.
 */
package com.solnevik.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ViewUtils {

    public static KProgressHUD createHUD(Activity activity) {
        return KProgressHUD.create(activity);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
