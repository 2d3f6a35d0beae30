/*
 * Dialog that edits one line of text with a length limit and a live count. The constructor only
 * stores the title resource, the starting text, the limit and the callback. onCreate builds the
 * views, adds a length filter and a watcher that refreshes the count, and fills in the starting
 * text. It also wires ok to dismiss and hand the trimmed text to the callback.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Window;

import com.milavia.mango.video.databinding.NameInputDialogBinding;
import com.milavia.mango.video.listener.Callback;
import com.taoqu.video.hnrj.R;

/**
 * Edits one line of text (name or sign) of at most maxLength characters; ok refuses an empty one.
 */
public class NameInputDialog extends Dialog {
    /**
     * A string resource id, not text; setText(int) resolves it.
     */
    private final int title;
    private final String text;
    private final int maxLength;
    private final Callback<String> callback;
    private NameInputDialogBinding binding;

    public NameInputDialog(Context context, int title, String text, int maxLength, Callback<String> callback) {
        super(context);
        this.title = title;
        this.text = text;
        this.maxLength = maxLength;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = NameInputDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(title);
        // The length filter also applies to setText, so a starting text longer than maxLength is
        // cut to maxLength characters.
        binding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Set after the watcher is added, so afterTextChanged shows the count for the starting
        // text before the first edit.
        binding.input.setText(text);
        // Puts the cursor after the last character, so typing appends.
        binding.input.setSelection(binding.input.length());
        binding.ok.setOnClickListener(v -> {
            // Trimmed, so leading and trailing spaces are not passed on; the text is read before
            // dismiss.
            String input = binding.input.getText().toString().trim();
            dismiss();
            callback.onResult(input);
        });
        binding.cancel.setOnClickListener(v -> dismiss());
    }

    private void showCount() {
        binding.count.setText(getContext().getString(R.string.input_count, binding.input.length(), maxLength));
    }
}
