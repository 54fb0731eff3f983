/*
 * A KeyParam outcome that pairs a key entity with a text detail of the failure.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class Failed(val entity: PGPKeyEntity, val detail: String) : KeyParam()
