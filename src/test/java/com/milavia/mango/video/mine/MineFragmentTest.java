/*
 * Robolectric tests for the mine tab and the user info screen it opens. MineFragment is hosted in
 * a bare AppCompatActivity, and each test starts from stores reset by TestSupport.freshStores. The
 * tests check which screen each row starts, the order of recent videos, how name and sign dialogs
 * save and count their text, and how the avatar comes from an album pick or a camera capture. The
 * video and tap helpers are also used by MineScreensTest.
 */
package com.milavia.mango.video.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // Each test begins with the stores reset, so rows and profile values from an earlier test
        // cannot show up.
        TestSupport.freshStores();
    }

    @After
    public void tearDown() {
        // The mine tab listens on EventBus, which outlives a test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void showMine() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the smallest video the screens need: an id, a title made from the id, and an item
     * type, which decides the screen a tap opens.
     */
    static Video video(String videoId, int itemType) {
        Video video = new Video();
        video.videoId = videoId;
        video.title = "title " + videoId;
        video.itemType = itemType;
        return video;
    }

    /**
     * Taps item i of the list and returns the class name of the screen it opened.
     */
    static String tap(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Idling first lets the list bind its rows, so the view holder at i exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the tap started no screen, as happens when a row is only being selected.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndRecentVideosTheirPlayer() {
        VideoStore.saveVideos(video("v1", 0), video("t1", Video.TYPE_TINY));
        showMine();
        int[] rows = {R.id.avatar_area, R.id.collect, R.id.history, R.id.setting, R.id.about};
        Class<?>[] screens = {UserInfoActivity.class, CollectActivity.class, HistoryActivity.class,
                SettingsActivity.class, AboutActivity.class};
        // getNextStartedActivity consumes the intent it returns, so each pass sees only the screen
        // its own row started.
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // Stores start with an empty user name, and the mine tab then shows this default name.
        assertEquals("Mango user", ((TextView) host.findViewById(R.id.name)).getText().toString());
        // Newest first
        assertEquals("com.milavia.mango.video.tiny.TinyPlayerActivity", tap(host, 0));
        assertEquals("com.milavia.mango.video.detail.VideoDetailActivity", tap(host, 1));
    }

    /**
     * Opens the name or sign dialog of the user info screen, types the text and presses ok.
     */
    private static Dialog enter(Activity info, int row, String text) {
        info.findViewById(row).performClick();
        // The dialog opened by the row click is the latest one shown, so it is the one typed into.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void nameAndSignAreSavedAndShownInMine() {
        showMine();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Dialog dialog = enter(info, R.id.name, " Ann ");
        // The counter counts the untrimmed input, five characters against a limit of 20, while the
        // saved name is trimmed to "Ann".
        assertEquals("5/20", ((TextView) dialog.findViewById(R.id.count)).getText().toString());
        String sign = "0123456789".repeat(6);
        dialog = enter(info, R.id.signTip, sign);
        // The 60 typed characters are capped at the limit of 50, so only the first 50 are kept and
        // saved.
        assertEquals("50/50", ((TextView) dialog.findViewById(R.id.count)).getText().toString());
        sign = sign.substring(0, 50);
        assertEquals("Ann", VideoStore.getUsername());
        assertEquals(sign, VideoStore.getUserSign());
        assertEquals("Ann", ((TextView) info.findViewById(R.id.name)).getText().toString());
        // The mine tab, hosted by another activity that is still alive, shows the new name and
        // sign too.
        assertEquals("Ann", ((TextView) host.findViewById(R.id.name)).getText().toString());
        assertEquals(sign, ((TextView) host.findViewById(R.id.sign)).getText().toString());

    }

    @Test
    public void avatarComesFromTheAlbumOrTheCamera() {
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic).performClick();
        // Choosing the album starts an ACTION_PICK for a result. The test then answers it with a
        // content URI, which becomes the avatar.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), VideoStore.getUserAvatar());

        info.findViewById(R.id.avatarTip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries the output URI the photo is written to. That URI becomes the
        // avatar once capture succeeds, even with no result data.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(info).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture leaves the avatar from the album pick in place.
        assertEquals(picked.toString(), VideoStore.getUserAvatar());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), VideoStore.getUserAvatar());
    }
}
