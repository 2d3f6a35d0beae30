/*
 * Settings screen that shows the installed version name read from the package manager and runs the
 * upgrade library's Beta.checkUpgrade when the upgrade row is tapped.
 */
package com.milavia.mango.video.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivitySettingsBinding;
import com.tencent.bugly.beta.Beta;

/**
 * The app's version and the upgrade check.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Flags 0 asks only for basic package info, which already includes versionName.
            binding.versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed
        }
        binding.upgradeView.setOnClickListener(v -> Beta.checkUpgrade());
    }
}
