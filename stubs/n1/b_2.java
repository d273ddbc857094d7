// Stand-in for AdMob's interstitial load callback (InterstitialAdLoadCallback).
package n1;

public abstract class b_2 {
    /** Loaded: the ad. */
    public abstract void f(Object ad);

    /** Failed to load. */
    public abstract void c(b1.l_2 error);
}
