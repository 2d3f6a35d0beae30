/*
 * Dialog anchored at the bottom that offers two avatar sources and reports the choice through a
 * callback. onCreate removes the title, stretches the window to full width with content height,
 * and wires both choices to choose. choose closes the dialog before reporting TAKE_PHOTO or
 * SELECT_PIC.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.milavia.mango.video.databinding.AvatarDialogBinding;
import com.milavia.mango.video.listener.Callback;

/**
 * Bottom sheet asking where a new avatar comes from: the camera or the album.
 */
public class AvatarDialog extends Dialog {
    /**
     * Distinct values passed to the callback to tell the two choices apart.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int SELECT_PIC = 2;

    private final Callback<Integer> callback;

    /**
     * The callback gets TAKE_PHOTO or SELECT_PIC; cancel just closes the dialog.
     */
    public AvatarDialog(Context context, Callback<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AvatarDialogBinding binding = AvatarDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        // Gravity and size are set on the window after setContentView, so the sheet sits at the
        // bottom and spans the screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.takePhoto.setOnClickListener(v -> choose(TAKE_PHOTO));
        binding.selectPic.setOnClickListener(v -> choose(SELECT_PIC));
        binding.cancel.setOnClickListener(v -> dismiss());
    }

    private void choose(int source) {
        // Dismissed before the callback, so whatever the callback opens does not appear under a
        // dialog that is still showing.
        dismiss();
        callback.onResult(source);
    }
}
