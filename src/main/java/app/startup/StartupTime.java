/*
 * Immutable value holding three long readings that are set once in the constructor. Two instances
 * are equal only when all three fields match, and hashCode mixes the same three fields, so equal
 * instances hash alike.
 */
package app.startup;

public final class StartupTime {
	public final long epochMillis;
	public final long elapsedRealtime;
	public final long uptimeMillis;

	@Override
	public final boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof StartupTime) {
			final StartupTime other = (StartupTime) o;

			return epochMillis == other.epochMillis &&
					elapsedRealtime == other.elapsedRealtime &&
					uptimeMillis == other.uptimeMillis;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		final long a1 = epochMillis;
		final long a2 = elapsedRealtime;
		final long a3 = uptimeMillis;
		// Each long is folded to an int by XOR-ing its high and low 32-bit halves, and the three
		// folded values are combined with XOR and multiplication by 1000003.
		return (int) (a3 ^ (a3 >>> 32)) ^ ((((int) (a1 ^ (a1 >>> 32)) ^ 1000003) * 1000003) ^ (int) (a2 ^ (a2 >>> 32))) * 1000003;
	}

	@Override
	public final String toString() {
		return "StartupTime{epochMillis=" + epochMillis + ", elapsedRealtime=" + elapsedRealtime + ", uptimeMillis=" + uptimeMillis + "}";
	}

	public StartupTime(final long epochMillis, final long elapsedRealtime, final long uptimeMillis) {
		this.epochMillis = epochMillis;
		this.elapsedRealtime = elapsedRealtime;
		this.uptimeMillis = uptimeMillis;
	}
}
