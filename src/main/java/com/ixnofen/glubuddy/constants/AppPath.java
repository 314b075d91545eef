/*
 * Relative storage folder names for the app: one root folder plus subfolders for downloaded APKs,
 * PDF reports and CSV files.
 */
package com.ixnofen.glubuddy.constants;

/**
 * @Description :  APP的保存路径
 */

public interface AppPath {
    static final String mainPath = "kiwi_glubuddy";
    static final String apkdownLoad = mainPath + "/" + "apkdownload";
    static final String pdfReport = mainPath + "/" + "pdfreport";
    static final String csvPath = mainPath + "/" + "csv";
}
