/*
 * Value record for a pass store, holding its id, display name, tree URI and list of root GPG ids,
 * with equality, hashing and text built from all four fields.
 */
package app.pass.store;

import java.util.List;

import text.Strings;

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

   /**
    * Fields are compared in order id, displayName, treeUri, rootGpgIds, and the first mismatch
    * returns false.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PassStoreRef)) {
         return false;
      } else {
         PassStoreRef ref = (PassStoreRef)other;
         if (!this.id.equals(ref.id)) {
            return false;
         } else if (!this.displayName.equals(ref.displayName)) {
            return false;
         } else if (!this.treeUri.equals(ref.treeUri)) {
            return false;
         } else {
            return this.rootGpgIds.equals(ref.rootGpgIds);
         }
      }
   }

   public int hashCode() {
      // Folds id.hashCode() * 31 with displayName and then treeUri through two calls that each
      // take 31, then adds rootGpgIds.hashCode(), so objects equal under equals get the same hash.
      return this.rootGpgIds.hashCode() + org.bouncycastle.jce.provider.a_2.c(org.bouncycastle.jce.provider.a_2.c(this.id.hashCode() * 31, 31, this.displayName), 31, this.treeUri);
   }

   public String toString() {
      StringBuilder builder = Strings.concatFields("PassStoreRef(id=", this.id, ", displayName=", this.displayName, ", treeUri=");
      builder.append(this.treeUri);
      builder.append(", rootGpgIds=");
      builder.append(this.rootGpgIds);
      builder.append(")");
      return builder.toString();
   }
}
