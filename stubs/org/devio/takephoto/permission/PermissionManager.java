// Stand-in for TakePhoto (org.devio.takephoto.permission.PermissionManager): checks and requests the camera and storage
// permissions a pick needs, reads the answer, and resumes or fails the held-back pick.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** GRANTED when the pick may run now, WAIT when the system permission request was started. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        Activity activity = contextWrap.getActivity();
        List<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every method checked here asks for storage, and the camera is added only for a method
        // named exactly onPickFromCapture; TakePhoto also asks for the camera for
        // onPickFromCaptureWithCrop, and it answers NOT_NEED for a method outside its own list of
        // pick methods.
        if (method.getName().equals("onPickFromCapture")) needed.add(Manifest.permission.CAMERA);
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        boolean cameraDenied = false, storageDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            if (Manifest.permission.CAMERA.equals(permissions[i])) cameraDenied = true;
            else storageDenied = true;
        }
        if (cameraDenied && storageDenied) return TPermissionType.DENIED;
        if (cameraDenied) return TPermissionType.ONLY_CAMERA_DENIED;
        if (storageDenied) return TPermissionType.ONLY_STORAGE_DENIED;
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String message;
        switch (type) {
            case GRANTED:
                if (invokeParam == null) return;
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, e.toString());
                }
                return;
            case DENIED:
                message = "没有相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                message = "没有相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                message = "没有存储权限";
                break;
            default:
                return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        listener.takeFail(null, message);
    }
}
