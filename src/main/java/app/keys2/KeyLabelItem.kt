/*
 * Holds a key that may be null, its id, a label and an optional description as a
 * ContactsComposables item.
 */
package app.keys2

import com.zaldavia.android.data.PGPKeyEntity
import app.share.ui.ContactsComposables

class KeyLabelItem(
    @JvmField val key: PGPKeyEntity?,
    @JvmField val keyId: Long,
    @JvmField val label: String,
    @JvmField val description: String?,
) : ContactsComposables()
