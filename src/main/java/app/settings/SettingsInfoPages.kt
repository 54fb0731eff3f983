package app.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import app.applock.ScreenLambdas
import app.locale.AppLanguage
import app.locale.LanguagePrefs
import com.zaldavia.android.R

/*
 * The Settings rows' pages whose content the first commit holds only as pieces: the language row's
 * picker (app/applock/ScreenLambdas' picker title and back icon over the AppLanguage entries) and
 * the security row's "what the app does not do" section (ScreenLambdas' notDoingSection); the SSH
 * help sheet (the first commit's, in app/ui2/ComposableBlock.kt, stays out) and the licence list. Shown in
 * place of the settings pages, as app.ui2.SettingsScreen shows the keyserver list.
 */

/** The language picker: a language sets the app locale (LanguageChoices) and closes. */
@Composable
fun LanguagePage(onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClose) { ScreenLambdas.backIcon.invoke(currentComposer, 0) }
            ProvideTextStyle(MaterialTheme.typography.titleLarge) { ScreenLambdas.languagePickerTitle.invoke(currentComposer, 0) }
        }
        LanguageChoices(onClose)
    }
}

/** The languages, one radio row each: a pick sets the app locale (AppCompat's per-app language), then runs [onChosen]. */
@Composable
fun LanguageChoices(onChosen: () -> Unit) {
    val current = AppLanguage.fromCode(LanguagePrefs.language.value) ?: AppLanguage.EN
    for (language in AppLanguage.entries) {
        val choose = {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.tag))
            LanguagePrefs.language.value = language.code
            onChosen()
        }
        Row(Modifier.fillMaxWidth().clickable(onClick = choose).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(language == current, choose)
            Text(language.label)
        }
    }
}

/** The security row's page: what the app does not do. */
@Composable
fun SecurityInfoPage(onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        IconButton(onClose) { ScreenLambdas.secondaryBackIcon.invoke(currentComposer, 0) }
        ScreenLambdas.notDoingSection.invoke(currentComposer, 0)
    }
}

/** The SSH help row's sheet: the first commit's title, body, steps and note (app/ui2 ComposableBlock). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SshHelpSheet(onClose: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onClose) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Terminal, null, Modifier.size(36.dp).padding(end = 12.dp), tint = Color(0xFF8B5CF6))
                Text(stringResource(R.string.ssh_help_title), style = MaterialTheme.typography.titleLarge)
            }
            Text(stringResource(R.string.ssh_help_body), Modifier.padding(bottom = 16.dp), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.ssh_help_steps), Modifier.padding(bottom = 12.dp), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.ssh_help_note), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The libraries the app ships (the dependencies of pom.xml that are not for tests) and their licences. */
private val shippedLibraries = listOf(
    "Kotlin standard library" to "Apache License 2.0",
    "kotlinx.coroutines, kotlinx.serialization" to "Apache License 2.0",
    "Compose Multiplatform (runtime, UI, foundation, animation, Material, Material 3, icons)" to "Apache License 2.0",
    "AndroidX Lifecycle, Navigation, DataStore, Room, Annotation" to "Apache License 2.0",
    "Ktor client, OkHttp, Okio" to "Apache License 2.0",
    "Bouncy Castle (bcprov, bcpkix, bcpg)" to "Bouncy Castle Licence (MIT)",
    "Reorderable" to "Apache License 2.0",
    "ZXing core" to "Apache License 2.0",
    "JSch" to "Revised BSD License",
    "Guava" to "Apache License 2.0",
)

/** The About licences row's page: each shipped library with its licence. */
@Composable
fun LicensesPage(onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClose) { ScreenLambdas.backIcon.invoke(currentComposer, 0) }
            Text(stringResource(R.string.settings_about_licenses_title), style = MaterialTheme.typography.titleLarge)
        }
        for ((library, licence) in shippedLibraries) {
            Text(library, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodyLarge)
            Text(licence, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
