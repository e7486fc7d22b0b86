package com.melrivan;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ShowMessage {

    public static void showError(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(message)
                .show();
    }

    /**
     * Returns the progress dialog unshown; the caller shows it and cancels it when the answer comes.
     */
    public static SweetAlertDialog showLoading(Context context) {
        SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("Loading");
        sd.setCancelable(false);
        return sd;
    }
}
