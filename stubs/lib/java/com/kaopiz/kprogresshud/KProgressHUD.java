// Stand-in for KProgressHUD (com.kaopiz.kprogresshud, 1.2.0): the library is not served.
// A progress dialog (android.app.Dialog holding a spinning ProgressBar) with the members the app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {
    private final Dialog mProgressDialog;

    private KProgressHUD(Context context) {
        mProgressDialog = new Dialog(context);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setContentView(new ProgressBar(context));
        mProgressDialog.setCanceledOnTouchOutside(false);
        Window window = mProgressDialog.getWindow();
        if (window != null) {
            // The window is transparent and shows the bare spinner, unlike KProgressHUD, whose
            // default draws the spinner inside a dark rounded box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
