/*
 * Holds a contact's details, an optional thumbnail and a mutable list of PGP key entities.
 */
package app.flow

import android.graphics.Bitmap
import com.zaldavia.android.data.PGPKeyEntity

data class ContactWithKeys(
    val contactId: String,
    val displayName: String,
    val emails: List<String>,
    val photoUri: String?,
    val linkedKeys: ArrayList<PGPKeyEntity>,
    val thumbnail: Bitmap?
)
