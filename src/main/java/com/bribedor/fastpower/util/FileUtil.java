/*
 * Converts between files and Base64 text using Android's Base64 with DEFAULT flags. fileToBase64
 * reads a whole file in a single read and encodes it. base64ToFile decodes a string and writes the
 * bytes to a fixed path under external storage, replacing its contents. Both methods print
 * IOExceptions instead of throwing them.
 */
package com.bribedor.fastpower.util;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_PLATE = 2;
    public static final int FILE_TYPE_SVM_MODEL = 3;
    public static final int FILE_TYPE_ANN_MODEL = 4;

    /**
     * 文件内容转换成base64字符串
     *
     * @param file 要读取的文件
     * @return base64字符串，出错时返回null
     */
    public static String fileToBase64(File file) {
        String base64String = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read. Passing the returned
            // count to the encoder encodes only the bytes actually read.
            byte[] buffer = new byte[inputStream.available()];
            int read = inputStream.read(buffer, 0, buffer.length);
            // DEFAULT adds a line break every 76 output characters. Every 3 input bytes become 4
            // characters, so a 300-byte file gives 400 characters plus line breaks.
            base64String = android.util.Base64.encodeToString(buffer, 0, read, android.util.Base64.DEFAULT);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Stays null if the file cannot be opened or reading fails.
        return base64String;
    }

    /**
     * base64字符串转换成文件
     *
     * @param base64Str base64字符串
     * @return 写入的文件
     */
    public static File base64ToFile(String base64Str) {
        File file = null;
        // 文件路径
        String filePath = "/Petssions/record/testFile.mp3";
        FileOutputStream fos = null;
        ByteArrayInputStream bis = null;
        try {
            // The path is resolved against the external storage root, so every call writes to the
            // same file.
            file = new File(Environment.getExternalStorageDirectory(), filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Base64.decode throws IllegalArgumentException on malformed input. Only IOException
            // is caught, so that exception reaches the caller.
            byte[] b = Base64.decode(base64Str, Base64.DEFAULT);
            bis = new ByteArrayInputStream(b);
            // Copies in 1024-byte chunks; 2500 decoded bytes are written as 1024, 1024 and then
            // 452.
            byte[] temp = new byte[1024];
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = bis.read(temp)) != -1) {
                fos.write(temp, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even after a caught IOException, so its contents may be partial.
        return file;
    }
}
