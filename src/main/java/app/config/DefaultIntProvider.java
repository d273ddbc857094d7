/*
 * Singleton whose getValue returns the int from the static gN.h() call unchanged.
 */
package app.config;

import com.google.android.gms.internal.ads.gN;

public final class DefaultIntProvider {
	public static final DefaultIntProvider instance = new DefaultIntProvider();

	public final int getValue() {
		return gN.h();
	}
}
