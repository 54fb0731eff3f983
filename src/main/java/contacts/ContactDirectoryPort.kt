package contacts

import app.flow.ContactLookup
import app.flow.DeviceContact
import app.keyring3.KeyRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The device contacts as the key detail view model sees them (over app.flow.ContactLookup): read
 * them again, and link a key to the contact that has its e-mail address (in [keys]).
 */
class ContactDirectoryPort(private val lookup: ContactLookup, private val keys: KeyRepository = ZaldaViaApp.instance.keyRepository) {
    /** The device contacts, read again (empty without the contacts permission). */
    suspend fun sync(): List<DeviceContact> =
        if (lookup.hasContactsPermission()) lookup.getAllDeviceContacts() else emptyList()

    /** The contacts whose e-mail address is [email] ([key]'s address); the first is stored on [key] as its contact. */
    suspend fun linkByEmail(key: PGPKeyEntity, email: String): List<DeviceContact> =
        sync().filter { contact -> contact.emails.any { it.equals(email, ignoreCase = true) } }.also { matches ->
            matches.firstOrNull()?.let { keys.linkContact(key.fingerprint, it.contactId, it.displayName, it.photoUri) }
        }
}
