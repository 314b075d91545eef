// Stand-in for BooheeRuler's RulerStringUtil: turns a ruler scale into the value it stands for.
package yanzhikai.ruler.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RulerStringUtil {

    /** The scale times the factor, with as many decimals as the factor has: 55 and 0.1 give "5.5". */
    public static String resultValueOf(float scale, float factor) {
        BigDecimal step = new BigDecimal(Float.toString(factor)).stripTrailingZeros();
        return new BigDecimal(Float.toString(scale)).multiply(step)
                .setScale(Math.max(0, step.scale()), RoundingMode.HALF_UP).toPlainString();
    }
}
