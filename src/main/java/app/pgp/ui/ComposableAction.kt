/*
 * Packs three captured values and an int into one two-argument function, and the branch field
 * picks what invoke does with them. Branch 0, which the first constructor always sets, reads its
 * arguments as a list index and an OperationResult and may pass a PinVerifyResult to a callback.
 * Every other branch casts the first argument to p_2 and hands the captured values to one
 * composable.
 */
package app.pgp.ui

import app.adapter.d_2
import app.adapter.p_2
import android.content.SharedPreferences
import app.keyring3.CertificationRow
import app.keydetail.AuthMethod
import app.keydetail.KeyDetailUtils
import app.keydetail.KeyringUiState
import app.keydetail.KeyGenViewModel
import app.keydetail.ImportScreenKt
import app.pairing.PairingScreensKt
import app.pairing2.FileSource
import app.widgets.WidgetComposables
import app.settings.ClearDataDialogKt
import app.ui.pgp.PgpScreens
import app.batch.OperationResult
import i2.b_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import java.util.ArrayList

internal class ComposableAction : Function2<Any?, Any?, Unit> {
    /**
     * Values 0 to 5 each pick their own case in invoke, and any other value falls to the last
     * case.
     */
    private var branch: Int = 0
    /**
     * In branch 0 this holds the request id that is compared with viewModel.requestId. In every
     * other branch it is ORed with 1 and passed through d_2.a0 as the composable's last argument.
     */
    private var changed: Int = 0
    /**
     * The three slots must hold the types the chosen branch casts them to. A mismatch throws
     * ClassCastException only when invoke runs, not at construction.
     */
    private var firstArg: Any? = null
    private var secondArg: Any? = null
    private var thirdArg: Any? = null

    constructor(changed: Int, viewModel: CryptoViewModel, list: ArrayList<*>, callback: Function1<Any?, Unit>) {
        this.branch = 0
        this.changed = changed
        this.firstArg = viewModel
        this.secondArg = list
        this.thirdArg = callback
    }

    /**
     * The argument order differs from the field order: the int flags come fourth and branch comes
     * last.
     */
    constructor(first: Any?, second: Any?, third: Any?, changed: Int, branch: Int) {
        this.branch = branch
        this.firstArg = first
        this.secondArg = second
        this.thirdArg = third
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (branch) {
            0 -> {
                val viewModel = firstArg as CryptoViewModel
                val list = secondArg as ArrayList<*>
                val callback = thirdArg as Function1<Any?, Unit>

                // Both casts run even when the request id no longer matches, so p1 must be a boxed
                // Int and p2 an OperationResult.
                val i = p1 as Int
                val result = p2 as OperationResult

                // Forward the result only while the view model still holds this request id
                val requestId = viewModel.requestId
                if (changed == requestId) {
                    // The list maps p1 to the source index. With list [4, 7] and p1 = 1, srcIndex
                    // is 7. The element must be a Number, and an index outside the list throws.
                    val srcIndex = (list[i] as Number).toInt()
                    callback.invoke(PinVerifyResult(srcIndex, result))
                }
            }
            1 -> {
                val title = firstArg as String
                val instructionIntrinsics = secondArg as String
                val composableIntrinsicImpl = thirdArg as () -> Unit

                val composer = p1 as p_2

                // From here on p2 is never read. OR with 1 always sets the lowest bit, so 6
                // becomes 7 and 7 stays 7.
                WidgetComposables.ActionRow(title, instructionIntrinsics, composableIntrinsicImpl, composer, d_2.a0(this.changed or 1))
            }
            2 -> {
                val uiState = firstArg as KeyringUiState
                val viewModel = secondArg as KeyGenViewModel
                val selected = thirdArg as AuthMethod

                val composer = p1 as p_2

                ImportScreenKt.ImportContent(uiState, viewModel, selected, composer, d_2.a0(this.changed or 1))
            }
            3 -> {
                val uiState = firstArg as CertificationRow
                val callback1 = secondArg as Function1<Any?, Unit>
                val callback2 = thirdArg as Function1<Any?, Unit>
                val composer = p1 as p_2

                KeyDetailUtils.CertificationItem(uiState, callback1, callback2, composer, d_2.a0(this.changed or 1))
            }
            4 -> {
                val viewModel = firstArg as KeyGenViewModel
                val callback1 = secondArg as () -> Unit
                val callback2 = thirdArg as () -> Unit
                val composer = p1 as p_2
                PgpScreens.KeyGenScreen(viewModel, callback1, callback2, composer, d_2.a0(this.changed or 1))
            }
            5 -> {
                val uiState = firstArg as FileSource
                val viewModel = secondArg as String
                val callback = thirdArg as b_2
                val composer = p1 as p_2
                PairingScreensKt.FileSourceSection(uiState, viewModel, callback, composer, d_2.a0(this.changed or 1))
            }
            else -> {
                val viewModel = firstArg as String
                val list = secondArg as List<*>
                val sharedPrefs = thirdArg as SharedPreferences

                val composer = p1 as p_2
                ClearDataDialogKt.EntryOptionList(viewModel, list, sharedPrefs, composer, d_2.a0(this.changed or 1))
            }
        }
    }
}
