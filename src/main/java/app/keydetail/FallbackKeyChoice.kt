/*
 * Pairs a key with an enabled flag for a fallback key choice.
 */
package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity

internal data class FallbackKeyChoice(
    val key: PGPKeyEntity,
    val enabled: Boolean
)
