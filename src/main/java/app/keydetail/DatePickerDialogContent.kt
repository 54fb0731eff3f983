/*
 * Draws a Material 3 date picker bound to dialogState inside a column scope, with every optional
 * argument null or false.
 */
package app.keydetail

class DatePickerDialogContent(
  private val dialogState: androidx.compose.material3.DatePickerState,
  private val variant: Int,
) : Function3<androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int, Unit> {
  override fun invoke(scope: androidx.compose.foundation.layout.ColumnScope, composer: androidx.compose.runtime.Composer, changed: Int) {
    when (variant) {
      // Skips only when changed masked by 0x11 is exactly 0x10 and the composer is skipping, so
      // changed 0x11 always redraws.
      0 ->
        if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd()
        else app.compose.bridge.MaterialCalls.DatePicker(dialogState, null, null, null, null, false, null, composer, 0)
      else ->
        if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd()
        else app.compose.bridge.MaterialCalls.DatePicker(dialogState, null, null, null, null, false, null, composer, 0)
    }
  }
}
