package app.settings

import com.zaldavia.android.data.PGPKeyEntity

/** Which recipient Encrypt starts with: none, a pinned key, or the last one used. */
enum class DefaultRecipientMode(val prefValue: String) {
    NONE("none"),
    PINNED("pinned"),
    LAST("last"),
}

/** The default-recipient mode under the name the settings state gives it. */
typealias DataSourceState = DefaultRecipientMode

/** A key offered in the settings key pickers. */
typealias KeyIdentity = PGPKeyEntity
