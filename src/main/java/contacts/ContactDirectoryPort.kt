package contacts

import app.flow.ContactLookup
import app.flow.DeviceContact
import com.zaldavia.android.data.PGPKeyEntity

/**
 * The device contacts as the key detail view model sees them (over app.flow.ContactLookup): read
 * them again, and find the contact that has a key's e-mail address.
 */
class ContactDirectoryPort(private val lookup: ContactLookup) {
    /** The device contacts, read again (empty without the contacts permission). */
    suspend fun sync(): List<DeviceContact> =
        if (lookup.hasContactsPermission()) lookup.getAllDeviceContacts() else emptyList()

    /** The contacts whose e-mail address is [email] ([key]'s address). */
    suspend fun linkByEmail(key: PGPKeyEntity, email: String): List<DeviceContact> =
        sync().filter { contact -> contact.emails.any { it.equals(email, ignoreCase = true) } }
}
