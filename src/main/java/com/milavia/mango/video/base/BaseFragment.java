/*
 * Fragment base that runs loadData once per view lifetime: onResume calls it the first time after
 * a view exists, and onDestroyView clears the flag so a recreated view loads again.
 */
package com.milavia.mango.video.base;

import androidx.fragment.app.Fragment;

import com.milavia.mango.video.util.ToastUtils;

public class BaseFragment extends Fragment {

    private boolean dataLoaded = false;

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    protected void loadData() {
    }
}
