// Stand-in for EasyPermissions 1.x/2.x, the support-library line (pub.devrel.easypermissions.EasyPermissions): checks
// and requests runtime permissions through the framework (with a rationale dialog when Android advises one), splits the
// answer into granted and denied lists for PermissionCallbacks, and runs @AfterPermissionGranted methods when all are granted.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        request(host, host, rationale, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        request(host.getActivity(), host, rationale, requestCode, perms);
    }

    private static void request(Activity activity, Object host, String rationale, int requestCode, String[] perms) {
        if (hasPermissions(activity, perms)) { // already granted: answer at once, as if asked
            int[] granted = new int[perms.length];
            onRequestPermissionsResult(requestCode, perms, granted, host);
            return;
        }
        boolean explain = false;
        for (String perm : perms) explain |= shouldShowRationale(host, perm);
        if (!explain) {
            ask(host, requestCode, perms);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> ask(host, requestCode, perms))
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (host instanceof PermissionCallbacks) {
                        List<String> denied = new ArrayList<>();
                        for (String p : perms) denied.add(p);
                        ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
                    }
                })
                .show();
    }

    private static void ask(Object host, int requestCode, String[] perms) {
        if (host instanceof Fragment) ((Fragment) host).requestPermissions(perms, requestCode);
        else ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Fragment) return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    /** Reports the answer to each receiver that is a PermissionCallbacks, and runs its @AfterPermissionGranted method when all were granted. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) runAnnotatedMethods(receiver, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                // A marked method that takes parameters is skipped silently in this stub, whereas
                // EasyPermissions throws a RuntimeException for it.
                if (ann == null || ann.value() != requestCode || method.getParameterTypes().length != 0) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (Exception e) {
                    throw new RuntimeException("running @AfterPermissionGranted method " + method, e);
                }
            }
        }
    }

    /** True when some permission is denied with "don't ask again" (Android gives no rationale for it any more). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
        for (String perm : deniedPerms) if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) return true;
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> deniedPerms) {
        for (String perm : deniedPerms) if (!host.shouldShowRequestPermissionRationale(perm)) return true;
        return false;
    }
}
