package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import app.screens.SharingTabs
import app.ui2.DecryptTab
import app.ui2.EncryptTab
import app.ui2.ExchangeTab
import app.ui2.KeyringTab
import app.ui2.SettingsTab

/** A tab of the main bar as the settings screen lists it: its route as id, title and icon. */
data class AppTab(val id: String, val titleRes: Int, val icon: ImageVector)

/** The main bar's tabs, in bar order. */
fun allAppTabs(): List<AppTab> =
    listOf(KeyringTab.INSTANCE, EncryptTab.ENCRYPT, DecryptTab.DECRYPT, ExchangeTab.EXCHANGE, SettingsTab.INSTANCE)
        .map { AppTab(it.route, it.titleRes, it.icon) }

/** The tabs a user may hide (the others always stay). */
@Suppress("UNCHECKED_CAST")
fun hideableTabIds(): List<String> = SharingTabs.SHARING_TABS as List<String>

object BuildInfo {
    /** True when [value] is a full git commit hash (40 hex digits), i.e. the build recorded one. */
    fun isCommitHash(value: String): Boolean =
        value.length == 40 && value.all { it in '0'..'9' || it in 'a'..'f' }
}
