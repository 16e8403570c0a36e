/*
 * Provides file helpers for writing text. writeFile calls createFile, which gets the parent path
 * from getParentDir, creates missing folders with makeDirs and then creates the file. After that a
 * FileWriter appends to the file or overwrites it. Failures are logged with Logger rather than
 * thrown.
 */
package com.mibelix.util;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;

/**
 * 文件相关
 *
 */
public class FileUtils {

    /**
     * 获取父文件夹路径
     */
    public static String getParentDir(String filePath) {
        // Null or empty input is returned as it is; for example "/a/b.txt" gives "/a", and
        // "b.txt", which has no separator, gives "".
        String parentDir = filePath;
        if(!TextUtil.isEmpty(filePath)) {
            int index = filePath.lastIndexOf(File.separator);
            if(index == -1) {
                parentDir = "";
            } else {
                parentDir = filePath.substring(0, index);
            }
        }
        return parentDir;
    }

    /**
     * 写入文件,必要时先创建文件,失败返回 false
     */
    public static boolean writeFile(String path, String content, boolean isAppend) {
        boolean isSuccess = true;
        FileWriter writer = null;
        try {
            createFile(path);
            writer = new FileWriter(path, isAppend);
            writer.write(content);
            writer.close();
            // Set to null after a successful close so that finally does not close it again; if an
            // exception comes before this line, finally closes the writer.
            writer = null;
        } catch (Exception e) {
            Logger.e("FileUtils writeFile(...) err|" + e.toString(), e);
            isSuccess = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Logger.e("FileUtils writeFile(...) err|" + e.toString(), e);
                }
            }
        }


        return isSuccess;
    }

    public static boolean makeDirs(String path) {
        boolean isSuccess = false;
        if(!TextUtil.isEmpty(path)) {
            File file = new File(path);
            // Succeeds when the directory already exists or mkdirs creates it; an empty path, or a
            // path naming an existing regular file, gives false.
            if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }


    public static boolean createFile(String filePath) {
        boolean result = false;
        if (!TextUtil.isEmpty(filePath)) {
            try {
                String parentDir = getParentDir(filePath);
                // Its result is ignored; if the folders cannot be made, createNewFile throws and
                // the catch logs the error.
                makeDirs(parentDir);
                File file = new File(filePath);
                // This returns false when the file already exists, so false does not always mean
                // failure. writeFile ignores the value.
                result = file.createNewFile();
            } catch (Exception e) {
                Logger.e("FileUtils makeFile(...) err|" + e.toString(), e);
            }
        }
        return result;
    }

}
