package com.milavia.mango.video.fragment;

import android.os.Bundle;

import com.milavia.mango.video.base.BaseFragment;

public class VideoFragment extends BaseFragment {

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
