/*
 * Lets the user change avatar, name and sign, and keeps the shown values and the rest of the app
 * in step. An avatar tap opens AvatarDialog. Its choice starts either the camera, which writes to
 * a FileProvider URI held in photoUri, or the image picker, and onActivityResult stores the
 * resulting URI string through VideoStore. Name and sign taps open NameInputDialog through edit
 * and save with the VideoStore method passed in. Every save ends in changed, which redraws the
 * views via MineFragment.showUserInfo and posts UserInfoChangedEvent on the default EventBus.
 */
package com.milavia.mango.video.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityUserInfoBinding;
import com.milavia.mango.video.dialog.AvatarDialog;
import com.milavia.mango.video.dialog.NameInputDialog;
import com.milavia.mango.video.event.UserInfoChangedEvent;
import com.milavia.mango.video.listener.Callback;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Avatar (camera or album), name and sign of the user.
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which source returned: the camera's photo is read
     * from photoUri, the album's pick from the returned Intent.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private ActivityUserInfoBinding binding;
    /**
     * Where the camera writes the photo; kept across a recreation while the camera is open.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState != null) {
            // Restores the camera target saved in onSaveInstanceState, so a camera result that
            // arrives after the activity is recreated still finds the photo.
            photoUri = savedInstanceState.getParcelable("photo");
        }
        View.OnClickListener avatar = v -> new AvatarDialog(this, this::pickAvatar).show();
        // The label and the value text share one listener, so tapping either opens the editor; 20
        // and 50 are the maximum lengths handed to the dialog.
        View.OnClickListener name = v -> edit(R.string.name, VideoStore.getUsername(), 20, VideoStore::saveUsername);
        View.OnClickListener sign = v -> edit(R.string.sign, VideoStore.getUserSign(), 50, VideoStore::saveUserSign);
        binding.avatarView.setOnClickListener(avatar);
        binding.avatarTipText.setOnClickListener(avatar);
        binding.nameTipText.setOnClickListener(name);
        binding.nameText.setOnClickListener(name);
        binding.signTipText.setOnClickListener(sign);
        binding.signText.setOnClickListener(sign);
        showUserInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo", photoUri);
    }

    private void pickAvatar(int source) {
        if (source == AvatarDialog.TAKE_PHOTO) {
            // The camera writes the photo through the app's FileProvider (files/avatar).
            File dir = new File(getFilesDir(), "avatar");
            dir.mkdirs();
            // The timestamp gives each capture a new file name, so each new avatar gets its own
            // URI string; the authority must match a FileProvider the app declares, or
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg"));
            // The write grant lets the camera app write into the app-private file behind the
            // FileProvider URI.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the stored avatar as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For the camera the photo is at photoUri whatever data holds; for the album the picked
        // URI comes in data, and a null data gives null so nothing is saved.
        Uri uri = requestCode == REQUEST_CAMERA ? photoUri : data != null ? data.getData() : null;
        if (uri != null) {
            VideoStore.saveUserAvatar(uri.toString());
            changed();
        }
    }

    private void edit(int title, String text, int maxLength, Callback<String> save) {
        // The dialog callback stores the value before calling changed, so the redraw and the event
        // both see the new value.
        new NameInputDialog(this, title, text, maxLength, value -> {
            save.onResult(value);
            changed();
        }).show();
    }

    private void changed() {
        showUserInfo();
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    private void showUserInfo() {
        MineFragment.showUserInfo(binding.avatarView, binding.nameText, binding.signText);
    }
}
