/*
 * Shows a full-screen translucent Dialog that holds the inflated loader layout. show opens it and
 * starts the RotateLoading spinner, loaderDismiss closes it, and loaderObject hands out the
 * spinner itself.
 */
package com.ixdetor.driver;

import android.app.Activity;
import android.app.Dialog;

import com.ixdetor.driver.databinding.LoaderDialogBinding;
import com.victor.loading.rotate.RotateLoading;

/**
 * Full-screen spinner that blocks the screen while a request runs.
 */
public class LoaderView {
    private final Dialog dialog;
    private final LoaderDialogBinding binding;

    public LoaderView(Activity activity) {
        binding = LoaderDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(binding.getRoot());
        // Back and outside taps can't close it. Only loaderDismiss does.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
        binding.rotateloading.start();
    }

    public RotateLoading loaderObject() {
        return binding.rotateloading;
    }

    public void loaderDismiss() {
        dialog.dismiss();
    }
}
