/*
 * Draws one onboarding slide in a scrolling, centred column and adds the key-generation, language,
 * biometric and toggle controls that the slide's flags ask for. SlideContent keeps a local
 * generating flag. The generate button sets it, which opens a bottom sheet over the shared
 * KeyGenViewModel, and the first key that appears in that model's state clears the flag and calls
 * onKeyReady. ArmorCommentToggle and PrefToggle each hold a Compose state for one switch, load it
 * from the stored value and write back only the changes the user makes later.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import app.keydetail.GenerateKeyContent
import app.keydetail.KeyGenViewModel
import app.onboarding.KeyringHintContent
import app.onboarding.OnboardingButtonContent
import app.onboarding.OnboardingSlide
import app.onboarding.OnboardingTextContent
import app.onboarding.OnboardingToggleContent
import app.keydetail.BiometricStatus
import app.keyring.KeyServerCheckStore
import app.util2.AppHelpers
import app.settings.LanguageChoices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * One onboarding slide: its icon, title and body, then the options its flags show. The key slide
 * offers key generation (or, when keys exist, the keyring hint), the OpenKeychain-migration hint
 * and a way to Settings (restore a backup); the toggle rows write their preference as they change
 * (the same keys Settings uses).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SlideContent(
    slide: OnboardingSlide,
    prefs: SharedPreferences,
    store: KeyGenViewModel,
    onSlideNext: () -> Unit,
    onKeyReady: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val context = LocalContext.current
    // True while the generate sheet is open; remember keeps it across recompositions, but it
    // starts again as false if this slide leaves the composition.
    var generating by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Color's ULong constructor takes a packed Compose color as is, so iconTint must already
        // hold that packed form rather than a plain ARGB value.
        Icon(slide.icon, contentDescription = null, modifier = Modifier.size(72.dp), tint = Color(slide.iconTint.toULong()))
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(slide.titleResId),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(slide.bodyResId),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        if (slide.showGenerateCta) {
            // The key count is collected only on slides that show the key options. Once any key
            // exists, the hint replaces the generate button, so the sheet can only be opened from
            // an empty keyring.
            val keyCount = store.state.collectAsState().value.allKeys.size
            if (keyCount > 0) {
                Card(Modifier.fillMaxWidth()) { KeyringHintContent(keyCount, 0) }
            } else {
                Button(
                    onClick = { generating = true },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6)),
                    content = OnboardingButtonContent.generateCta,
                )
            }
            Spacer(Modifier.height(12.dp))
            Card(Modifier.fillMaxWidth()) { OnboardingTextContent.migrationNotice() }
            TextButton(onClick = onOpenSettings, content = OnboardingButtonContent.restoreBackup)
        }
        // The language slide offers Settings' language choice; a pick sets the app language at once.
        if (slide.showLanguagePicker) LanguageChoices {}
        // Biometric lock is offered only where biometrics can be used, as Settings checks.
        if (slide.showBiometricToggle && AppHelpers.biometricStatus(context) == BiometricStatus.Available) {
            PrefToggle(context, prefs, "biometric_lock", false, 3)
        }
        // Each row keeps its own preference key with false as the default; the last argument is
        // passed on unchanged as OnboardingToggleContent's kind.
        if (slide.showUpdateToggle) PrefToggle(context, prefs, "update_check_enabled", false, 2)
        if (slide.showOfflineToggle) PrefToggle(context, prefs, "offline_mode_enabled", false, 1)
        if (slide.showCommentToggle) ArmorCommentToggle(context)
        if (slide.showDestructiveToggle) PrefToggle(context, prefs, "disable_destructive_actions", false, 0)
    }
    if (generating) {
        // The keyring's generate form (GenerateKeyContent's sheet) over the same view model; the
        // first key it lists ends onboarding through onKeyReady.
        val state = store.state.collectAsState().value
        // The effect is keyed on the key count, so it runs again each time the count changes. Its
        // first run sees zero keys, since the button only shows then, and does nothing. A later
        // run with a key present closes the sheet and ends onboarding.
        LaunchedEffect(state.allKeys.size) {
            if (state.allKeys.isNotEmpty()) {
                generating = false
                onKeyReady()
            }
        }
        // A dismiss gesture is ignored while a key is still being generated, so the sheet cannot
        // close with work in progress.
        ModalBottomSheet(onDismissRequest = { if (!state.isGenerating) generating = false }) {
            // GenerateKeyContent returns a composable lambda, which is called at once with Unit to
            // draw the form.
            GenerateKeyContent(state, store, 2)(Unit)
        }
    }
}

/** The armor-comment row, read from and written to the store Settings keeps it in. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ArmorCommentToggle(context: Context) {
    val store = remember { KeyServerCheckStore.getInstance(context) }
    // Shows true until the stored value has been read.
    val include = remember { mutableStateOf(true) }
    LaunchedEffect(store) {
        // The stored setting is read once, as the first value of peerFlows cast to a Boolean flow.
        include.value = (store.peerFlows as Flow<Boolean>).first()
        // drop(1) skips the snapshot flow's first emission, which is the value just loaded, so
        // only later user changes reach the store. This collect keeps running while the row is
        // shown.
        snapshotFlow { include.value }.drop(1).collect { store.setArmorCommentInclude(it) }
    }
    OnboardingToggleContent(context, include, 4)
}

/** An onboarding toggle row (kind as OnboardingToggleContent) kept in the app preferences under [key]. */
@Composable
private fun PrefToggle(context: Context, prefs: SharedPreferences, key: String, default: Boolean, kind: Int) {
    // Loaded from the stored preference; keying on key gives a different key fresh state.
    val state = remember(key) { mutableStateOf(prefs.getBoolean(key, default)) }
    // Runs again on every switch change. The comparison makes the first run, whose value came from
    // prefs, write nothing, so a preference is written only when the user flips it.
    LaunchedEffect(state.value) {
        if (prefs.getBoolean(key, default) != state.value) prefs.edit().putBoolean(key, state.value).apply()
    }
    OnboardingToggleContent(context, state, kind)
}
