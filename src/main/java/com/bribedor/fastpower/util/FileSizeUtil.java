package com.bribedor.fastpower.util;

import java.io.File;

/**
 * 文件大小工具
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Size of a file, or of everything under a folder, in the unit sizeType names (1 B, 2 KB,
     * 3 MB, 4 GB). A missing path gives 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = filePath == null ? 0 : getSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
