/*
 * Fixed stage thresholds for blood glucose at four timings (fasting, before a meal, one hour and
 * two hours after), plus HbA1c, urine sugar and ketone. Each bound is the only element of a final
 * double array. Read from the top, a value falls in the first stage whose bound it exceeds. For
 * example, fasting glucose 6.5 is not above 7.0 but is above 6.1, so it lands in HIGH_NORMAL.
 */
package com.ixnofen.glubuddy.utils;

/**
 * 分析阈值：each stage starts above the value at index [0] (glucose in mmol/L, HbA1c in %, urine sugar in
 * g/dl, ketone in mmol/L). AnalysisUtils checks them from the highest down.
 */
public class GluEnvironment {
	/**
	 * The fasting and before-meal (AC) sets hold the same numbers but are separate arrays, so
	 * changing one set leaves the other as it is.
	 */
	public static final double[] FASTING_GLU_STAGE_VALUE_HYPERTENSION_HIGH = {7.0};
	public static final double[] FASTING_GLU_STAGE_VALUE_HIGH_NORMAL = {6.1};
	public static final double[] FASTING_GLU_STAGE_VALUE_NORMAL = {3.9};
	public static final double[] FASTING_GLU_STAGE_VALUE_LOW_NORMAL = {3.3};
	/**
	 * 0 as the lowest bound catches any positive reading not above 3.3: 3.0 is not above 3.3 but
	 * is above 0, so it is HYPERTENSION_LOW.
	 */
	public static final double[] FASTING_GLU_STAGE_VALUE_HYPERTENSION_LOW = {0};

	public static final double[] AC_GLU_STAGE_VALUE_HYPERTENSION_HIGH = {7.0};
	public static final double[] AC_GLU_STAGE_VALUE_HIGH_NORMAL = {6.1};
	public static final double[] AC_GLU_STAGE_VALUE_NORMAL = {3.9};
	public static final double[] AC_GLU_STAGE_VALUE_LOW_NORMAL = {3.3};
	public static final double[] AC_GLU_STAGE_VALUE_HYPERTENSION_LOW = {0};

	/**
	 * The after-meal sets differ from each other only in their top two bounds, 11.1 and 10.0 at
	 * one hour and 11.1 and 7.8 at two hours; 3.9, 3.3 and 0 repeat in both.
	 */
	public static final double[] ONEHOUR_GLU_STAGE_VALUE_HYPERTENSION_HIGH = {11.1};
	public static final double[] ONEHOUR_GLU_STAGE_VALUE_HIGH_NORMAL = {10.0};
	public static final double[] ONEHOUR_GLU_STAGE_VALUE_NORMAL = {3.9};
	public static final double[] ONEHOUR_GLU_STAGE_VALUE_LOW_NORMAL = {3.3};
	public static final double[] ONEHOUR_GLU_STAGE_VALUE_HYPERTENSION_LOW = {0};

	public static final double[] TWOHOUR_GLU_STAGE_VALUE_HYPERTENSION_HIGH = {11.1};
	public static final double[] TWOHOUR_GLU_STAGE_VALUE_HIGH_NORMAL = {7.8};
	public static final double[] TWOHOUR_GLU_STAGE_VALUE_NORMAL = {3.9};
	public static final double[] TWOHOUR_GLU_STAGE_VALUE_LOW_NORMAL = {3.3};
	public static final double[] TWOHOUR_GLU_STAGE_VALUE_HYPERTENSION_LOW = {0};

	/**
	 * Read from the top, 6.8 is above 6.5 but not above 7.0, so it is PERFECT, while 6.0 falls to
	 * GOOD at 0.
	 */
	public static final double[] HBALC_STAGE_VALUE_TERRIBLE = {9.0};
	public static final double[] HBALC_STAGE_VALUE_BAD = {8.0};
	public static final double[] HBALC_STAGE_VALUE_NORMAL = {7.0};
	public static final double[] HBALC_STAGE_VALUE_PERFECT = {6.5};
	public static final double[] HBALC_STAGE_VALUE_GOOD = {0};

	public static final double[] URINE_SUGAR_STAGE_VALUE_PLUS_FOUR = {2.0};
	public static final double[] URINE_SUGAR_STAGE_VALUE_PLUS_THREE = {1.0};
	public static final double[] URINE_SUGAR_STAGE_VALUE_PLUS_TWO = {0.5};
	public static final double[] URINE_SUGAR_STAGE_VALUE_PLUS_ONE = {0.25};
	public static final double[] URINE_SUGAR_STAGE_VALUE_LITTLE = {0.1};
	/**
	 * -1 sits below any real reading, so NEGETIVE catches everything else: 0 or 0.05 g/dl is not
	 * above 0.1 but is above -1.
	 */
	public static final double[] URINE_SUGAR_STAGE_VALUE_NEGETIVE = {-1};

	public static final double[] KETONE_STAGE_VALUE_PLUS_FOUR = {8.0};
	public static final double[] KETONE_STAGE_VALUE_PLUS_THREE = {4.0};
	public static final double[] KETONE_STAGE_VALUE_PLUS_TWO = {1.5};
	public static final double[] KETONE_STAGE_VALUE_PLUS_ONE = {0.5};
	public static final double[] KETONE_STAGE_VALUE_LITTLE = {0.1};
	/**
	 * Same catch-all as urine sugar: a ketone of 0 mmol/L lands here.
	 */
	public static final double[] KETONE_STAGE_VALUE_NEGETIVE = {-1};
}
