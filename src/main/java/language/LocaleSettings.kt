package language

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The app language in use (a [PreferenceEntry] code), set at start-up from the app locales. */
object LocaleSettings {
    @JvmStatic
    val language: MutableState<String> = mutableStateOf(PreferenceEntry.EN.code)
}
