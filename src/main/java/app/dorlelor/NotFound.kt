/*
 * A KeyParam outcome that carries only the affected key entity.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class NotFound(val entity: PGPKeyEntity) : KeyParam()
