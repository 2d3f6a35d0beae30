/*
 * Shows a splash screen and, after a one-second delay, opens MainActivity and finishes. On first
 * run the privacy dialog must be accepted first; declining it shows an exit confirmation that
 * either returns to the privacy dialog or closes the screen. A splash that is not the task root
 * finishes at once, so relaunching from the launcher does not stack a second main screen.
 */
package com.milavia.mango.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.dialog.PrivacyStepOneDialog;
import com.milavia.mango.video.dialog.PrivacyStepTwoDialog;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

public class SplashActivity extends BaseActivity {

    /**
     * Created as a field during construction on the main thread, so delayed runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!isTaskRoot()) {
            finish();
            return;
        }
        Runnable runnable = this::launchMain;
        if (VideoStore.isPrivacyAgreed()) {
            handler.postDelayed(runnable, 1000);
        } else {
            showAgreement(() -> {
                // Agreement is stored before the delay, so later launches skip both dialogs.
                VideoStore.markPrivacyAgreed();
                handler.postDelayed(runnable, 1000);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before its delay ends opens no main screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    /**
     * Declining and then choosing to go back re-shows this dialog with the same runnable; the loop
     * ends only when the user agrees or exits.
     */
    private void showAgreement(Runnable runnable) {
        PrivacyStepOneDialog dialog = new PrivacyStepOneDialog(this, (confirm) -> {
            if (confirm) {
                runnable.run();
            } else {
                showExitConfirm(() -> showAgreement(runnable));
            }
        });
        dialog.show();
    }

    private void showExitConfirm(Runnable runnable) {
        PrivacyStepTwoDialog dialog = new PrivacyStepTwoDialog(this, (confirm) -> {
            if (confirm) {
                runnable.run();
            } else {
                finish();
            }
        });
        dialog.show();
    }

    private void launchMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        overridePendingTransition(0, 0);//去除入场动画
        // Finishing keeps the splash off the back stack, so back from the main screen does not
        // return here.
        finish();
    }
}
