/*
 * Two-button dialog whose title, message and button texts are string resources; each button
 * dismisses the dialog and reports a fixed boolean to the callback. The public constructor fills
 * in the privacy summary texts, and the package-private one lets a subclass reuse the layout with
 * other texts. Everything is built in the constructor, so the views exist before show.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.milavia.mango.video.listener.Callback;
import com.taoqu.video.hnrj.R;

/**
 * The privacy summary shown on the first start: agree gives true, disagree false. Neither back
 * nor a touch outside closes it, so a choice must be made.
 */
public class PrivacyStepOneDialog extends Dialog {

    public PrivacyStepOneDialog(Context context, Callback<Boolean> callback) {
        this(context, callback, R.string.privacy_title, R.string.privacy_message,
                R.string.privacy_agree, R.string.privacy_disagree);
    }

    /**
     * requestWindowFeature has to come before setContentView; the content is set here in the
     * constructor, so findViewById works right away.
     */
    PrivacyStepOneDialog(Context context, Callback<Boolean> callback, int title, int message,
                         int positive, int negative) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        ((TextView) findViewById(R.id.privacy_title)).setText(title);
        ((TextView) findViewById(R.id.privacy_message)).setText(message);
        bindButton(R.id.privacy_positive, positive, true, callback);
        bindButton(R.id.privacy_negative, negative, false, callback);
    }

    /**
     * The result is fixed per button, true for positive and false for negative, and the dialog is
     * dismissed before the callback can open anything else.
     */
    private void bindButton(int id, int text, boolean result, Callback<Boolean> callback) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            callback.onResult(result);
        });
    }
}
