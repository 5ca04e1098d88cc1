// Stand-in for com.haoge.easyandroid.easy.EasyPermissions (EasyAndroid, not pub.devrel), not served by any registry here.
// create(perms).rational(..).alwaysDenyNotifier(..).request(activity): for each missing permission the
// system wants explained, rational may hold the chain until the user answers; then the missing
// permissions are requested, and those denied for good go to the always-deny notifier.
package com.haoge.easyandroid.easy;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /** Lets the caller explain one permission; return true to decide later through the chain. */
    public interface PermissionRational {
        boolean onRational(String permission, RationalChain chain);
    }

    /** Continue (process) or stop (cancel) a request held by a rational. */
    public interface RationalChain {
        void process();

        void cancel();
    }

    private final String[] permissions;
    private PermissionRational rational;
    private PermissionAlwaysDenyNotifier notifier;

    private EasyPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static EasyPermissions create(String... permissions) {
        return new EasyPermissions(permissions);
    }

    public EasyPermissions rational(PermissionRational rational) {
        this.rational = rational;
        return this;
    }

    public EasyPermissions alwaysDenyNotifier(PermissionAlwaysDenyNotifier notifier) {
        this.notifier = notifier;
        return this;
    }

    public void request(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return; // granted at install
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) explain(activity, missing, 0);
    }

    private void explain(final Activity activity, final List<String> missing, final int from) {
        for (int i = from; i < missing.size(); i++) {
            String p = missing.get(i);
            if (rational == null || !activity.shouldShowRequestPermissionRationale(p)) continue;
            final int next = i + 1;
            boolean held = rational.onRational(p, new RationalChain() {
                @Override
                public void process() {
                    explain(activity, missing, next);
                }

                @Override
                public void cancel() {
                }
            });
            if (held) return;
        }
        RequestFragment f = new RequestFragment();
        f.permissions = missing.toArray(new String[0]);
        f.owner = this;
        activity.getFragmentManager().beginTransaction().add(f, "EasyPermissions").commitAllowingStateLoss();
    }

    private void onResult(Activity activity, String[] asked, int[] results) {
        List<String> forGood = new ArrayList<>();
        for (int i = 0; i < asked.length && i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(asked[i])) {
                forGood.add(asked[i]);
            }
        }
        if (!forGood.isEmpty() && notifier != null) notifier.onAlwaysDeny(forGood.toArray(new String[0]), activity);
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        EasyPermissions owner;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) { // re-created by the system without its request
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 0x4550);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (activity != null && owner != null) owner.onResult(activity, asked, results);
        }
    }
}
