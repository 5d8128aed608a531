/*
 * Application class that supplies the shared app configuration, keeps a static context and offers
 * a main-thread runner. At startup it prepares three databases and holds one greenDAO session for
 * each. onCreate calls initDB, so the session getters return null only if they are read before
 * that call.
 */
package com.dorvitix.reciteword;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dorvitix.reciteword.greendao.DaoMaster;
import com.dorvitix.reciteword.greendao.DaoSession;
import com.dorvitix.reciteword.ui.activity.MainActivity;
import com.dorvitix.reciteword.utils.GreenDaoManager;
import com.draveto.module.smartapp.app.QXApplication;
import com.draveto.module.smartapp.base.AppConfig;

public class InitApp extends QXApplication {
    private DaoSession bookInfoDaoSession;
    private DaoSession allWordsDaoSession;
    private DaoSession userRecordDaoSession;

    private static Context context;

    private static Handler mHandler = new Handler();

    @Override
    public AppConfig getAppConfig() {
        // The channel name and main screen class are handed to the base application through this
        // config.
        AppConfig config = new AppConfig(getApplicationContext());
        config.channelName = Config.CHANNEL_NAME;

        config.mainActivityClass = MainActivity.class;

        return config;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getContext returns null until this line runs.
        context = this;

        initDB(this);
    }
    /**
     * Runs r at once when called on the main thread and returns after it completes. On any other
     * thread it queues r on mHandler, so r runs later.
     */
    public static void runOnUiThread(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
    /**
     * The two bundled databases are copied locally first; the user record database is not copied
     * and is only opened. Each helper opens the version-prefixed file name from Config, and each
     * session wraps its own writable database.
     */
    public void initDB(Context context) {
        // initialization database
        GreenDaoManager.copyDB2Local(context, Config.DB_BOOK_INFO, false);
        GreenDaoManager.copyDB2Local(context, Config.DB_ALL_WORDS, false);

        DaoMaster.DevOpenHelper allWordsHelper = new DaoMaster.DevOpenHelper(context, Config.getDbFileName(Config.DB_ALL_WORDS));
        SQLiteDatabase allWordsDb = allWordsHelper.getWritableDatabase();
        this.allWordsDaoSession = new DaoMaster(allWordsDb).newSession();

        DaoMaster.DevOpenHelper bookInfoHelper = new DaoMaster.DevOpenHelper(context, Config.getDbFileName(Config.DB_BOOK_INFO));
        SQLiteDatabase bookInfoDb = bookInfoHelper.getWritableDatabase();
        this.bookInfoDaoSession = new DaoMaster(bookInfoDb).newSession();

        DaoMaster.DevOpenHelper userRecordHelper = new DaoMaster.DevOpenHelper(context, Config.getDbFileName(Config.DB_USER_RECORD_INFO));
        SQLiteDatabase userRecordDb = userRecordHelper.getWritableDatabase();
        this.userRecordDaoSession = new DaoMaster(userRecordDb).newSession();
    }


    public DaoSession getBookInfoDaoSession() {
        return bookInfoDaoSession;
    }

    public DaoSession getAllWordsDaoSession() {
        return allWordsDaoSession;
    }

    public DaoSession getUserRecordDaoSession() {
        return userRecordDaoSession;
    }

    public static Context getContext() {
        return context;
    }
}
