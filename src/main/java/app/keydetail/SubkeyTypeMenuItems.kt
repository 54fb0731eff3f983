package app.keydetail

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.pgp.CipherSuite
import app.pgp.ClassicalSuite
import app.pgp.PqEncryption
import app.pgp.PqSigning
import app.pgp.SubkeyType
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite

/**
 * The subkey kinds the "add subkey" menu offers: every classical kind, then the composite
 * encryption and signing kinds. Picking one adds it and closes the menu.
 */
@Composable
internal fun SubkeyTypeMenuItems(viewModel: KeyGenViewModel, expanded: MutableState<Boolean>) {
    val choices: List<CipherSuite> = SubkeyType.entries.map { ClassicalSuite(it) } +
        CompositeSuite.entries.map { PqEncryption(it) } +
        CompositeSignSuite.entries.map { PqSigning(it) }
    choices.forEach { choice ->
        DropdownMenuItem(
            text = { Text(choice.label()) },
            onClick = {
                expanded.value = false
                viewModel.addSubkey(choice)
            },
        )
    }
}
