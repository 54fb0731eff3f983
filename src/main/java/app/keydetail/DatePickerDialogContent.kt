package app.keydetail

class DatePickerDialogContent(
  private val dialogState: w1.d3_2,
  private val variant: Int,
) : Function3<f1.w_2, a2.p_2, Int, Unit> {
  override fun invoke(scope: f1.w_2, composer: a2.p_2, changed: Int) {
    // Both branches are identical, so the variant never changes what is drawn.
    when (variant) {
      0 ->
        if (changed and 0x11 == 0x10 && composer.B()) composer.O()
        else w1.c3_2.b(dialogState, null, null, null, null, false, null, composer, 0)
      else ->
        if (changed and 0x11 == 0x10 && composer.B()) composer.O()
        else w1.c3_2.b(dialogState, null, null, null, null, false, null, composer, 0)
    }
  }
}
