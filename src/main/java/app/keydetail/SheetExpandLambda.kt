package app.keydetail

import kotlinx.coroutines.CoroutineScope

// One class serves several sheet transitions; the variant picks which one runs.
class SheetExpandLambda(
  private val sheetState: w1.q7_2,
  private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Variants 0, 2 and 4 share one call; 1 and any unlisted variant share another.
    when (variant) {
      0 -> sheetState.b()
      1 -> sheetState.d()
      2 -> sheetState.b()
      // Targets PartiallyExpanded only when it is contained in sheetState.b.d().a; otherwise the
      // sheet goes to Expanded.
      3 ->
        w1.q7_2.a(
          sheetState,
          if (w1.r7_2.PartiallyExpanded in sheetState.b.d().a) w1.r7_2.PartiallyExpanded
          else w1.r7_2.Expanded
        )
      4 -> sheetState.b()
      5 -> {
        // Animate the anchored state to Expanded using its last recorded velocity.
        val anchorState = sheetState.b
        androidx.compose.material3.internal.a_2.b(anchorState, w1.r7_2.Expanded, anchorState.k.d())
      }
      else -> sheetState.d()
    }
  }
}
