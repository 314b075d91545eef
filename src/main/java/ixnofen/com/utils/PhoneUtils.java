/*
 * Helpers for an Android app that work with assets, external storage folders, the device locale
 * and bitmaps. getOperateFile builds a path under external storage only when it is mounted, and
 * makeFloder uses it to create that folder. saveImageToGallery writes a bitmap as a JPEG under
 * external storage, then registers it with MediaStore and the media scanner. stringToBitmap
 * decodes a Base64 string into a bitmap. Failures are printed and turned into null or false rather
 * than thrown.
 */
package ixnofen.com.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhoneUtils {

    private static final String TAG = "bpbuddy-MainActivity";


    public static String[] getAssetManagerPath (String path,Context context) {
        String[] files = null;
        try {
            //获取
            files = context.getAssets().list(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    public static File getOperateFile(String appName) {
        File operateFile = null;
        String  sdCardState = Environment.getExternalStorageState();
        // The File is built only when storage is MEDIA_MOUNTED, so callers must handle null;
        // nothing is created on disk here.
        if(Environment.MEDIA_MOUNTED.equals(sdCardState)){
            String sdPath = Environment.getExternalStorageDirectory().getPath() + "/" + appName;
            operateFile = new File(sdPath);
        }
        return operateFile;
    }

    /**
     * 生成文件夹
     * @param appName
     * @return 如果生成成功或者已经存在，返回生成的文件夹句柄
     */
    public static File makeFloder (String appName){
        File operateFile = getOperateFile(appName);
        if (operateFile!=null) {
            if (!operateFile.exists()) {
                Log.i(TAG, TAG+"mkdir"+operateFile.getAbsolutePath());
                // mkdir creates only the last directory level and its result is ignored, so the
                // returned handle is the same whether or not creation succeeded.
                operateFile.mkdir();
                return operateFile;
            }else {
                return operateFile;
            }
        }
        return operateFile;
    }


    /**
     * Matches the country codes "UK", "GB" and "US" exactly; every other country, including other
     * English-speaking ones, returns false.
     */
    public static boolean isEn(Context context){
        String country = context.getResources().getConfiguration().locale.getCountry();
        if(country.equals("UK")||country.equals("GB")||country.equals("US")){
            return true;
        }else{
            return false;
        }
    }

    public static String getSysLanguageAndCountry(Context context){
        String  country = null;
        try {
            // Yields language and country joined by a dash, e.g. "en-US", or null if the lookup
            // throws.
            country = context.getResources().getConfiguration().locale.getLanguage()+ "-" +context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }


    /**
     * @param context 上下文对象
     * @param fileName 未使用，文件名由当前时间生成
     * @param bitmap 要保存的图片
     * @return true if success
     */
    public static boolean saveImageToGallery(Context context, String fileName , Bitmap bitmap) {
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "dearxy";
        File dir = new File(file_path);
        if (!dir.exists())
            dir.mkdir();
        // The name is the current epoch milliseconds plus ".jpg", so saves in different
        // milliseconds do not collide.
        String file_name = System.currentTimeMillis()+".jpg";
        File file = new File(dir, file_name);
        boolean Iscompress;
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            //压缩
            Iscompress = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            fOut.flush();
            fOut.close();
            // The copy in MediaStore plus the scan broadcast make the new file visible to gallery
            // apps.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file_name, null);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream when an exception skipped the close in the try; a second close
            // after success is swallowed.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
      if(Iscompress){
          return true;
      }
        return false;
    }

    /**
     *@param toConvert 转换的string
     */
    public static Bitmap stringToBitmap(String toConvert) {
        Bitmap bitmap;
        try {
            // Invalid Base64 throws and yields null; valid Base64 that is not an image makes
            // decodeByteArray return null too.
            byte[] byteIcon = Base64.decode(toConvert, Base64.DEFAULT);
            bitmap= BitmapFactory.decodeByteArray(byteIcon, 0, byteIcon.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
    

}
