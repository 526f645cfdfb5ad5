package com.belneren.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of a pager that loads its data only once it is both shown to the user and has its
 * views: lazyLoad runs then, and again each time the page is shown after that.
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;
    protected boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadIfReady();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        isVisible = getUserVisibleHint();
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    private void loadIfReady() {
        if (isVisible && isPrepared) {
            lazyLoad();
        }
    }

    /** Loads the page's data; the page is shown and its views exist. */
    protected abstract void lazyLoad();
}
