/*
 * About screen whose privacy and user agreement rows each open an alert dialog with a title and
 * text from string resources and an ok button.
 */
package com.milavia.mango.video.mine;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityAboutBinding;
import com.taoqu.video.hnrj.R;

/**
 * App name, description and e-mail (the layout shows them); privacy policy and user agreement.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.privacy.setOnClickListener(v -> showText(R.string.privacy_policy, R.string.privacy_text));
        binding.userAgreement.setOnClickListener(v -> showText(R.string.user_agreement, R.string.agreement_text));
    }

    private void showText(int title, int text) {
        // A null listener on the positive button means a tap only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(R.string.ok, null).show();
    }
}
