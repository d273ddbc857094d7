// Stand-in for AdMob's internal wrapper that carries a full-screen content callback to the ad.
package i1;

import b1.u_2;

public final class t_2 {
    public final u_2 callback;

    public t_2(u_2 callback) {
        this.callback = callback;
    }
}
