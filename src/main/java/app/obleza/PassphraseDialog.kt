/*
 * Builds the API passphrase prompt as an AlertDialog. The typed passphrase and its visibility live
 * in remembered state that PassphraseScreen edits, and one PassphraseAction instance goes both to
 * the confirm button and to PassphraseScreen. The key-switch launcher is a hand-built
 * ActivityResultLauncher that forwards to the activity's startActivityForResult, so a picked key
 * comes back through the activity and not through a registered Compose contract.
 */
package app.obleza

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityOptionsCompat
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderPassphraseActivity

/**
 * The API passphrase dialog of [ProviderPassphraseActivity] (the Kotlin twin of the decompiled
 * PassphraseScreenContent): [PassphraseScreen] as its body, unlock caches the passphrase for
 * [pinnedKeyId] and returns the caller's request ([PassphraseAction]), cancel or dismiss returns
 * RESULT_CANCELED ([PassphraseDismissAction]). The key picker for "switch key" is started for a
 * result on the activity.
 */
@Composable
fun PassphraseScreenContent(
    activity: ProviderPassphraseActivity,
    pinnedKeyId: Long,
    apiData: Intent?,
    mode: PassphraseMode,
    keyLabel: String,
    wasWrong: Boolean,
    canChangeKey: Boolean,
) {
    val context = LocalContext.current
    val passphrase = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val launcher = remember(activity) {
        object : ActivityResultLauncher<Intent>() {
            /**
             * The picker's result returns to the activity's onActivityResult under request code 1,
             * so the activity has to match that code.
             */
            override fun launch(input: Intent, options: ActivityOptionsCompat?) = activity.startActivityForResult(input, 1)
            /**
             * Nothing was registered with an ActivityResultRegistry, so there is nothing to undo
             * here.
             */
            override fun unregister() {}
            override val contract = ActivityResultContracts.StartActivityForResult()
        }
    }
    // Keyed on the pinned key, activity and request, so a different key builds a new action. It
    // gets the passphrase state holder, not a snapshot of its text.
    val submit = remember(pinnedKeyId, activity, apiData) { PassphraseAction(pinnedKeyId, activity, apiData, passphrase) }
    val dismiss = remember(activity) { PassphraseDismissAction(activity, 0) }
    // The confirm button stays disabled while the field is empty, so tapping it never submits an
    // empty passphrase.
    AlertDialog(
        onDismissRequest = { dismiss.invoke() },
        confirmButton = {
            TextButton(onClick = submit, enabled = passphrase.value.isNotEmpty(), content = TextButtonLabel.unlockPassphrase.content)
        },
        dismissButton = {
            TextButton(onClick = { dismiss.invoke() }, content = TextButtonLabel.cancelThird.content)
        },
        title = { Text(stringResource(R.string.app_name)) },
        text = {
            PassphraseScreen(
                mode, keyLabel, wasWrong, submit, focusRequester, canChangeKey, context, apiData, pinnedKeyId, launcher,
                passphrase, passwordVisible,
            )
        },
    )
    // Asks for focus once, on first composition. requestFocus throws if the requester is not yet
    // attached to a focusable node, and runCatching swallows that.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
