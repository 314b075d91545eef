package com.ixnofen.glubuddy.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /** Makes the folder and its parents when missing. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** The CSV file an export made at that time goes to, in the data folder. */
    public static String getDataCSVAddress(long time) {
        return ClientEnvironment.getDataFolder() + "/" + DateUtils.getStringWithStyle("yyyyMMddHHmmss", time) + ".csv";
    }
}
