/*
 * Packs several unrelated callbacks into one two-argument function type, and an integer mode fixed
 * at construction chooses which one runs. The three payload fields are stored untyped and are cast
 * only inside invoke, so a wrong combination fails with ClassCastException when the callback runs,
 * not when it is built. Mode 0 uses both call arguments, while every other mode ignores them and
 * replays its captured values.
 */
package app.decrypt2

import android.content.SharedPreferences
import androidx.compose.ui.Modifier
import app.actions.CachedAction
import app.batchsave.NamePair
import app.keydetail.KeyDetailHelpers
import app.keydetail.KeyGenMethod
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyringUiState
import app.keydetail.MethodDetails
import app.keys3.CertificationRow
import app.pairing2.AppComposables
import app.pairing2.PairingScreens
import app.pairing2.showAlgorithmPicker
import app.pairing3.PairRow
import app.pgp.KeyAlgorithm

/**
 * Mode 0 forwards a batch name result while its batch is still the current one.
 * The other modes call a composable again with the captured arguments.
 */
private class DispatchingCallback(
    private val mode: Int,
    private val requestCode: Int,
    private val target: Any?,
    private val items: Any?,
    private val callback: Any?,
) : (Any?, Any?) -> Unit {

    /**
     * This batch form fixes mode to 0 and keeps requestCode, so invoke can compare it with
     * viewModel.batchCounter at call time.
     */
    constructor(requestCode: Int, viewModel: EncDecViewModel, files: java.util.ArrayList<*>, block: (IndexedNameResult) -> Unit) : this(0, requestCode, viewModel, files, block)

    /**
     * The argument order differs from the primary constructor: mode comes last, and
     * detailRequestCode fills requestCode, which only mode 0 reads.
     */
    constructor(uiState: Any?, viewModel: Any?, callback: Any?, detailRequestCode: Int, mode: Int) : this(mode, detailRequestCode, uiState, viewModel, callback)

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // Ignore results that belong to an older batch.
                val viewModel = target as EncDecViewModel
                val files = items as java.util.ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val onNameResult = callback as (IndexedNameResult) -> Unit
                val index = p1 as Int
                val pair = p2 as NamePair
                // The files lookup sits inside this check, so a stale result is dropped without
                // touching files.
                if (requestCode == viewModel.batchCounter) {
                    // p1 is a position in files, not the final index: with files = [4, 9] and p1 =
                    // 1, the forwarded result is IndexedNameResult(9, pair).
                    val i = (files[index] as Number).toInt()
                    onNameResult(IndexedNameResult(i, pair))
                }
            }
            // Each call from here on passes target, items and callback in that order, cast to the
            // types the callee takes.
            1 -> {
                MethodDetails(
                    target as KeyringUiState,
                    items as KeyGenViewModel,
                    callback as KeyGenMethod,
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                KeyDetailHelpers.KeyRowCard(
                    target as CertificationRow,
                    items as (Int) -> Unit,
                    callback as (Int) -> Unit,
                )
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                showAlgorithmPicker(
                    target as KeyAlgorithm,
                    items as (KeyAlgorithm) -> Unit,
                    callback as Modifier,
                )
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                AppComposables.KeyCreateDialog(
                    target as KeyGenViewModel,
                    items as () -> Unit,
                    callback as () -> Unit,
                )
            }
            5 -> {
                PairingScreens.pairItem(
                    target as PairRow,
                    items as String,
                    callback as CachedAction,
                )
            }
            else -> {
                // Any mode other than 0 to 5, negative ones included, lands here.
                AppComposables.SignKeyChoiceRow(
                    target as String,
                    items as List<*>,
                    callback as SharedPreferences,
                )
            }
        }
    }
}
