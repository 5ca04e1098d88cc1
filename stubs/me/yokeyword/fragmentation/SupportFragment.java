// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): a support Fragment with _mActivity, child
// root loading, show/hide switching, and the visibility callbacks onLazyInitView / onSupportVisible / onSupportInvisible
// that follow resume, pause, hide and show of the fragment and of its parent.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {
    public FragmentActivity _mActivity;
    private boolean supportVisible;
    private boolean firstVisible = true;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden() && getUserVisibleHint() && parentVisible()) {
            // the first visibility is reported once the current work is done, as the library does
            if (firstVisible) new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded() && !isHidden() && getUserVisibleHint()) dispatchVisible(true);
            });
            else dispatchVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstVisible && !isHidden() && getUserVisibleHint()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) dispatchVisible(false);
        else if (isResumed()) dispatchVisible(true);
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) return true;
        return parent instanceof SupportFragment ? ((SupportFragment) parent).isSupportVisible() : parent.isVisible();
    }

    void dispatchVisible(boolean visible) {
        if (visible && !parentVisible()) return;
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (firstVisible) {
                firstVisible = false;
                onLazyInitView(savedState);
            }
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isAdded() && !child.isHidden() && child.getUserVisibleHint()) {
                ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    /** Called once, the first time the fragment becomes visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** Return true to consume the back key. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName() + "#" + i);
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** The child fragment of the given class that this fragment's child manager holds, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f.getClass() == fragmentClass) return (T) f;
        }
        return null;
    }

    /** Shows one child fragment and hides the other (or, when hide is null, all other children). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            for (Fragment f : fm.getFragments()) if (f != showFragment) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
