package app.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import app.applock.ScreenLambdas
import app.locale.AppLanguage
import app.locale.LanguagePrefs

/*
 * The Settings rows' pages whose content the first commit holds only as pieces: the language row's
 * picker (app/applock/ScreenLambdas' picker title and back icon over the AppLanguage entries) and
 * the security row's "what the app does not do" section (ScreenLambdas' notDoingSection). Shown in
 * place of the settings pages, as app.ui2.SettingsScreen shows the keyserver list.
 */

/** The language picker: a language sets the app locale (AppCompat's per-app language) and closes. */
@Composable
fun LanguagePage(onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClose) { ScreenLambdas.backIcon.invoke(currentComposer, 0) }
            ProvideTextStyle(MaterialTheme.typography.titleLarge) { ScreenLambdas.languagePickerTitle.invoke(currentComposer, 0) }
        }
        val current = AppLanguage.fromCode(LanguagePrefs.language.value) ?: AppLanguage.EN
        for (language in AppLanguage.entries) {
            val choose = {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.tag))
                LanguagePrefs.language.value = language.code
                onClose()
            }
            Row(Modifier.fillMaxWidth().clickable(onClick = choose).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                RadioButton(language == current, choose)
                Text(language.label)
            }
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
