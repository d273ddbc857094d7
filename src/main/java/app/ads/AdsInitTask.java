package app.ads;

/**
 * Task whose b() always returns the b3.h_2.a value, nothing else.
 */
public final class AdsInitTask implements l3.a_2 {
    @Override // l3.a_2
    public final Object b() {
        return b3.h_2.a;
    }
}
