package com.prilavo.kiwi_common.util;

import java.math.BigDecimal;

/**
 * 单位换算: blood pressure (mmHg/kPa), blood glucose (mmol/L, mg/dL), height (cm/ft) and weight
 * (kg/lb). Results are rounded half up to one decimal, feet to two.
 */
public class UnitUtil {

	/** 1 kPa = 7.50062 mmHg */
	private static final BigDecimal MMHG_PER_KPA = new BigDecimal("7.50062");
	/** 1 mmol/L of glucose = 18 mg/dL */
	private static final BigDecimal MGDL_PER_MMOLL = new BigDecimal("18");
	/** 1 ft = 30.48 cm */
	private static final BigDecimal CM_PER_FT = new BigDecimal("30.48");
	/** 1 kg = 2.20462 lb */
	private static final BigDecimal LB_PER_KG = new BigDecimal("2.20462");

	private static final int SCALE = 1;

	public static BigDecimal kpaToMmHg(BigDecimal kpa) {
		return kpa.multiply(MMHG_PER_KPA).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal mmHgToKpa(BigDecimal mmHg) {
		return mmHg.divide(MMHG_PER_KPA, SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal mmolLTomgdL(BigDecimal mmolL) {
		return mmolL.multiply(MGDL_PER_MMOLL).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal mgdLTommolL(BigDecimal mgdL) {
		return mgdL.divide(MGDL_PER_MMOLL, SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal ftToCm(BigDecimal ft) {
		return ft.multiply(CM_PER_FT).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal cmToFt(BigDecimal cm) {
		return cm.divide(CM_PER_FT, 2, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal lbToKg(BigDecimal lb) {
		return lb.divide(LB_PER_KG, SCALE, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal kgToLb(BigDecimal kg) {
		return kg.multiply(LB_PER_KG).setScale(SCALE, BigDecimal.ROUND_HALF_UP);
	}
}
