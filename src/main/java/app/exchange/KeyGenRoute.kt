/*
 * Builds the card key generation screen: it keeps the form fields and the generation state in
 * remembered Compose state and hands them all to PaddedBody inside a scaffold. It also runs an
 * activity effect keyed on a token made once per composition, and it ends the route when a
 * generated key's flow returns to the form.
 */
package app.exchange

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.card.CardKeygenState
import app.card.Form
import app.card.Generated
import app.card.ui.ActivityEffectFactory
import app.card.ui.CardScreens
import app.publish.PaddedBody
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp

/**
 * Route `card_keygen`: generate keys on the card, a scaffold around the card keygen body
 * ([PaddedBody]: form, tap prompt, saving, result); [onKeygenComplete] runs on the created key's Done.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyGenRoute(onBack: () -> Unit, onKeygenComplete: () -> Unit) {
    val context = LocalContext.current
    val activity = context as? MainActivity
    // A new object made once per composition, so the activity effect and the body share one
    // identity.
    val token = remember { Any() }
    val scope = rememberCoroutineScope()
    val keyring = remember { ZaldaViaApp.instance.keyRepository }
    // The created key's Done (which would set the form again) ends the route.
    val keygenState = remember {
        val held = mutableStateOf<CardKeygenState>(Form)
        object : MutableState<CardKeygenState> by held {
            // Only the setter differs from held: setting Form while the value is Generated calls
            // onKeygenComplete and leaves the value Generated, while any other set is stored, e.g.
            // Form to Generated.
            override var value: CardKeygenState
                get() = held.value
                set(next) { if (next is Form && held.value is Generated) onKeygenComplete() else held.value = next }
        }
    }
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val pin = remember { mutableStateOf("") }
    val adminPin = remember { mutableStateOf("") }
    val saveBackup = remember { mutableStateOf(false) }
    // Keyed on activity and token, so the effect restarts only when one of them changes. Without
    // MainActivity it registers a no-op disposal.
    DisposableEffect(activity, token) {
        if (activity != null) ActivityEffectFactory(activity, token, 3).invoke(this) as DisposableEffectResult
        else onDispose {}
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CardScreens.KeygenTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CardScreens.KeygenBack() } },
            )
        },
    ) { padding ->
        if (activity != null) {
            // Composed only under MainActivity, so elsewhere the scaffold shows just the top bar.
            // The reset lambda writes through keygenState's setter, so it ends the route after a
            // key is generated.
            PaddedBody(
                padding, keygenState, { keygenState.value = Form }, activity, token, scope, keyring, context,
                stringResource(R.string.card_keygen_saving), stringResource(R.string.card_scan_read_failed),
                name, email, pin, adminPin, saveBackup,
            )
        }
    }
}
