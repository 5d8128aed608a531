/*
 * Build-wide settings: server addresses, database file names, network timeouts, a pool size, and
 * event and ad key strings. Helpers prefix database file names with the installed app's version
 * code, so each version code maps to its own file names.
 */
package com.dorvitix.reciteword;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class Config {
    public static final boolean DEBUG = false;

    public static final String SERVER_URL = "http://api.server.example/";
    public static final String WORD_SERVER_PATH = "http://oss.aliyuncs.com/zitidashi/en/word/";
    public static final String SENTENCE_SERVER_PATH = "http://oss.aliyuncs.com/zitidashi/en/sentence/";

    /**
     * InitApp passes these bare names through getDbFileName when it opens the databases, so a new
     * version code opens differently named files.
     */
    public static final String DB_BOOK_INFO = "bookInfo.db";
    public static final String DB_ALL_WORDS = "allWords.db";
    public static final String DB_USER_RECORD_INFO = "user_record.db";

    public static final String CHANNEL_NAME = "vivo";

    /**
     * Timeouts are in milliseconds: 5,000 to connect, 60,000 to read and 10,000 to write.
     */
    public static final long CONNECT_TIMEOUT_TS = 5 * 1000; // 5s
    public static final long READ_TIMEOUT_TS = 60 * 1000; // 60s
    public static final long WRITE_TIMEOUT_TS = 10 * 1000; // 10s
    public static final int FIXED_POOL_SIZE = 4;

    public static final String UM_EVENT_ENTER_TEST = "um_event_enter_test";

    public static final String UM_EVENT_ENTER_BOOK = "um_event_enter_book";

    public static final String UM_EVENT_ADD_BOOK = "um_event_add_book";

    public static final String UM_EVENT_ENTER_SELECT_TEST = "um_event_enter_select_test";
    public static final String UM_EVENT_ENTER_SPELL_TEST = "um_event_enter_spell_test";

    public static final String UM_EVENT_ENTER_DICTIONARY = "um_event_enter_dictionary";
    public static final String UM_EVENT_MARK_STRANGE = "um_event_mark_strange";
    public static final String UM_EVENT_ENTER_STRANGE = "um_event_enter_strange";

    public static final String AD_BANNER_HOMEPAGE = "ad_banner_homepage";
    public static final String AD_BANNER_WORDS = "ad_banner_words";
    public static final String AD_BANNER_TEST = "ad_banner_test";
    public static final String AD_NATIVE_DICT_LIST = "ad_native_dict_list";
    public static final String AD_INTERSTITIAL_HOMEPAGE = "ad_interstitial_homepage";
    public static final String AD_INTERSTITIAL_ENTER_NEWWORDS = "ad_interstitial_enter_newwords";
    public static final String AD_INTERSTITIAL_EXIT_APP = "ad_interstitial_exit_app";
    public static final String AD_REWARD_START_TEST = "ad_reward_start_test";

    public static final String UM_EVENT_USE_BOOKMARK = "um_event_use_bookmark";
    public static final String UM_EVENT_ADD_BOOKMARK = "um_event_add_bookmark";

    /**
     * Returns the version-prefixed name; for example, with versionCode 12, "allWords.db" becomes
     * "db_v12_allWords.db". If the package lookup fails, the stack trace is printed and the bare
     * name is returned, so callers still get a name instead of an exception.
     */
    public static String getDbFileName(String fileName) {
        try {
            return getDbNameStartStr() + fileName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * Reads this app's own PackageInfo through the application returned by Utils.getApp(), which
     * must be the running app. A null PackageInfo gives an empty prefix, which leaves the name
     * unchanged.
     */
    public static String getDbNameStartStr() throws PackageManager.NameNotFoundException {
        Application app = Utils.getApp();
        PackageInfo packageInfo = app.getPackageManager().getPackageInfo(
                app.getPackageName(), 0);

        if (packageInfo != null) {
            String version = "v" + packageInfo.versionCode;

            return "db" + "_" + version + "_";
        } else {
            return "";
        }
    }
}
