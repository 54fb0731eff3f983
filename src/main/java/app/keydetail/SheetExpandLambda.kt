package app.keydetail

import kotlinx.coroutines.CoroutineScope

// One class serves several sheet transitions; the variant picks which one runs.
class SheetExpandLambda(
  private val sheetState: androidx.compose.material3.SheetState,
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
        androidx.compose.material3.SheetState.a(
          sheetState,
          if (androidx.compose.material3.SheetValue.PartiallyExpanded in sheetState.b.d().a) androidx.compose.material3.SheetValue.PartiallyExpanded
          else androidx.compose.material3.SheetValue.Expanded
        )
      4 -> sheetState.b()
      5 -> {
        // Animate the anchored state to Expanded using its last recorded velocity.
        val anchorState = sheetState.b
        androidx.compose.material3.internal.a_2.b(anchorState, androidx.compose.material3.SheetValue.Expanded, anchorState.k.d())
      }
      else -> sheetState.d()
    }
  }
}
