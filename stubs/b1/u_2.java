// Stand-in for AdMob's full-screen content callback (FullScreenContentCallback).
package b1;

public abstract class u_2 {
    /** Clicked. */
    public void a() {}

    /** Dismissed. */
    public void b() {}

    /** Failed to show. */
    public void d(a_2 error) {}

    /** Impression recorded. */
    public void e() {}

    /** Shown. */
    public void g() {}
}
