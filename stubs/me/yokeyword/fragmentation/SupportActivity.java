// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity that loads root
// fragments into a container and hands the back key first to the visible SupportFragment, then to onBackPressedSupport().
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) onBackPressedSupport();
    }

    /** The back key when no fragment took it: pops the back stack, or leaves the activity at its root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Offers the back key to the topmost visible SupportFragment of this level, its children first. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return dispatchBack(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
