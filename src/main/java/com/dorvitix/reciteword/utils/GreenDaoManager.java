/*
 * Copies a database file bundled in the app's assets into the app's database directory so it can
 * be opened from there. copyDB2Local resolves the local file name through Config.getDbFileName. It
 * skips the copy when that file already exists, unless clearForce is set. Otherwise it makes sure
 * the directory exists, removes at most one older asset database through deleteOldDatabase, and
 * then streams the asset across. The singleton accessor and clear share only mInstance, while the
 * copy methods are static and keep no state.
 */
package com.dorvitix.reciteword.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorvitix.reciteword.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * GreenDao数据库复制管理类
 */
public class GreenDaoManager {

    /**
     * Bytes read per loop pass; a 1,000,000-byte asset is copied in three passes of 400000, 400000
     * and 200000 bytes.
     */
    private static final int BUFFER_SIZE = 400000;
    private static GreenDaoManager mInstance;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * After this, the next getInstance call builds a fresh instance.
     */
    public static void clear() {
        mInstance = null;
    }

    /**
     * 将assets目录中的数据库文件拷贝到data/data/包名/databases/下
     */
    public static void copyDB2Local(Context context, String assetFileName, Boolean clearForce) {
        if (TextUtils.isEmpty(assetFileName)) {
            return;
        }
        String dbName = Config.getDbFileName(assetFileName);
        File dbFile = context.getDatabasePath(dbName);
        // Without clearForce an existing file is kept as it is; with clearForce the file is
        // deleted first so the asset replaces it.
        if (!clearForce) {
            if (dbFile.exists()) {
                LogUtils.dTag("db", dbName + "数据库已复制!");
                return;
            }
        } else {
            dbFile.delete();
        }
        Log.e("DB_FILE_NAME", dbName);
        // Directory path with a trailing slash, later joined to dbName to rebuild the same path as
        // dbFile.
        String databaseFileName = dbFile.getParent() + "/";
        File dir = new File(databaseFileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        deleteOldDatabase(dir);
        InputStream is = null;
        OutputStream os = null;
        try {
            // fileName就是数据库目录(getDatabasePath)下的最终文件名
            String fileName = databaseFileName + dbName;
            LogUtils.dTag("db", fileName);
            is = context.getAssets().open(assetFileName);
            os = new FileOutputStream(fileName);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readLength;
            // read returns -1 at the end of the asset, which ends the loop; only the bytes
            // actually read are written.
            while ((readLength = is.read(buffer)) > 0) {
                os.write(buffer, 0, readLength);
            }
            os.flush();
            os.close();
            is.close();
            LogUtils.dTag("db", dbName + "复制完成!");
        } catch (IOException e) {
            LogUtils.eTag("db", dbName + "复制失败!" + e.getMessage());
            e.printStackTrace();
            // 关闭流并删除复制了一半的文件，让调用方停下，下次启动时重新复制
            CloseUtils.closeIOQuietly(os, is);
            dbFile.delete();
            throw new IllegalStateException(dbName + "复制失败!", e);
        }
    }

    /**
     * Deletes the first file in dir whose name ends with one of the three asset database names but
     * does not begin with the current prefix from Config.getDbNameStartStr, then returns, so at
     * most one file is removed per call.
     */
    private static void deleteOldDatabase(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String dbStartStr = "";
        try {
            dbStartStr = Config.getDbNameStartStr();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (File file : files) {
            String fileName = file.getName();
            boolean isAssetsDatabase = fileName.endsWith("allWords.db")
                    || fileName.endsWith("bookInfo.db")
                    || fileName.endsWith("user_record.db");
            if (isAssetsDatabase && !fileName.startsWith(dbStartStr)) {
                if (file.isFile()) {
                    boolean deleted = file.delete();
                    LogUtils.d("已查询到旧数据库:" + fileName + (deleted ? ",删除成功!" : ",删除失败!"));
                    return;
                }
            }
        }
    }

}
