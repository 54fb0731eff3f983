/*
 * PassResult holding a list of rings. Equality and hashing delegate to the list, so two instances
 * with equal elements in the same order compare equal.
 */
package app.store.model;

import java.util.ArrayList;

public final class Software implements PassResult {
	public final ArrayList rings;

	public Software(ArrayList arrayList) {
		this.rings = arrayList;
	}

	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof Software) {
				Software software = (Software) obj;
				if (this.rings.equals(software.rings)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		return this.rings.hashCode();
	}

	public final String toString() {
		return "Software(rings=" + this.rings + ")";
	}
}
