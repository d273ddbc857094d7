package app.ads;

import kotlin.jvm.functions.Function0;

/**
 * Task whose invoke() always returns Unit.INSTANCE, nothing else.
 */
public final class AdsInitTask implements Function0 {
    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
