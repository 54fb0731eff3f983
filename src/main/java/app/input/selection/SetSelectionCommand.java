/*
 * Editing command that sets the editor selection from a start and an end offset, with value
 * equality over both offsets.
 */
package app.input.selection;

import app.export.StringUtils;
import app.pairing.PairingScreensKt;
import core.ArmorAccumulator;
import editing.EditorState;

public final class SetSelectionCommand implements KeyFlowSteps {
   public final int start;
   public final int end;

   public SetSelectionCommand(int start, int end) {
      this.start = start;
      this.end = end;
   }

   // Clamps both ends to the buffer length and passes them in ascending order.
   public void apply(EditorState state) {
      int lenA = ((ArmorAccumulator)state.buffer).length();
      int startClamped = app.pairing.PairingScreensKt.clampInt(this.start, 0, lenA);
      int lenB = ((ArmorAccumulator)state.buffer).length();
      int endClamped = PairingScreensKt.clampInt(this.end, 0, lenB);
      // Example: with buffer length 5, start 8 and end 3 clamp to 5 and 3, so setSelection(3, 5)
      // is called; equal values give an empty selection at that offset.
      if (startClamped < endClamped) {
         state.setSelection(startClamped, endClamped);
      } else {
         state.setSelection(endClamped, startClamped);
      }

   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof SetSelectionCommand)) {
            return false;
         }

         SetSelectionCommand command = (SetSelectionCommand)other;
         if (this.start != command.start) {
            return false;
         }

         if (this.end != command.end) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // start * 31 + end stays consistent with equals, which compares both fields.
      return this.start * 31 + this.end;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("SetSelectionCommand(start=");
      builder.append(this.start);
      builder.append(", end=");
      // Produces SetSelectionCommand(start=..., end=...), with the end value and closing
      // parenthesis appended by appendIntAndChar.
      return StringUtils.appendIntAndChar(builder, this.end, ')');
   }
}
