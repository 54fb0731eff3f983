package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity

/** A question about [key] the keyring screen shows ([message]); OK opens the key. */
data class KeyConfirmation(val key: PGPKeyEntity, val message: String)
