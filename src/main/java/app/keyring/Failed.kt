/*
 * A KeyMergeResult that carries the key entity and a text detail.
 */
package app.keyring

import com.zaldavia.android.data.PGPKeyEntity

data class Failed(
    val entity: PGPKeyEntity,
    val detail: String
) : KeyMergeResult()
