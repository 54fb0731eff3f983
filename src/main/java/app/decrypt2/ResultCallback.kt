/*
 * Serves as the one-argument completion function for both modes. Values of different types are
 * stored in payload and extra, so each branch casts them back to what its constructor stored, and
 * a mismatch fails at the cast. The file mode wraps the file and card info in a PendingAction
 * built with 13 and returns whatever DecryptViewModel.applyBatchResult returns.
 */
package app.decrypt2

import actions.PendingAction
import com.zaldavia.android.ZaldaViaApp
import app.pgp.CardInfo
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 forwards a loaded list when the request is still current,
 * mode 1 applies a file batch result for a card.
 */
class ResultCallback private constructor(
  val mode: Int,
  val requestId: Int,
  val viewModel: DecryptViewModel,
  val payload: Serializable,
  val extra: Any?
) : (Any?) -> Any? {

  constructor(requestId: Int, viewModel: DecryptViewModel, callback: (PendingAction) -> Unit, app: ZaldaViaApp) :
    this(0, requestId, viewModel, callback as Lambda<*>, app)

  constructor(viewModel: DecryptViewModel, requestId: Int, file: File, cardInfo: CardInfo) :
    this(1, requestId, viewModel, file, cardInfo)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(obj: Any?): Any? {
    when (mode) {
      0 -> {
        val callback = payload as (PendingAction) -> Unit
        val app = extra as ZaldaViaApp
        val list = obj as List<*>
        // A list whose requestId no longer equals batchCounter is dropped without calling the
        // callback.
        if (requestId == viewModel.batchCounter) {
          callback.invoke(PendingAction(list, 9, app))
        }
        return Unit
      }
      else -> {
        val file = payload as File
        val cardInfo = extra as CardInfo
        val fileBatchState = obj as FileBatchState
        val pending = PendingAction(file, 13, cardInfo)
        return DecryptViewModel.applyBatchResult(viewModel, fileBatchState, requestId, pending)
      }
    }
  }
}
