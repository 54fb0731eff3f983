package app.keys2

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.keys3.KeyManager
import app.obleza.TextButtonLabel
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity

/** The key chooser's title: SSH key or OpenPGP key. */
@Composable
fun PickerTitle(isSsh: Boolean) {
    Text(stringResource(if (isSsh) R.string.ssh_obleza_title else R.string.provider_obleza_title))
}

/** The key chooser's Cancel: the caller gets RESULT_CANCELED. */
@Composable
fun CancelButton(activity: ProviderObleZaActivity) {
    TextButton(onClick = { activity.setResult(Activity.RESULT_CANCELED); activity.finish() }, content = TextButtonLabel.cancelFirst.content)
}

/**
 * The keys the chooser offers: the live key pairs; for SSH with a fingerprint ([searchQuery]) only
 * that key.
 */
suspend fun KeyManager.pickerKeys(searchQuery: String?, isSsh: Boolean, isOpMode: Boolean, userId: String?): List<PGPKeyEntity> {
    val wanted = searchQuery?.replace(" ", "")?.uppercase()
    return getAllKeys().filter { key ->
        key.isKeyPair && !key.isRevoked && (!isSsh || wanted == null || key.fingerprint.replace(" ", "").uppercase() == wanted)
    }
}
