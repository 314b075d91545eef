/*
 * Normalises the stored display units and converts weights entered in the chosen unit. getUnit
 * reads the three unit preferences, replaces anything missing or unrecognised with mmol, tc or KG,
 * writes the result back and returns it. clacBpAndWeightUnit calls getUnit before each conversion,
 * so every conversion also performs that write.
 */
package com.ixnofen.glubuddy.businessutils;

import android.content.Context;

import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class BusinessUtils {
    /**
     *@MethodName  : getUnit
     *@Description : 更新单位的数据
    */
    public static Map<String, String> getUnit(Context context){
        Map<String, String> map = new HashMap<String, String>();
        String gluUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit");
        String temperatureUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "temperatureUnit");
        String weightUnit = MySharedPreferences.getDataByKey(context, "glubuddy", "weightUnit");
        // Only the exact value "mgdl" is kept; an empty or any other value, for example "MGDL",
        // becomes "mmol". The same rule applies below to "tf" and "POUND".
        if(!ObjectUtils.isNotEmpty(gluUnit) || !gluUnit.equals("mgdl")){
            map.put("gluUnit", "mmol");
        }else{
            map.put("gluUnit", "mgdl");
        }
        if(!ObjectUtils.isNotEmpty(temperatureUnit) || !temperatureUnit.equals("tf")){
            map.put("temperatureUnit", "tc");
        }else{
            map.put("temperatureUnit", "tf");
        }
        if(!ObjectUtils.isNotEmpty(weightUnit) || !weightUnit.equals("POUND")){
            map.put("weightUnit", "KG");
        }else{
            map.put("weightUnit", "POUND");
        }
        // Writing the map back means later reads see the normalised values instead of the raw
        // ones.
        MySharedPreferences.saveData(context, "glubuddy", map);
        return map;
    }

    /**
     * @MethodName  : clacBpAndWeightUnit
     * @Description : 按当前体重单位换算数据（KG）
     */
    public static Double clacBpAndWeightUnit(Context context, String blData){
        // Stays null for empty input; a non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        Double finalData = null;
        if(ObjectUtils.isNotEmpty(blData)){
            Map<String , String> map = BusinessUtils.getUnit(context);
            Double blDouble = Double.valueOf(blData);
            // Any unit other than KG is treated as pounds and scaled by 0.454. For example, "10"
            // gives 4.54 in POUND mode and stays 10.0 in KG mode.
            if(!map.get("weightUnit").equals("KG")){
                finalData = blDouble*0.454;
            }else{
                finalData = blDouble;
            }
        }
        return finalData;
    }
}
