/*
 * Value holder for a list of rings; equals, hashCode and toString all delegate to that list, so
 * two instances with equal lists compare equal.
 */
package app.pass.store;

import java.util.ArrayList;

public final class SoftwareInfo implements ComposableBody {
   public final ArrayList rings;

   public SoftwareInfo(ArrayList rings) {
      this.rings = rings;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof SoftwareInfo)) {
            return false;
         }

         SoftwareInfo info = (SoftwareInfo)other;
         if (!this.rings.equals(info.rings)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return this.rings.hashCode();
   }

   public String toString() {
      return "Software(rings=" + this.rings + ")";
   }
}
