/*
 * Holds two double values, hValue and lValue, with a long time, all set once in the constructor
 * and read back through getters.
 */
package com.ixnofen.glubuddy.view.po;

public class DoublePointItem {
	private double hValue;
	private double lValue;

	private long time;

	public DoublePointItem(double hValue, double lValue, long time) {
		this.hValue = hValue;
		this.lValue = lValue;
		this.time = time;
	}

	public double getHValue() {
		return hValue;
	}

	public double getLValue() {
		return lValue;
	}
	
	public long getTime(){
		return this.time;
	}

}
