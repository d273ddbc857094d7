// Stand-in for AdMob's internal interstitial holder that keeps the registered content callback.
package i1;

public final class L_2 {
    public t_2 callback;

    /** Registers the content callback. */
    public void R1(t_2 callback) {
        this.callback = callback;
    }
}
