/*
 * Single-argument callback that switches on kind. Kind 0 takes an email string and hands a
 * KeyringTask, built from the view model, the email and the contact's display name, to rb.b0_2.v.
 * Every other kind passes the captured key entity's fingerprint to owner.
 */
@file:Suppress("UNCHECKED_CAST")

package app.keyring.ui

import app.flow.ContactMatch
import app.coroutines.KeyringTask
import com.zaldavia.android.data.PGPKeyEntity

class ItemCallback(
    val owner: Any?,
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val email = arg as String
                val viewModel = owner as KeyringViewModel
                val name = (captured as ContactMatch).displayName
                rb.b0_2.v(androidx.lifecycle.w0_2.j(viewModel), null, null, KeyringTask(viewModel, email, name, null, 3), 3)
                return Unit
            }

            else -> {
                (owner as (Any?) -> Any?).invoke((captured as PGPKeyEntity).fingerprint)
                return Unit
            }
        }
    }

}
