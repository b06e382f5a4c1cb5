/*
 * Wraps SweetAlertDialog creation in static helpers so screens can show warning, success, error,
 * OTP and confirmation dialogs with fixed Bengali or English titles. Every helper needs an
 * Activity to host the dialog. Most helpers show their dialog at once and return nothing.
 * showSuccessMessage2 and showProgressDialog return the dialog so the caller can keep a handle,
 * and the progress dialog is only shown once the caller shows it. isOnline checks the active
 * network through ConnectivityManager.
 */
package com.dralarel.shaitolawelfarebd.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Custom_alert {
    public static void showErrorMessage(Activity activity, String errorMessage) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("সতর্কতা!")
                .setContentText(errorMessage)
                .show();
    }

    public static void showSuccessMessage(Activity activity, String successMessage) {
        new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("সফলভাবে সম্পন্ন..")
                .setContentText(successMessage)
                .show();
    }

    public static SweetAlertDialog showSuccessMessage2(Activity activity, String successMessage) {
        // Uses the default dialog type, unlike showSuccessMessage, and returns the dialog after
        // showing it so the caller can later close or change it.
        SweetAlertDialog dialog = new SweetAlertDialog(activity);
              dialog.setTitleText("সফলভাবে সম্পন্ন..")
                .setContentText(successMessage)
                .show();
  return dialog;
    }

    public static void showInternetConnectionMessage(Activity activity) {
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(" ইন্টারনেট সংযোগ")
                .setContentText("ইন্টারনেট সংযোগ নেই!")
                .show();
    }

    public static void showOTP(Activity activity, String title) {
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("One Time Password(OTP)")
                .setContentText("OTP Send to Your Mobile/Email.")
                .show();
    }

    /**
     * A postType of "BAN" switches the title and button to Bengali. Any other value, including
     * null, keeps the English text, because equals is called on the literal.
     */
    public static void showOK(final Activity activity, final String postType, String successMessage) {
        SweetAlertDialog alert = new SweetAlertDialog(activity);
        String titleText = "Successful.";
        String buttonText = "OK";
        if ("BAN".equals(postType)) {
            titleText = "অভিনন্দন.";
            buttonText = "ঠিক আছে";
        }
        alert.setTitleText(titleText)
                .setContentText(successMessage)
                .setConfirmText(buttonText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Starts the host activity again using the same intent that launched it.
                        Intent intent = activity.getIntent();
                        activity.startActivity(intent);
                    }
                })
                .setContentText(successMessage)
                .show();
    }

    public static SweetAlertDialog showProgressDialog(Activity activity) {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Please wait...");
        // Touching outside will not dismiss it, so the caller must dismiss it when the work is
        // done.
        pDialog.setCanceledOnTouchOutside(false);
        return pDialog;
    }

    public static boolean isOnline(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns false when there is no active network at all, because getActiveNetworkInfo then
        // returns null.
        return (networkInfo != null && networkInfo.isConnected());
    }
}
