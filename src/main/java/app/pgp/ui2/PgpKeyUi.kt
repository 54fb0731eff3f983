package app.pgp.ui2

import app.keydetail.KeyCategory
import com.zaldavia.android.data.PGPKeyEntity

/** Key presentation helpers shared by the keyring screens. */
object PgpKeyUi {
    /**
     * The keyring section of [key]: a key pair or card-backed key is the user's own, a key linked
     * to a device contact is a contact, anything else is a public key.
     */
    fun classifyKey(key: PGPKeyEntity): KeyCategory = when {
        key.isOwnKey -> KeyCategory.MINE
        key.contactId != null -> KeyCategory.CONTACT
        else -> KeyCategory.PUBLIC
    }
}
