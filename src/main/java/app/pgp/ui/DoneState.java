/*
 * Singleton state whose text form is "Done". Any DoneState is equal to it, and its hash code is a
 * constant.
 */
package app.pgp.ui;

import app.cert.CertifierLookup;

public final class DoneState extends CertifierLookup {
	public static final DoneState INSTANCE;

	@Override
	public final boolean equals(final Object o) {
		// Equality depends only on the type, which matches the constant hashCode below.
		return this == o || (o instanceof DoneState && true);
	}

	@Override
	public final int hashCode() {
		return -795175580;
	}

	@Override
	public final String toString() {
		return "Done";
	}

	static {
		INSTANCE = new DoneState();
	}
}
