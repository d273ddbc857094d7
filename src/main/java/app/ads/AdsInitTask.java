package app.ads;

import kotlin.jvm.functions.Function0;

/**
 * Task whose b() always returns the b3.h_2.a value, nothing else.
 */
public final class AdsInitTask implements Function0 {
    @Override // l3.a_2
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
