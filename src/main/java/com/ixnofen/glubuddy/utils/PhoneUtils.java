/*
 * Device helpers that read the active network, list asset folders, resolve paths under external
 * storage and read the locale's language and country. The path helpers are layered: getOperateFile
 * builds a path and returns null when storage is not mounted, and makeFloder uses it to create the
 * folder.
 */
package com.ixnofen.glubuddy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 手机工具
 */
public class PhoneUtils {
	private static final String TAG = "bpbuddy-MainActivity";
	

	/**
	* 判断网络
	*
	* @param context
	* @return true for normal or false for unNormal;
	*/
	public static boolean checkNetWork(Context context) {
		 ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	     NetworkInfo info = cwjManager.getActiveNetworkInfo();  
	     // Unlike NetworkUtil.isNetworkAvailable, this returns true whenever any active network
	     // exists, without asking whether it is available.
	     return (info != null);  
	} 
	
	
	public static String[] getAssetManagerPath(String path,Context context){
        String[] listpath = null;
        try {
            // Returns the entry names under the asset path; any failure is printed and leaves the
            // result null.
            listpath = context.getAssets().list(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listpath;
    }
	
	
	/**
	 * 取得外部存储下的操作文件，外部存储未挂载时返回null
	 * @param path
	 * @return
	 */
	public static File getOperateFile(String path){
		File file = null;
		String status = Environment.getExternalStorageState();
		// When the state is anything other than mounted, the File stays null and callers must
		// handle that.
		if(Environment.MEDIA_MOUNTED.equals(status)){
			String pathStr = Environment.getExternalStorageDirectory().getPath();
			// For example, path "data/logs" becomes the storage root path followed by
			// "/data/logs".
			String filePath = pathStr+"/"+path;
			file = new File(filePath);
		}
		return file;
	}
	
	/**
	 * 检查sd卡下文件夹存在否，如不存在则创建，最后返回该文件夹
	 * @param floder
	 * @return
	 */
	public static File makeFloder(String floder){
		File file = getOperateFile(floder);
		if(file != null){
			if(!file.exists()){
				 Log.i(TAG,TAG+"mkdir"+file.getAbsolutePath());
				 // mkdir creates only the last directory in the path, so its parent must already
				 // exist.
				 file.mkdir();
			}
		}
		return file;
	}
	
	/**
     * 判断国家是否为UK或US
     * @param context
     * @return
     */
    public static boolean isEn(Context context){
    	String countryName = context.getResources().getConfiguration().locale.getCountry();
    	// Country codes are compared exactly and case-sensitively, so only "GB", "UK" or "US"
    	// count.
    	if(countryName.equals("GB")||countryName.equals("UK")||countryName.equals("US")){
    		return true;
    	}else{
    		return false;
    	}
    }  
    
    
    /**
     * 获取当前系统的语言加国家
     * @param context
     * @return
     */
    public static String getSysLanguageAndCountry(Context context){
    	String sysLanguageAndCountry = null;
    	try {
    		// Yields a string such as "en-US"; any exception leaves the result null.
    		sysLanguageAndCountry = context.getResources().getConfiguration().locale.getLanguage()+"-"+context.getResources().getConfiguration().locale.getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return sysLanguageAndCountry;
    }    
}
