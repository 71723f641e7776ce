package com.eldenix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import com.eldenix.util.DialogService;

public class DialogHelper implements DialogService {

    /**
     * Binds to the looper of the constructing thread, so construct this on the UI thread. showAlert
     * shows its dialog directly and must also be called there.
     */
    private Handler handler = new Handler();
    Activity activity;
    private AlertDialog alertDialog;
    ProgressDialog progressDialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        handler.post(new DialogResetTask(this));
    }

    @Override
    public void showAlert(final String title, final String text) {
        // Only one alert shows at a time; the previous one is dismissed first.
        if (alertDialog != null)
            alertDialog.dismiss();
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.yes, null)
                .show();
    }

    @Override
    public void showProgress(String title, String message) {
        handler.post(new ProgressDialogTask(this, title, message));
    }
}
