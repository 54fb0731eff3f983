/*
 * Opens a confirmation dialog for a destructive biometric action when invoked. actionType chooses
 * the dialog's title and subtitle strings and the code given to the KeyDetailAction that wraps
 * stateCallback. Either way, the dialog is built through
 * KeyDetailScreens.confirmDestructiveAction.
 */
package app.keydetail

import android.content.Context
import app.pairing2.KeyDetailScreens
import com.zaldavia.android.R

class BiometricActionLambda(
    val context: Context,
    val stateCallback: KeyDetailViewModel.BiometricState,
    val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                val onConfirmed = KeyDetailAction(stateCallback, 0)
                KeyDetailScreens.confirmDestructiveAction(
                    context,
                    context.getString(R.string.key_delete_biometric_title),
                    context.getString(R.string.key_delete_biometric_subtitle),
                    onConfirmed,
                )
            }
            else -> {
                // Every actionType other than 0 lands here, for example 1 or -1, so these use the
                // subkey-removal strings and action code 12 instead of 0.
                val biometricContext = context
                val title = biometricContext.getString(R.string.key_detail_subkey_remove_biometric_title)
                val subtitle = biometricContext.getString(R.string.key_detail_subkey_remove_biometric_subtitle)
                KeyDetailScreens.confirmDestructiveAction(
                    biometricContext,
                    title,
                    subtitle,
                    KeyDetailAction(stateCallback, 12),
                )
            }
        }
    }
}
