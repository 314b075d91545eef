/*
 * Converts body temperature, weight and blood glucose between unit systems. Each method is a plain
 * linear formula, and each pair inverts the other.
 */
package com.ixnofen.glubuddy.utils;

/**
 * 
 * 对单位进行处理的工具类
 * 
 */
public class UnitUtils {

	public static double getUnitFFromC(double tempC) {
		// For example, 37 °C gives 37 × 1.8 + 32 = 98.6 °F.
		double tempF = tempC * 1.8 + 32.0;
		return tempF;
	}

	public static double getUnitCFromF(double tempF) {
		double tempC = (tempF - 32.0) / 1.8;
		return tempC;
	}

	public static double getUnitPoundFromKg(double kg) {
		// For example, 1 kg gives 1 / 0.454 ≈ 2.20 lb.
		double pound = kg / 0.454;
		return pound;
	}

	public static double getUnitKgFromPound(double pound) {
		double kg = pound * 0.454;
		return kg;
	}

	public static double getUnitMmolFromMgdl(double mgdl) {
		// For example, 180 mg/dL gives 180 / 18 = 10 mmol/L.
		double mmol = mgdl / 18;
		return mmol;
	}

	public static double getUnitMgdlFromMmol(double mmol) {
		double mgdl = mmol * 18;
		return mgdl;
	}
}
