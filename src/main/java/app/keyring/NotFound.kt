/*
 * A KeyMergeResult variant that holds the key entity, with content-based equality.
 */
package app.keyring

import com.zaldavia.android.data.PGPKeyEntity

data class NotFound(val entity: PGPKeyEntity) : KeyMergeResult()
