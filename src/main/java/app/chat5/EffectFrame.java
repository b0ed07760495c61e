/*
 * Carries only a frameId string, which starts null because neither constructor assigns it.
 */
package app.chat5;

public class EffectFrame {
    public EffectFrame() {
    }

    /**
     * All five arguments are ignored.
     */
    public EffectFrame(int a0, int a1, int a2, int a3, int a4) {
    }

    public String frameId;

}
