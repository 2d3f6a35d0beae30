/*
 * Home tab that reads its channel list from the channels.json asset and shows one VideoFragment
 * page per channel in a ViewPager2. TabLayoutMediator titles the tabs with the channel names. The
 * fragment registers with EventBus when its view is created and unregisters when the view is
 * destroyed, and a HomeEvent refreshes the page now shown. handleBackPressed lets a caller step
 * back to the first channel before leaving.
 */
package com.milavia.mango.video.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.HomeFragmentBinding;
import com.milavia.mango.video.entity.NamedItem;
import com.milavia.mango.video.event.HomeEvent;
import com.milavia.mango.video.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: one tab and one feed page per channel of assets/channels.json.
 */
public class HomeFragment extends BaseFragment {

    private HomeFragmentBinding binding;
    /**
     * Starts empty, so a failed asset read leaves a pager with zero pages instead of a null list.
     */
    private List<NamedItem> channels = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered in onCreateView and unregistered in onDestroyView, so events arrive only
        // while binding is set.
        EventBus.getDefault().register(this);
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reader is closed by try-with-resources; the TypeToken gives Gson the element type,
        // which a plain List class would lose.
        try (Reader reader = new InputStreamReader(requireContext().getAssets().open("channels.json"), "UTF-8")) {
            channels = new Gson().fromJson(reader, new TypeToken<List<NamedItem>>() { }.getType());
        } catch (IOException e) {
            showToast(e.getMessage());
        }
        // Each page is created from the id of the channel at its position, and the item count is
        // the number of channels.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return VideoFragment.newInstance(channels.get(position).id);
            }

            @Override
            public int getItemCount() {
                return channels.size();
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(channels.get(position).name)).attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * Another channel than the first goes back to the first.
     */
    public boolean handleBackPressed() {
        // binding is null between onDestroyView and the next view, and then nothing is handled; it
        // returns true only when it moved, for example from channel 2 to channel 0.
        if (binding != null && binding.viewPager.getCurrentItem() != 0) {
            binding.viewPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    @Subscribe
    public void onHomeEvent(HomeEvent event) {
        // FragmentStateAdapter tags its pages "f" + item id (the position here).
        Fragment page = getChildFragmentManager().findFragmentByTag("f" + binding.viewPager.getCurrentItem());
        // The lookup finds nothing when the current page has not been created yet, and then
        // nothing is refreshed.
        if (page instanceof VideoFragment) {
            ((VideoFragment) page).refresh();
        }
    }
}
