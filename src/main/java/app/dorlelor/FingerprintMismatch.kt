/*
 * A KeyParam outcome that holds only the key entity, with no further detail.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class FingerprintMismatch(val entity: PGPKeyEntity) : KeyParam()
