/*
 * Singleton whose getValue returns the int from the static gN.k() call unchanged.
 */
package app.config;

import com.google.android.gms.internal.ads.gN;

public final class SecondIntProvider {
	public static final SecondIntProvider instance = new SecondIntProvider();

	public final int getValue() {
		return gN.k();
	}
}
