package com.prilavo.kiwi_common.common;

/**
 * Ticks of a count-down, e.g. the wait before another verification code can be asked for.
 */
public interface OnTimerCountDownListener {

	void onTimerTick(long millisUntilFinished);

	void onTimerFinish();
}
