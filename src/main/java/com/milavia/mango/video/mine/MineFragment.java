package com.milavia.mango.video.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.MineFragmentBinding;

/** The mine tab: profile header, recent history and the rows to the mine screens. */
public class MineFragment extends BaseFragment {
    private MineFragmentBinding binding;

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
}
