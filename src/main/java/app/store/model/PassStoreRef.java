/*
 * Value object for a store reference made of an id, display name, tree URI and list of root GPG
 * ids, with equality, hashing and text built from all four.
 */
package app.store.model;

import java.util.List;


public final class PassStoreRef {
	public final String displayName;
	public final String id;
	public final Object rootGpgIds;
	public final String treeUri;

	public PassStoreRef(String id, String displayName, String treeUri, List rootGpgIds) {
		this.id = id;
		this.displayName = displayName;
		this.treeUri = treeUri;
		this.rootGpgIds = rootGpgIds;
	}

	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof PassStoreRef) {
				PassStoreRef passStoreRef = (PassStoreRef) obj;
				// All four fields must be non-null, because equals and hashCode call methods on
				// them directly.
				if (this.id.equals(passStoreRef.id) && this.displayName.equals(passStoreRef.displayName) && this.treeUri.equals(passStoreRef.treeUri) && this.rootGpgIds.equals(passStoreRef.rootGpgIds)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		// For fields hashing to 1, 2, 3 and 4, partial is ((1*31+2)*31+3)*31 = 31806 and the
		// result is 31810.
		int partial = ((this.id.hashCode() * 31 + this.displayName.hashCode()) * 31 + this.treeUri.hashCode()) * 31;
		return this.rootGpgIds.hashCode() + partial;
	}

	public final String toString() {
		return new StringBuilder("PassStoreRef(id=").append(this.id).append(", displayName=").append(this.displayName).append(", treeUri=").append(this.treeUri).append(", rootGpgIds=").append(this.rootGpgIds).append(")").toString();
	}
}
