/*
 * Mine tab with a profile header, up to RECENT recently watched videos, and rows that open the
 * profile, collect, history, settings and about screens. The header is drawn from VideoStore when
 * the view is created and again on each UserInfoChangedEvent. The recent list reloads on every
 * resume, so videos watched elsewhere appear on return. The static showUserInfo is package-visible
 * so another screen can draw the same three views the same way.
 */
package com.milavia.mango.video.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.MineFragmentBinding;
import com.milavia.mango.video.event.UserInfoChangedEvent;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The mine tab: profile header, recent history and the rows to the mine screens.
 */
public class MineFragment extends BaseFragment {
    /**
     * Up to 10 recent videos, read from offset 0.
     */
    private static final int RECENT = 10;

    private MineFragmentBinding binding;
    private VideoListAdapter adapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = MineFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new VideoListAdapter(R.layout.item_mine_recent);
        binding.recyclerView.setAdapter(adapter);
        binding.avatarArea.setOnClickListener(v -> open(UserInfoActivity.class));
        binding.collect.setOnClickListener(v -> open(CollectActivity.class));
        binding.history.setOnClickListener(v -> open(HistoryActivity.class));
        binding.setting.setOnClickListener(v -> open(SettingsActivity.class));
        binding.about.setOnClickListener(v -> open(AboutActivity.class));
        // Called with null to draw the header once before registering; the event parameter is
        // never read.
        showUserInfo(null);
        // Registered in onViewCreated and unregistered in onDestroyView, so events reach only a
        // live binding.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded in onResume rather than onViewCreated, so the list catches up after returning
        // from another screen.
        adapter.setVideos(VideoStore.listVideos(0, RECENT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUserInfo(UserInfoChangedEvent event) {
        showUserInfo(binding.avatar, binding.name, binding.sign);
    }

    /**
     * Shows the stored avatar, name and sign; the defaults where none is stored.
     */
    static void showUserInfo(SimpleDraweeView avatar, TextView name, TextView sign) {
        String uri = VideoStore.getUserAvatar();
        // An empty stored uri becomes null, so no empty uri is handed to the image view.
        avatar.setImageURI(TextUtils.isEmpty(uri) ? null : uri);
        // getUsername is called once to test and once to show; an empty name falls back to
        // default_name, and the sign to default_sign the same way.
        name.setText(TextUtils.isEmpty(VideoStore.getUsername()) ? name.getContext().getString(R.string.default_name)
                : VideoStore.getUsername());
        sign.setText(TextUtils.isEmpty(VideoStore.getUserSign()) ? sign.getContext().getString(R.string.default_sign)
                : VideoStore.getUserSign());
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(requireContext(), screen));
    }
}
