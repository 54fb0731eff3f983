/*
 * A KeyMergeResult variant that holds only the key entity it reports on.
 */
package app.keyring

import com.zaldavia.android.data.PGPKeyEntity

data class FingerprintMismatch(
    val entity: PGPKeyEntity
) : KeyMergeResult()
