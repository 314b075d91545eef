/*
 * Maps averaged readings to integer levels and computes the pieces of a simple linear regression.
 * Each threshold stage method checks GluEnvironment thresholds (the first array element) in a
 * fixed order with a strict greater-than, and returns the level of the first threshold exceeded. A
 * value equal to a threshold therefore falls through to the next check, and anything that exceeds
 * none returns 10. The regression helpers combine sums and means: getAVE, getSumXY and getSumX2
 * feed getCoefficientsB, whose result feeds getCoefficientsA.
 */
package com.ixnofen.glubuddy.utils;

/*
 * error值为10，未知，数字代表等级
 */
public class AnalysisUtils {
	private static final String TAG = "BloodPressure.BMPAnalysisUtils";
	
	/**
	 * A value that fails the first four checks but exceeds the HYPERTENSION_LOW threshold gives 1;
	 * one that fails all five gives 10.
	 */
	public static int getFastingGluStage(double average){
		// The starting 5 is overwritten by every branch, so the cascade alone decides the result.
		int level = 5;
		if(average > GluEnvironment.FASTING_GLU_STAGE_VALUE_HYPERTENSION_HIGH[0]){
			level = 5;
		}else if(average > GluEnvironment.FASTING_GLU_STAGE_VALUE_HIGH_NORMAL[0]){
			level = 4;
		}else if (average > GluEnvironment.FASTING_GLU_STAGE_VALUE_NORMAL[0]){
			level = 3;
		}else if (average > GluEnvironment.FASTING_GLU_STAGE_VALUE_LOW_NORMAL[0]){
			level = 2;
		}else if (average > GluEnvironment.FASTING_GLU_STAGE_VALUE_HYPERTENSION_LOW[0]){
			level = 1;
		}else {
			level = 10;
		}
		return level;
	}

	/**
	 * Same cascade as the fasting version, over the AC_GLU thresholds.
	 */
	public static int getAcGluStage(double average){
		int level = 5;
		if(average > GluEnvironment.AC_GLU_STAGE_VALUE_HYPERTENSION_HIGH[0]){
			level = 5;
		}else if(average > GluEnvironment.AC_GLU_STAGE_VALUE_HIGH_NORMAL[0]){
			level = 4;
		}else if (average > GluEnvironment.AC_GLU_STAGE_VALUE_NORMAL[0]){
			level = 3;
		}else if (average > GluEnvironment.AC_GLU_STAGE_VALUE_LOW_NORMAL[0]){
			level = 2;
		}else if (average > GluEnvironment.AC_GLU_STAGE_VALUE_HYPERTENSION_LOW[0]){
			level = 1;
		}else {
			level = 10;
		}
		return level;
	}
	
	/**
	 * Same cascade over the one-hour postprandial thresholds.
	 */
	public static int getOneHourGluStage(double average){
		int level = 5;
		if(average > GluEnvironment.ONEHOUR_GLU_STAGE_VALUE_HYPERTENSION_HIGH[0]){
			level = 5;
		}else if(average > GluEnvironment.ONEHOUR_GLU_STAGE_VALUE_HIGH_NORMAL[0]){
			level = 4;
		}else if (average > GluEnvironment.ONEHOUR_GLU_STAGE_VALUE_NORMAL[0]){
			level = 3;
		}else if (average > GluEnvironment.ONEHOUR_GLU_STAGE_VALUE_LOW_NORMAL[0]){
			level = 2;
		}else if (average > GluEnvironment.ONEHOUR_GLU_STAGE_VALUE_HYPERTENSION_LOW[0]){
			level = 1;
		}else {
			level = 10;
		}
		return level;
	}
	
	/**
	 * Same cascade over the two-hour postprandial thresholds.
	 */
	public static int getTwoHourGluStage(double average){
		int level = 5;
		if(average > GluEnvironment.TWOHOUR_GLU_STAGE_VALUE_HYPERTENSION_HIGH[0]){
			level = 5;
		}else if(average > GluEnvironment.TWOHOUR_GLU_STAGE_VALUE_HIGH_NORMAL[0]){
			level = 4;
		}else if (average > GluEnvironment.TWOHOUR_GLU_STAGE_VALUE_NORMAL[0]){
			level = 3;
		}else if (average > GluEnvironment.TWOHOUR_GLU_STAGE_VALUE_LOW_NORMAL[0]){
			level = 2;
		}else if (average > GluEnvironment.TWOHOUR_GLU_STAGE_VALUE_HYPERTENSION_LOW[0]){
			level = 1;
		}else {
			level = 10;
		}
		return level;
	}
	
	/**
	 * Checks run TERRIBLE (5), BAD (4), NORMAL (3), PERFECT (2), then GOOD (1), in that order.
	 */
	public static int getHbalcStage(double average){
		int level = 5;
		if(average > GluEnvironment.HBALC_STAGE_VALUE_TERRIBLE[0]){
			level = 5;
		}else if(average > GluEnvironment.HBALC_STAGE_VALUE_BAD[0]){
			level = 4;
		}else if (average > GluEnvironment.HBALC_STAGE_VALUE_NORMAL[0]){
			level = 3;
		}else if (average > GluEnvironment.HBALC_STAGE_VALUE_PERFECT[0]){
			level = 2;
		}else if (average > GluEnvironment.HBALC_STAGE_VALUE_GOOD[0]){
			level = 1;
		}else {
			level = 10;
		}
		return level;
	}
	
	//尿糖水平
	public static int getUrineSugarStage(double average){
		// Levels run from 4 for above PLUS_FOUR down to -1 for above NEGETIVE. Because -1 is a
		// valid level, callers must treat only 10 as the unknown result.
		int level = 4;
		if(average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_PLUS_FOUR[0]){
			level = 4;
		}else if(average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_PLUS_THREE[0]){
			level = 3;
		}else if (average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_PLUS_TWO[0]){
			level = 2;
		}else if (average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_PLUS_ONE[0]){
			level = 1;
		}else if (average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_LITTLE[0]){
			level = 0;
		}else if (average > GluEnvironment.URINE_SUGAR_STAGE_VALUE_NEGETIVE[0]){
			level = -1;
		}else {
			level = 10;
		}
		return level;
	}
	
	//酮体
	public static int getKetoneStage(double average){
		// Same six-way cascade as urine sugar, over the KETONE thresholds.
		int level = 4;
		if(average > GluEnvironment.KETONE_STAGE_VALUE_PLUS_FOUR[0]){
			level = 4;
		}else if(average > GluEnvironment.KETONE_STAGE_VALUE_PLUS_THREE[0]){
			level = 3;
		}else if (average > GluEnvironment.KETONE_STAGE_VALUE_PLUS_TWO[0]){
			level = 2;
		}else if (average > GluEnvironment.KETONE_STAGE_VALUE_PLUS_ONE[0]){
			level = 1;
		}else if (average > GluEnvironment.KETONE_STAGE_VALUE_LITTLE[0]){
			level = 0;
		}else if (average > GluEnvironment.KETONE_STAGE_VALUE_NEGETIVE[0]){
			level = -1;
		}else {
			level = 10;
		}
		return level;
	}
	/**
	 * 平均值
	 * @param obj  数组
	 */
	public static double getAVE(double[] obj){
		// An empty array gives 0.0 / 0, which is NaN rather than an exception.
		double sum = 0.0;
		for(double x : obj){
			sum += x;
		}
		return sum / obj.length;
	}
	
	/**
	 * 样本标准差
	 * @param obj
	 * @param ave
	 */
	public static double getSD(double[] obj,double ave){
		// Divides by n - 1 (sample deviation); for {2, 4} with mean 3 the squared sum is 2, giving
		// sqrt(2) ≈ 1.414. A single element gives NaN.
		double sum = 0.0;
		for(double x : obj){
			sum += Math.pow(x - ave, 2);
		}
		return Math.pow(sum / (obj.length - 1), 1.0 / 2);
	}
	
	/**
	 * XY之和
	 * @param obj1
	 * @param obj2
	 */
	public static double getSumXY(double[] obj1,double[] obj2){
		double sum = 0.0;
		// The loop length comes from obj1, so obj2 must be at least as long or indexing throws.
		for(int i = 0 , length = obj1.length ; i < length; i++){
			sum += obj1[i] * obj2[i];
		}
		return sum;
	}
	
	/**
	 * X平方的和
	 * @param obj
	 */
	public static double getSumX2(double[] obj){
		double sum = 0.0;
		for(double x : obj){
			sum += Math.pow(x, 2);
		}
		return sum;
	}
	
	/**
	 * 回归系数b，通过XY之和，X方之和
	 * @param sumXY
	 * @param sumX2
	 * @param aveX
	 * @param aveY
	 * @param n
	 */
	public static double getCoefficientsB(double sumXY,double sumX2,double aveX,double aveY,int n){
		// For x {1,2,3} and y {2,4,6}: sumXY 28, sumX2 14, means 2 and 4, n 3 give (28-24)/(14-12)
		// = 2. When all x are equal, the denominator is 0.
		return (sumXY - n * aveX * aveY) / (sumX2 - n * Math.pow(aveX, 2));
	}
	
	/**
	 * 相关系数r,通过XY之和，X方之和，Y方之和
	 * @param sumXY
	 * @param sumX2
	 * @param sumY2
	 * @param aveX
	 * @param aveY
	 * @param n
	 */
	public static double getCoefficientsR(double sumXY,double sumX2,double sumY2,double aveX,double aveY,int n){
		// With the same data and sumY2 56, the result is 4 / sqrt(2 * 8) = 1.
		return (sumXY - n * aveX * aveY)
				/ Math.pow((sumX2  - Math.pow(aveX, 2) * n)
						* (sumY2 - n * Math.pow(aveY, 2)), 1.0 / 2);
	}
	
	/**
	 * 常数a
	 * @param aveX
	 * @param aveY
	 * @param b
	 */
	public static double getCoefficientsA(double aveX, double aveY,double b){
		// Intercept from the means and slope; with means 2 and 4 and b 2, a = 0.
		return aveY - b * aveX;
	}
	
	/**
	 * 平均动脉压公式
	 * @param topBloodPressure
	 * @param lowBloodPressure
	 */
	public static double getMeanBP(double topBloodPressure, double lowBloodPressure){
		// For 120 over 80 this gives 80 + 40/3 ≈ 93.33.
		return lowBloodPressure  + (topBloodPressure - lowBloodPressure) / 3;
	}
	
	//尿蛋白水平
	public static int getUrineProteinStage(double average){
		int level = 4;
		// Exact codes 1 to 6, matching the urine protein codes DataService exports, map to -1
		// through 4. A fractional average such as 3.5 gives 10.
		if(average == 6.0){
			level = 4;
		}else if(average == 5.0){
			level = 3;
		}else if (average == 4.0){
			level = 2;
		}else if (average == 3.0){
			level = 1;
		}else if (average == 2.0){
			level = 0;
		}else if (average == 1.0){
			level = -1;
		}else {
			level = 10;
		}
		return level;
	}
}
