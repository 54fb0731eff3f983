/*
 * Immutable state carrying a remaining wait time in milliseconds; two instances are equal exactly
 * when remainingMs matches, and hashCode uses Long.hashCode of that value to stay consistent with
 * equals.
 */
package app.applock.ui;

public final class WaitState extends EcdsaPublicKey {
   public final long remainingMs;

   public WaitState(long remainingMs) {
      this.remainingMs = remainingMs;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof WaitState)) {
            return false;
         }

         WaitState state = (WaitState)other;
         if (this.remainingMs != state.remainingMs) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return Long.hashCode(this.remainingMs);
   }

   public String toString() {
      return "Wait(remainingMs=" + this.remainingMs + ")";
   }
}
