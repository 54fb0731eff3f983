/*
 * Pairs PGP keys with device contacts by email, lists contacts with their addresses, and looks
 * those addresses up on a key server. getAllDeviceContacts feeds processEmailBatches, which
 * reports progress through callbacks. Each provider read checks READ_CONTACTS first and yields
 * nothing without it.
 */
package app.flow

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.guard.KeyServerClient
import com.zaldavia.android.data.PGPKeyEntity
import java.util.Locale
import kotlinx.coroutines.delay

class ContactLookup(private val context: Context) {

    val resolver: ContentResolver = context.contentResolver

    val contactsById = LinkedHashMap<String, Bitmap>()

    /**
     * Keys that already have a contactId or have a blank email are skipped. Each other key costs
     * one provider query, and only matched keys are returned, paired with their fingerprint.
     */
    fun findContactMatches(keys: List<PGPKeyEntity>): ArrayList<Pair<String?, ContactMatch>> {
        val matches = ArrayList<Pair<String?, ContactMatch>>()
        for (key in keys) {
            if (key.contactId != null) continue
            val email = key.userEmail
            if (email.isBlank()) continue
            val match = findMatchByEmail(email)
            if (match != null) matches.add(Pair(key.fingerprint, match))
        }
        return matches
    }

    fun hasContactsPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Rows are sorted by display name and grouped by contact_id in insertion order. Contacts
     * therefore come out in the order of their first row.
     */
    fun getAllDeviceContacts(): List<DeviceContact> {
        if (!hasContactsPermission()) return emptyList()
        val contactsMap = mutableMapOf<String, DeviceContact>()
        val cursor = resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(
                "contact_id",
                "display_name",
                "data1",
                "photo_uri"
            ),
            null, null,
            "display_name ASC"
        )
        cursor?.use { c ->
            val idIdx = c.getColumnIndex("contact_id")
            val nameIdx = c.getColumnIndex("display_name")
            val emailIdx = c.getColumnIndex("data1")
            val photoIdx = c.getColumnIndex("photo_uri")
            while (c.moveToNext()) {
                // Rows lacking a contact id or an email are dropped, and a missing name becomes an
                // empty string.
                val contactId = c.getString(idIdx) ?: continue
                val displayName = c.getString(nameIdx) ?: ""
                val email = c.getString(emailIdx) ?: continue
                val photoUri = c.getString(photoIdx)
                // Name and photo come from a contact's first row, and later rows only add emails.
                // For example, rows for id 7 with a@x and b@x give one contact with [a@x, b@x].
                val existing = contactsMap[contactId]
                if (existing != null) {
                    contactsMap[contactId] = existing.copy(emails = existing.emails + email)
                } else {
                    contactsMap[contactId] = DeviceContact(contactId = contactId, displayName = displayName, emails = listOf(email), photoUri = photoUri)
                }
            }
        }
        return contactsMap.values.toList()
    }

    suspend fun processEmailBatches(
        deviceContacts: List<DeviceContact>,
        keyFingerprints: Set<String>,
        onProgress: (Int, Int, Int) -> Unit,
        onKeyFetched: suspend (String, String) -> Unit,
        onContactProcessed: (String) -> Unit
    ) {
        val allEmails = mutableListOf<String>()
        for (contact in deviceContacts) {
            allEmails.addAll(contact.emails)
        }
        val normalizedEmails = allEmails.map { it.lowercase(Locale.ROOT).trim() }.distinct()
        val emailsToProcess = normalizedEmails.filter { it !in keyFingerprints }
        val total = emailsToProcess.size
        var found = 0
        for ((processedIndex, email) in emailsToProcess.withIndex()) {
            val processed = processedIndex + 1
            // This gets the 1-based position of the email about to be looked up, the total, and
            // the keys found so far. With no emails only the final (0, 0, 0) call happens.
            onProgress(processed, total, found)
            try {
                // A null result means no key. Any exception, including one from onKeyFetched, goes
                // to the catch.
                val key = KeyServerClient.lookupArmoredKey(email)
                if (key != null) {
                    found++
                    onKeyFetched(email, key)
                }
                onContactProcessed(email)
            } catch (e: Exception) {
                // A failed lookup still counts the contact as processed
                onContactProcessed(email)
            }
            // Pause between lookups, but not after the last one
            if (processed < emailsToProcess.size) delay(1000L)
        }
        // The final call's found count includes the last email, which the in-loop call for it
        // could not.
        onProgress(total, total, found)
    }

    /**
     * Returns null for a blank email or when no row matches. Only the first row matched
     * case-insensitively is used.
     */
    private fun findMatchByEmail(email: String): ContactMatch? {
        if (!hasContactsPermission()) return null
        val normalizedEmail = email.lowercase(Locale.ROOT).trim()
        if (normalizedEmail.isBlank()) return null
        val cursor = resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(
                "contact_id",
                "display_name",
                "data1",
                "photo_uri"
            ),
            "data1 = ? COLLATE NOCASE",
            arrayOf(normalizedEmail),
            null
        )
        cursor?.use { c ->
            if (c.moveToFirst()) {
                val contactIdIndex = c.getColumnIndex("contact_id")
                val displayNameIndex = c.getColumnIndex("display_name")
                val emailIndex = c.getColumnIndex("data1")
                val photoIndex = c.getColumnIndex("photo_uri")
                // A missing contact_id column or value gives no match. Other missing columns fall
                // back to an empty name, the searched email, or no photo.
                if (contactIdIndex >= 0) {
                    val contactId = c.getString(contactIdIndex) ?: return null
                    val displayName = if (displayNameIndex >= 0) c.getString(displayNameIndex) ?: "" else ""
                    val matchedEmail = if (emailIndex >= 0) c.getString(emailIndex) ?: normalizedEmail else normalizedEmail
                    val photoUri = if (photoIndex >= 0) c.getString(photoIndex) else null
                    // emails keeps the address as stored, while matchedEmail is the normalized
                    // searched one.
                    return ContactMatch(contactId = contactId, displayName = displayName, emails = listOf(matchedEmail), photoUri = photoUri, matchedEmail = email.lowercase(Locale.ROOT).trim())
                }
            }
        }
        return null
    }

    companion object {
        @Volatile
        var instance: ContactLookup? = null
        /**
         * Double-checked locking over a volatile field creates one instance holding the
         * application context. Later calls with other contexts return that same object.
         */
        fun getInstance(context: Context): ContactLookup = instance ?: synchronized(ContactLookup::class.java) {
            instance ?: ContactLookup(context.applicationContext).also { instance = it }
        }
    }
}
