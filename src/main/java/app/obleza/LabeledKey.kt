/*
 * An ObleZaItem pairing an optional key with timestamp, label and comment.
 */
package app.obleza

import com.zaldavia.android.data.PGPKeyEntity

class LabeledKey(
    val key: PGPKeyEntity?,
    val timestamp: Long,
    val label: String,
    val comment: String?,
) : ObleZaItem()
