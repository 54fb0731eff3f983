/*
 * Pairs a named subkey with an optional key entity and an enabled flag.
 */
package app.obleza

import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.NamedData

class SubkeyBinding(
    val entity: PGPKeyEntity?,
    val subkey: NamedData,
    val enabled: Boolean,
)
