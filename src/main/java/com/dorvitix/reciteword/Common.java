/*
 * Shared constants for intent extras, request codes, test types and status codes, plus a lookup
 * that turns a status code into user-facing text from string resources.
 */
package com.dorvitix.reciteword;

import android.content.Context;

public class Common {

    /**
     * Values 0 and 1 tell the two test kinds apart; SELECT_TYPE_PHOTO and SELECT_TYPE_CAMERA reuse
     * the same numbers but form a separate set.
     */
    public static final int TEST_SCORE_CHOOSE_TYPE = 0;
    public static final int TEST_SCORE_SPELL_TYPE = 1;

    public final static String LOCAL_FILE_NAME = "local_file";

    public final static int STATUS_CODE_SUCCESS = 200;
    public final static int STATUS_CODE_BAD_REQUEST = 201;
    public final static int STATUS_CODE_DOES_NOT_EXIST = 202;
    public final static int STATUS_CODE_REPEAT_REQUEST = 203;
    public final static int STATUS_CODE_TIME_SEQ_ERROR = 204;
    public final static int STATUS_CODE_SYS_NOT_INIT = 205;
    public final static int STATUS_CODE_EMPTY_PARAMS = 206;
    public final static int STATUS_CODE_INVALID_PARAMS = 207;
    public final static int STATUS_CODE_LOGIN_REQUIRED = 410;
    public final static int STATUS_CODE_DATA_DISCONNECTED = 101;
    public final static int STATUS_CODE_CONNECT_ERROR = 102;
    public final static int STATUS_CODE_USER_CANCELED = 103;
    public final static int STATUS_CODE_IO_ERROR = 104;
    public final static int STATUS_CODE_UNKNOWN_ERROR = -1;

    public static final String SHOW_RAW_ICON_TAG_KEY = "SHOW_RAW_ICON_TAG";
    public static final String SHOW_RAW_ICON_TAG_VALUE = "show";
    public static final String ON_SHOW_RAW_ICON_TAG_VALUE = "hide";

    public final static int SELECT_TYPE_PHOTO = 0;         // 相册
    /**
     * Derived from the photo value, so camera is 1 and the two select types stay distinct.
     */
    public final static int SELECT_TYPE_CAMERA = SELECT_TYPE_PHOTO + 1;           // 拍照


    public final static int REQUEST_CAMERA_CODE = 1;
    public final static int REQUEST_LIST_CODE = 2;
    public static final String EXTRA_IMG_SELECT_TYPE = "EXTRA_IMG_SELECT_TYPE";
    public static final String EXTRA_AI_TYPE = "EXTRA_AI_TYPE";


    public static final String WORD_DETAIL = "WORD_DETAIL";
    public static final String WORD_ACTION = "WORD_ACTION";
    public  static final String WORD_POSITION="WORD_POSITION";

    /**
     * Picks one string resource per status code, then resolves it through the given context, so
     * context must be non-null. For example, 410 resolves to the need_login string, while 104 has
     * no case and gets the unknown-error text, the same as -1.
     */
    public static String getResultText(Context context, int statusCode) {
        int statusCodeResId;

        switch (statusCode) {
            case STATUS_CODE_SUCCESS:
                statusCodeResId = R.string.status_code_success;
                break;

            case STATUS_CODE_BAD_REQUEST:
                statusCodeResId = R.string.status_code_bad_request;
                break;

            case STATUS_CODE_DOES_NOT_EXIST:
                statusCodeResId = R.string.status_code_does_not_exist;
                break;

            case STATUS_CODE_REPEAT_REQUEST:
                statusCodeResId = R.string.status_code_repeat_request;
                break;

            case STATUS_CODE_TIME_SEQ_ERROR:
                statusCodeResId = R.string.status_code_time_seq_error;
                break;

            case STATUS_CODE_SYS_NOT_INIT:
                statusCodeResId = R.string.status_code_sys_not_init;
                break;

            case STATUS_CODE_EMPTY_PARAMS:
                statusCodeResId = R.string.status_code_empty_params;
                break;

            case STATUS_CODE_INVALID_PARAMS:
                statusCodeResId = R.string.status_code_invalid_params;
                break;
            // 410 is the only code outside the 100 and 200 ranges with its own case, and its text
            // comes from need_login rather than a status_code_ resource.
            case STATUS_CODE_LOGIN_REQUIRED:
                statusCodeResId = R.string.need_login;
                break;
            case STATUS_CODE_DATA_DISCONNECTED:
                statusCodeResId = R.string.status_code_data_disconnected;
                break;

            case STATUS_CODE_CONNECT_ERROR:
                statusCodeResId = R.string.status_code_connect_error;
                break;
            // Any unlisted value lands here, including declared codes such as
            // STATUS_CODE_USER_CANCELED, STATUS_CODE_IO_ERROR and STATUS_CODE_UNKNOWN_ERROR.
            default:
                statusCodeResId = R.string.status_code_unknown_error;
        }

        return context.getString(statusCodeResId);
    }

    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String INTENT_DATA = "INTENT_DATA";


}
