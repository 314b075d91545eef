// Stand-in for BooheeRuler's RulerCallback: told the ruler's scale while it moves.
package yanzhikai.ruler;

public interface RulerCallback {

    void onScaleChanging(float scale);
}
