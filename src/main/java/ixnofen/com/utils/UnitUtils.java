/*
 * Converts weight between pounds and kilograms with factor 0.454, and pressure between mmHg and
 * kPa with factors 0.133 and 7.5.
 */
package ixnofen.com.utils;

public class UnitUtils {
	public static double getUnitKgFromPound(double pound){
		double result = 0;
		result = pound*0.454;
		return result;
	}
	
	
	public static double getUnitPoundFromKg(double kg){
		double result = 0;
		 result = kg/0.454;
		return result;
	}
	
	public static double getUnitkPaFrommmHg(double mmHg){
		return mmHg*0.133;
	}
	
	public static double getUnitmmHgFromkPa(double kPa){
		return kPa*7.5;
	}

}
