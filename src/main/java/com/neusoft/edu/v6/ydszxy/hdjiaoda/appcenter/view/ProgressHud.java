/*
 * Shared loading dialog with an animated spinner: one static instance is created on demand, shown
 * with an optional message, and cleared on dismiss so the next show builds a fresh one for the
 * context it is given.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class ProgressHud extends Dialog {

    private static ProgressHud dialogInstance;

    private ProgressHud(Context context) {
        super(context, R.style.ProgressHUD);
    }

    /**
     * If the dialog is already showing it is returned as is, and the message, cancelable flag and
     * listener passed now are ignored.
     */
    public final static ProgressHud show(Context context, CharSequence message,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Log.d("dialog", "dialog show enter| dialog = " + dialogInstance);
        // The context is used only when no instance exists yet.
        if (dialogInstance == null)
            dialogInstance = new ProgressHud(context);
        if (!dialogInstance.isShowing()) {
            dialogInstance.setTitle("");
            dialogInstance.setContentView(R.layout.progress_hud);
            // A null or empty message hides the text view.
            if (message == null || message.length() == 0)
                dialogInstance.findViewById(R.id.message).setVisibility(View.GONE);
            else
                ((TextView) dialogInstance.findViewById(R.id.message)).setText(message);
            dialogInstance.setCancelable(cancelable);
            dialogInstance.setOnCancelListener(cancelListener);
            dialogInstance.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialogInstance.getWindow()
                    .getAttributes();
            lp.dimAmount = 0.2F;
            dialogInstance.getWindow().setAttributes(lp);
            // Swallow the search key while the HUD is showing
            dialogInstance.setOnKeyListener(new SearchKeyListener());
            dialogInstance.show();
            Log.d("dialog", "dialog show");
        }
        return dialogInstance;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the static reference means a dismissed dialog is never reused; the next show
        // creates a new one.
        dialogInstance = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Starts the spinner on every focus change; the spinner view's background must be an
        // AnimationDrawable or the cast fails.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

}
