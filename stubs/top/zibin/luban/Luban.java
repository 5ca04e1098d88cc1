// Stand-in for top.zibin.luban.Luban (Luban image compression), not served by any registry here.
// Compresses a picture on a worker thread with Android's Bitmap: scaled down so its long side is at
// most 1280 px, saved as JPEG quality 60 in the target directory. Files not larger than ignoreBy KB
// are handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String path;
    private int ignoreBy = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    /** Size in KB up to which a file is not compressed. */
    public Luban ignoreBy(int kb) {
        this.ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) main.post(listener::onStart);
        new Thread(() -> {
            try {
                final File out = compress();
                if (listener != null) main.post(() -> listener.onSuccess(out));
            } catch (final Exception e) {
                if (listener != null) main.post(() -> listener.onError(e));
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        File src = new File(path);
        if (!src.isFile()) throw new IOException("no such file: " + path);
        if (src.length() <= ignoreBy * 1024L) return src;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, o);
        if (bmp == null) throw new IOException("not a picture: " + path);
        int side = Math.max(bmp.getWidth(), bmp.getHeight());
        if (side > MAX_SIDE) {
            float f = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * f), Math.round(bmp.getHeight() * f), true);
            if (scaled != bmp) bmp.recycle();
            bmp = scaled;
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Unlike the Luban library, which turns a JPEG by its EXIF orientation before saving
            // it, this stub writes the pixels as decoded, so a picture with an orientation tag can
            // come out rotated.
            bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            bmp.recycle();
        }
        return out;
    }
}
