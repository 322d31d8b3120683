/*
 * Resolves and creates app directories on external storage, and copies assets or streams into
 * files. It remembers each chosen directory name in the SharedPreferences file UrlFilePath, so
 * later calls reuse it. getSdDir finds a writable storage root, and getAppDirTemp and
 * getApp2DirTemp append a name to it and create the directory. getAppDir and getApp2Dir wrap
 * these: they look up a saved name, retry once under a timestamped name, then store the name used.
 * getMyDCIMPath prefers a folder under the public DCIM directory and falls back to getAppDir.
 * NorrariaConstant.appContext must be set before getAppDir or getApp2Dir run.
 */
package com.norraria.library.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件目录工具类.
 */
public class DHFileUtil {

    // 获得SD卡目录
    public static String getSdDir() {

        // Primary external storage is accepted only if it is readable, writable, and the probe
        // subdirectory at tempPath already exists or can be created; otherwise the scans below
        // run.
        File sdRootDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
        String result = null;
        if (sdRootDir.canRead() && sdRootDir.canWrite()) {
            result = sdRootDir.getAbsolutePath().toString();
            String tempPath = result + "/llllllll";
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                return result;
            } else {
                boolean canUse = tempFile.mkdirs();
                if (canUse) {
                    return result;
                }
            }
        }

        // First fallback is the first writable child of /mnt whose absolute path contains sdcard
        // or storage, case-insensitively, e.g. /mnt/sdcard; listFiles returns null when a
        // directory can't be listed, hence the empty-array guard.
        String re = null;
        File dir = new File("/mnt/");
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory() && file.canWrite()) {
                re = file.getAbsolutePath();
                if (re.toLowerCase().contains("sdcard") || re.toLowerCase().contains("storage")) {
                    return re;
                }
            }
        }


        // The same test is repeated on children of the file-system root, e.g. /storage; returning
        // null means no candidate was found and callers treat it as no storage.
        dir = new File("/");
        files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory() && file.canWrite()) {
                if (file.isDirectory() && file.canWrite()) {
                    result = file.getAbsolutePath();
                    if (result.toLowerCase().contains("sdcard") || result.toLowerCase().contains("storage")) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    // 获取应用目录路径
    public static String getAppDir(final String name) {

        // A name saved by an earlier call takes priority, so a timestamped name, once chosen,
        // keeps being used.
        String appDir = getUrlFilePath(NorrariaConstant.appContext, name);
        if (appDir == null) {
            appDir = name;
        }
        String bitmapTempDir = getAppDirTemp(appDir);
        if (bitmapTempDir == null) {
            // Retry with seconds since the epoch appended, e.g. photos becomes photos1234, when
            // the first directory can't be created; this second attempt may still return null.
            appDir = name + System.currentTimeMillis() / 1000;
            bitmapTempDir = getAppDirTemp(appDir);
        }
        // The name is saved even when both attempts failed, so the next call starts from the
        // timestamped name.
        saveUrlFilePath(NorrariaConstant.appContext, name, appDir);
        return bitmapTempDir;
    }

    /**
     * Returns sdDir/appDir, creating it if missing, or null when there is no storage root or
     * mkdirs fails.
     */
    private static String getAppDirTemp(String appDir) {
        String sdDir = getSdDir();
        String result = null;
        if (null == sdDir) {
            result = null;
        } else {
            result = sdDir + "/" + appDir;
            File file = new File(result);
            if (!file.exists()) {
                boolean mr = file.mkdirs();
                if (!mr) result = null;
            }
        }
        return result;
    }

    // 获取应用目录下的子目录路径
    public static String getApp2Dir(final String appDir, final String name) {

        // Same lookup, retry and save scheme as getAppDir, keyed by the subdirectory name alone,
        // so two parents using the same child name share one saved entry.
        String appDir2 = getUrlFilePath(NorrariaConstant.appContext, name);
        if (appDir2 == null) {
            appDir2 = name;
        }
        String result = getApp2DirTemp(appDir, appDir2);
        if (result == null) {
            appDir2 = name + System.currentTimeMillis() / 1000;
            result = getApp2DirTemp(appDir, appDir2);
        }
        saveUrlFilePath(NorrariaConstant.appContext, name, appDir2);
        return result;
    }

    /**
     * The parent is resolved through getAppDir, which may itself create the parent and re-save its
     * name before the child path is built.
     */
    public static String getApp2DirTemp(String appDir, String appDir2) {
        String result = getAppDir(appDir) + "/" + appDir2;
        File file = new File(result);
        if (!file.exists()) {
            boolean mr = file.mkdirs();
            if (!mr) result = null;
        }
        return result;
    }

    public static String getMyDCIMPath(final String appDir) {

        // Falls back to the app directory when the DCIM subfolder can't be created or isn't both
        // readable and writable; the mkdirs result isn't needed because existence is tested
        // afterwards.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        path = path + "/" + appDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!(file.exists() && file.canRead() && file.canWrite())) {
            path = getAppDir(appDir);
        }
        return path;
    }

    /**
     * Opens the asset and delegates; an IOException from opening or copying is printed and
     * reported as false.
     */
    public static boolean copyFile(final Context context,
                                   final String assetFilePath, final String targetFilePath) {
        boolean result = false;
        try {
            File tempFile = new File(targetFilePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            InputStream is = context.getAssets().open(assetFilePath);
            result = copyFile(is, targetFilePath);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces any existing target, then copies in 1024-byte chunks until read returns zero or
     * less (-1 at end of stream). Both streams are closed in finally once copying starts. Returns
     * false without copying when the stream is null, the path is empty or the new file isn't
     * writable.
     */
    public static boolean copyFile(final InputStream sourceFileInputStream,
                                   final String targetFilePath) throws IOException {
        boolean result = false;
        if (sourceFileInputStream != null
                && !StringUtil.isEmptyString(targetFilePath)) {
            File targetFile = new File(targetFilePath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            if (targetFile.canWrite()) {
                FileOutputStream fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int line = 0;
                try {
                    line = sourceFileInputStream.read(buffer);
                    while (line > 0) {
                        fos.write(buffer, 0, line);
                        line = sourceFileInputStream.read(buffer);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                    sourceFileInputStream.close();
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Name of the SharedPreferences file that maps a requested name to the directory name actually
     * used; both the save and load methods below use it.
     */
    public static final String UrlFilePath = "UrlFilePath4";

    public static void saveUrlFilePath(Context context, String url,
                                       String filePath) {

        SharedPreferences preferences = context.getSharedPreferences(
                UrlFilePath, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(url, filePath);
        // commit writes synchronously, so a getUrlFilePath call that follows sees the value.
        editor.commit();
    }

    public static String getUrlFilePath(Context context, String url) {

        String filePath = null;
        if (url != null && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(
                    UrlFilePath, Context.MODE_PRIVATE);
            // A null key, a null context or no stored entry yields null.
            filePath = preferences.getString(url, null);
        }
        return filePath;
    }

}
