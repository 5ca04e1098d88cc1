// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhotoImpl): starts the camera or gallery through Android intents
// and hands the picture paths of the answer back to the listener as a TResult.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    static final int PICK_FROM_CAMERA = 1003, PICK_FROM_GALLERY = 1005, PICK_MULTIPLE = 1008;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int pending; // request code of the pick waiting for its answer, 0 when none
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
        pending = savedInstanceState.getInt("takephoto.pending");
        limit = savedInstanceState.getInt("takephoto.limit", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putInt("takephoto.pending", pending);
        outState.putInt("takephoto.limit", limit);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, PICK_FROM_CAMERA);
    }

    @Override
    public void onPickFromGallery() {
        limit = 1;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_FROM_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // Unlike TakePhoto, which opens its own album screen capped at the limit, this stub asks
        // whatever ACTION_GET_CONTENT picker is installed, and that picker may ignore
        // EXTRA_ALLOW_MULTIPLE. The limit is only applied when the answer is read in
        // onActivityResult: with limit 3 and five items in the ClipData, only the first three
        // become TImages.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, PICK_MULTIPLE);
    }

    private void start(Intent intent, int requestCode) {
        pending = requestCode;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            pending = 0;
            listener.takeFail(TResult.of(new ArrayList<>()), "没有可以打开的应用");
        }
    }

    /** A file Uri given to the camera app goes through the app's FileProvider when there is one. */
    private Uri shareable(Uri uri) {
        String authority = activity.getPackageName() + ".fileprovider";
        if (uri == null || !"file".equals(uri.getScheme()) || Build.VERSION.SDK_INT < 24
                || activity.getPackageManager().resolveContentProvider(authority, 0) == null) return uri;
        try {
            return FileProvider.getUriForFile(activity, authority, new File(uri.getPath()));
        } catch (IllegalArgumentException e) { // the file is outside the provider's paths
            return uri;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == 0 || requestCode != pending) return; // not ours, or already answered
        pending = 0;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == PICK_FROM_CAMERA) {
                images.add(TImage.of(outPutUri.getPath()));
            } else if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && images.size() < limit; i++) images.add(TImage.of(pathOf(clip.getItemAt(i).getUri())));
                } else if (data.getData() != null) {
                    images.add(TImage.of(pathOf(data.getData())));
                }
            }
        } catch (Exception e) {
            listener.takeFail(TResult.of(images), e.toString());
            return;
        }
        if (images.isEmpty()) listener.takeFail(TResult.of(images), "没有选择图片");
        else listener.takeSuccess(TResult.of(images));
    }

    /** The file path of a picked picture; content without a file path is copied into the cache folder. */
    private String pathOf(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        }
        File copy = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return copy.getAbsolutePath();
    }
}
