/*
 * Wraps a PGPKeyEntity as the KeyParam case with no extra data.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class UpToDate(val entity: PGPKeyEntity) : KeyParam()
