/*
 * Carries the inputs of a key import: an optional secret key ring and passphrase, a timestamp, a
 * label, and two optional key entities.
 */
package app.keys2

import app.share.ui.ContactsComposables
import com.zaldavia.android.data.PGPKeyEntity
import org.bouncycastle.openpgp.PGPSecretKeyRing

class KeyImportRequest(
    val keyRing: PGPSecretKeyRing?,
    val passphrase: String?,
    val timestamp: Long,
    val label: String,
    val primaryKey: PGPKeyEntity?,
    val secondaryKey: PGPKeyEntity?
) : ContactsComposables()
