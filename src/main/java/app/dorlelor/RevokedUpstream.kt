/*
 * A KeyParam outcome that carries the entity plus an alsoMerged Boolean.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class RevokedUpstream(val entity: PGPKeyEntity, val alsoMerged: Boolean) : KeyParam()
