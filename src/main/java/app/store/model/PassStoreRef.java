package app.store.model;

import java.util.List;

import app.compat.s_2;

/**
 * Value type over four fields. Both equals and hashCode use all four, so none may be null or they
 * throw NullPointerException.
 */
public final class PassStoreRef {
	public final String displayName;
	public final String id;
	/**
	 * Typed Object, though the constructor only accepts a List.
	 */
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
				if (this.id.equals(passStoreRef.id) && this.displayName.equals(passStoreRef.displayName) && this.treeUri.equals(passStoreRef.treeUri) && this.rootGpgIds.equals(passStoreRef.rootGpgIds)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		int partial = org.bouncycastle.jcajce.provider.digest.a_2.b(org.bouncycastle.jcajce.provider.digest.a_2.b(this.id.hashCode() * 31, 31, this.displayName), 31, this.treeUri);
		return this.rootGpgIds.hashCode() + partial;
	}

	public final String toString() {
		return s_2.f("PassStoreRef(id=", this.id, ", displayName=", this.displayName, ", treeUri=").append(this.treeUri).append(", rootGpgIds=").append(this.rootGpgIds).append(")").toString();
	}
}
