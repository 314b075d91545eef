// Stand-in for MPAndroidChart's Easing: the easing curves chart animations use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /**
     * The option is ignored, while the library picks the curve by it.
     */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
            }
        };
    }
}
