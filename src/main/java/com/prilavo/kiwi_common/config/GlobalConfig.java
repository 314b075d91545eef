/*
 * Collects app-wide constants in one class: debug and offline switches, a success code, date
 * patterns, storage paths, paging and length limits, and the string codes used for diseases,
 * medication, app modules, questions, feedback, knowledge, favorites, notifications, reports,
 * weekdays and tasks. Every field is static and final, so callers read them without an instance.
 * The path fields query Environment during class initialization, so they hold the external storage
 * location the device reported when the class was first used.
 */
package com.prilavo.kiwi_common.config;

import android.os.Environment;

import java.io.File;

/**
 * 全局参数
 */
public class GlobalConfig {

    /**
     * true开发调试模式；false生产模式
     */
    public static final boolean DEBUG                               = false;
    /**
     * Numeric code equal to HTTP's 200. Compare response codes against this constant rather than
     * the literal, so the value is kept in one place.
     */
    public static final int     CODE_SUCCESS                        = 200;

    /**
     * These remark type codes are private, so only code inside this class can read them; widen
     * access before using them elsewhere.
     */
    private static final String REMARK_TYPE_PAIN                    = "pain";
    private static final String REMARK_TYPE_DIET                    = "diet";
    private static final String REMARK_TYPE_POSTEXERCISE            = "postexercise";
    private static final String REMARK_TYPE_FEELING                 = "feeling";
    private static final String REMARK_TYPE_MEDICINE                = "medicine";
    /**
     * These are Java date-format patterns, and letter case matters: MM is the month but mm is
     * minutes, and HH is the 24-hour clock, so afternoon hours come out as 13 to 23.
     */
    public static final String  TIME_FORMATTER_STANDARD_FULL        = "yyyy-MM-dd HH:mm:ss";
    public static final String  TIME_FORMATTER_STANDARD_DATE        = "yyyy-MM-dd";
    public static final String  TIME_FORMATTER_STANDARD_MONTH       = "yyyy-MM";
    /**
     * The separator-free forms give fixed-width digit strings, 14 digits for the full pattern and
     * 8 for the date, so they sort in time order as plain text.
     */
    public static final String  TIME_FORMATTER_STANDARD_FULL_WITHOUT_SEPARATOR = "yyyyMMddHHmmss";
    public static final String  TIME_FORMATTER_STANDARD_DATE_WITHOUT_SEPARATOR = "yyyyMMdd";
    public static final String  TIME_FORMATTER_STANDARD_MINUTE      = "yyyy-MM-dd HH:mm";
    /**
     * The base folder, named KiwiBuddy, sits directly under the external storage root, and the
     * database path below is built from it.
     */
    public static final String  FILE_PATH_BASE                      = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "KiwiBuddy";
    /**
     * This repeats the base expression instead of reusing FILE_PATH_BASE, and it ends in a literal
     * slash, so a file name can be appended without another separator.
     */
    public static final String  FILE_PATH_CACHE                     = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "KiwiBuddy"
            + File.separator + "Cache/";
    public static final String  FILE_PATH_DB                        = FILE_PATH_BASE + File.separator + "buddy.db";
    /**
     * The public shared Downloads and DCIM folders lie outside the app's own KiwiBuddy folder.
     */
    public static final String  FILE_PATH_DOWNLOADS                 = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    public static final String  FILE_PATH_DCIM                      = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();


    public static final int PAGE_SIZE             = 50;
    /**
     * Gender codes are ints: 1 for male and 0 for female.
     */
    public static final int GENDER_MALE           = 1;
    public static final int GENDER_FEMALE         = 0;
    public static final int TEXT_LENGTH_REMARK    = 25;
    /**
     * Disease levels are the strings "1" to "7", so compare them with equals rather than as
     * numbers.
     */
    public static final String DISEASE_LEVEL_1             = "1";
    public static final String DISEASE_LEVEL_2             = "2";
    public static final String DISEASE_LEVEL_3             = "3";
    public static final String DISEASE_LEVEL_4             = "4";
    public static final String DISEASE_LEVEL_5             = "5";
    public static final String DISEASE_LEVEL_6             = "6";
    public static final String DISEASE_LEVEL_7             = "7";
    public static final String MEDICATION_PROPERTY_SPECIFICATION    = "specification";
    /**
     * Medication types use words such as hypertension, while the app type codes below are short
     * forms like bp and bg; the two sets are different strings.
     */
    public static final String MEDICATION_TYPE_BP                   = "hypertension";
    public static final String MEDICATION_TYPE_GLU                  = "diabetes";
    public static final String APP_TYPE_BP                          = "bp";
    public static final String APP_TYPE_GLU                         = "bg";
    public static final String APP_TYPE_HEART_RATE_FINGER           = "pulFinger";
    public static final String APP_TYPE_HEART_RATE_FACE             = "pulFace";
    public static final String ANDROID_OBJ                          = "androidObj";
    public static final String QUESTION_TYPE_INPUT                  = "input";
    public static final String QUESTION_TYPE_RADIO                  = "radio";
    public static final String QUESTION_TYPE_CHECKBOX               = "checkbox";
    public static final String FEEDBACK_STATUS_SUBMIT               = "submit";
    public static final String FEEDBACK_STATUS_REPLY                = "reply";
    public static final String FEEDBACK_STATUS_CONFIRM              = "confirm";
    public static final String FEEDBACK_TYPE_ADVICE                 = "advice";
    public static final String FEEDBACK_TYPE_PROBLEM                = "problem";
    public static final String KNOWLEDGE_TYPE_WIKI                  = "wiki";
    public static final String KNOWLEDGE_TYPE_INFO                  = "info";
    /**
     * String matching is case-sensitive, so the capital A in Article must be kept exactly.
     */
    public static final String FAVORITE_TYPE_BPARTICLE              = "bpArticle";
    public static final String FAVORITE_TYPE_ARTICLE                = "Article";
    public static final String MESSAGE_NOTIFICATION_TYPE_KNOWLEDGE  = "articleDetail";
    public static final String MESSAGE_NOTIFICATION_TYPE_ALARMCLOCK = "alarmClock";
    public static final String REPORT_TYPE_WEEK                     = "w";
    public static final String REPORT_TYPE_MONTH                    = "m";
    public static final String REPORT_TYPE_ALL                      = "all";
    /**
     * Weekdays run from Sunday as 1 to Saturday as 7, the same numbering as java.util.Calendar's
     * DAY_OF_WEEK, but they are kept as strings.
     */
    public static final String SUNDAY                      = "1";
    public static final String MONDAY                      = "2";
    public static final String TUESDAY                     = "3";
    public static final String WEDNESDAY                   = "4";
    public static final String THURSDAY                    = "5";
    public static final String FRIDAY                      = "6";
    public static final String SATURDAY                    = "7";
    public static final String ALI_OSS_AK = "YOUR_ALI_OSS_ACCESS_KEY";
    public static final String ALI_OSS_SK = "YOUR_ALI_OSS_SECRET_KEY";
    public static final String ALI_OSS_ATTACH_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static final String ALI_OSS_KIWI_ATTACH_BUCKET = "kiwi-attach";
    /**
     * The address is built by putting the bucket name in front of the endpoint host, so changing
     * the bucket constant changes this address too.
     */
    public static final String ALI_OSS_KIWI_ATTACH = "https://"+ALI_OSS_KIWI_ATTACH_BUCKET+".oss-cn-hangzhou.aliyuncs.com";
    public static final String APP_MAIN_DIR = "kiwi_buddy";
    /**
     * This is joined with a literal slash and has no root, so it is a relative path that the
     * caller must place under some base directory.
     */
    public static final String APP_PIC_DEAL= APP_MAIN_DIR+"/pic_compress";

    /**
     * 模拟离线模式
     */
    public static final boolean OFFLINE = false;

    /**
     * Task codes come in pairs prefixed bp and bg, matching APP_TYPE_BP and APP_TYPE_GLU, so the
     * glucose variant uses bg, not glu.
     */
    public static final String TASK_CODE_USER_INFO_BP           = "bpUserInfo";
    public static final String TASK_CODE_USER_INFO_GLU          = "bgUserInfo";
    public static final String TASK_CODE_USER_INQUIRY_BP        = "bpUserInquiry";
    public static final String TASK_CODE_USER_INQUIRY_GLU       = "bgUserInquiry";
    public static final String TASK_CODE_DATA_ENTRY_BP          = "bpDataEntry";
    public static final String TASK_CODE_DATA_ENTRY_GLU         = "bgDataEntry";
    public static final String TASK_CODE_KNG_SHARE_BP           = "bpKngShare";
    public static final String TASK_CODE_KNG_SHARE_GLU          = "bgKngShare";
    public static final String TASK_CODE_USER_MEDICATION_BP     = "bpUserMedication";
    public static final String TASK_CODE_USER_MEDICATION_GLU    = "bgUserMedication";
    public static final String TASK_CODE_USER_BIND_WEIXIN_BP    = "bpUserBindWeiXin";
    public static final String TASK_CODE_USER_BIND_WEIXIN_GLU   = "bgUserBindWeiXin";
    public static final String TASK_CODE_SIGN_IN_BP             = "bpSignIn";
    public static final String TASK_CODE_SIGN_IN_GLU            = "bgSignIn";
}
