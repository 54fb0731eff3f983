/*
 * A KeyParam variant that wraps one PGPKeyEntity and nothing else.
 */
package app.dorlelor

import com.zaldavia.android.data.PGPKeyEntity

data class Merged(val entity: PGPKeyEntity) : KeyParam()
