/*
 * Reads system and package information. getSystemType and getClassPath consult the JVM,
 * queryErrorStackIngfo turns an exception's trace into text, and the remaining methods query
 * Android's PackageManager through a Context. Results are returned as plain strings or maps keyed
 * by "packageName", "versionName", "versionCode" and, for installed apps, "appimage" and
 * "appName". Lookups either scan every installed package or parse an APK file on disk.
 */
package ixnofen.com.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统工具类
 */
public class SystemUtils {

    /**
     * 获取系统类型
     *
     * @return windows,linux
     */
    public static String getSystemType() {
        String systemType = "";
        // The prefix test is case-insensitive; every other value, such as "Mac OS X", is reported
        // as "linux".
        if (System.getProperty("os.name").toLowerCase().startsWith("win")) {
            systemType = "windows";
        } else {
            systemType = "linux";
        }
        return systemType;
    }

    /**
     * 捕获错误栈内容
     *
     * @param exception
     * @return
     */
    public static String queryErrorStackIngfo(Exception exception) {
        StringBuffer sb = new StringBuffer();
        // The result is the exception's toString followed by one line per stack frame, each
        // starting with a newline, a tab and a space; causes are not appended.
        sb.append(exception.toString());
        StackTraceElement[] ste = exception.getStackTrace();
        for (StackTraceElement stackTraceElement : ste) {
            sb.append("\n\t " + stackTraceElement);
        }
        return sb.toString();
    }

    /**
     * 获取classpath路径
     *
     * @return
     */
    public static String getClassPath() {
        // Returns the path of the context class loader's root resource, the directory or location
        // resolved for the empty name.
        return Thread.currentThread().getContextClassLoader().getResource("")
                .getPath();
    }

    /**
     * 返回pakage,versioncode,versionname
     *
     * @return
     */
    public static Map<String, Object> getPacketInfo(Context context) {
        Map<String, Object> packet = new HashMap<String, Object>();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String packageName = null;
        try {
            // packageName is taken before getPackageInfo, so it is already set if that call throws
            // NameNotFoundException.
            packageName = context.getPackageName();
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        packet.put("packageName", packageName);
        // versionCode is stored as a String here, while getAppPackageInfos stores it as an
        // Integer.
        if(ObjectUtils.isNotNull(packageInfo.versionCode))
            packet.put("versionCode", String.valueOf(packageInfo.versionCode));
        packet.put("versionName", packageInfo.versionName);
        return packet;
    }


    public static String getPackageNme(Context context){
       return context.getPackageName();
    }

    /**
     * 返回APP应用管理器<br>
     * List<Map<String, Object>> maplist = gallery.getAppPackageInfos(context);<br>
     * for (Map<String, Object> map : maplist) {<br>
     * ImageButton imagebutton = new ImageButton(this);<br>
     * imagebutton.setLayoutParams(new LinearLayout.LayoutParams(
     * 		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));<br>
     * imagebutton.setBackgroundDrawable((Drawable) map.get("appimage"));<br>
     * TextView textview = new TextView(this);<br>
     * textview.setText(String.valueOf(map.get("appName")));<br>
     * LinearLayout linearlayout = new LinearLayout(this);<br>
     * linearlayout.setOrientation(LinearLayout.VERTICAL);<br>
     * linearlayout.addView(imagebutton);<br>
     * linearlayout.addView(textview);<br>
     * gallery.addView(linearlayout);<br>}<br>
     * @param context
     * @return
     */
    public  List<HashMap<String, Object>> getAppPackageInfos(Context context) {
        // This is an instance method, so callers need a SystemUtils object; each map loads the
        // app's icon and label, which costs one PackageManager call each per installed package.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<HashMap<String, Object>> appinfos = new ArrayList<HashMap<String, Object>>();
        for (PackageInfo packageinfo : infos) {
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("appimage", packageinfo.applicationInfo.loadIcon(packageManager));
            map.put("packageName", packageinfo.packageName);
            map.put("versionCode", packageinfo.versionCode);
            map.put("versionName", packageinfo.versionName);
            map.put("appName", packageinfo.applicationInfo.loadLabel(packageManager).toString());
            appinfos.add(map);
        }
        return appinfos;
    }

    /**
     * 说明：根据包名获取VersionName
     * @param context 上下文
     * @param packageName 应用程序包名
     * @return 如果找到，就返回String；如果没找到，就返回null; <br/>
     */
    public static String getVersionNameByPackageName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageinfo : infos) {
            // A linear scan over all installed packages that returns the first match; packageName
            // must not be null because equals is called on it.
            if(packageName.equals(packageinfo.packageName)){
                return packageinfo.versionName;
            }
        }
        return null;
    }

    public static Map<String,String> getApkInfoByApkFile(Context context, String apkPath){
        Map<String,String> result = new HashMap<String,String>();
        PackageManager pm = context.getPackageManager();
        try {
            // The map stays empty when the path is empty, the file is missing, the archive cannot
            // be parsed or any exception occurs.
            if(ObjectUtils.isNotEmpty(apkPath)){
                File apk = new File(apkPath);
                if(apk.exists()){
                    // Parses the APK on disk without installing it; null means the file could not
                    // be read as a package.
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
                    if(packageInfo != null){
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        String appName = pm.getApplicationLabel(applicationInfo).toString();
                        result.put("packageName", applicationInfo.packageName);
                        result.put("versionName", packageInfo.versionName);
                        // versionCode is converted to a String so that every value in this map is
                        // a String.
                        result.put("versionCode", String.valueOf(packageInfo.versionCode));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
