package com.milavia.mango.video.dialog;

import android.content.Context;

import com.milavia.mango.video.listener.Callback;
import com.taoqu.video.hnrj.R;

/**
 * Shown after disagreeing: the app can't be used without agreeing; view again gives true, exit
 * false.
 */
public class PrivacyStepTwoDialog extends PrivacyStepOneDialog {

    public PrivacyStepTwoDialog(Context context, Callback<Boolean> callback) {
        super(context, callback, R.string.privacy_tip_title, R.string.privacy_tip_message,
                R.string.privacy_view_again, R.string.privacy_exit);
    }
}
