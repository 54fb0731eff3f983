/*
 * Builds the contacts screen state by joining device contacts with stored PGP keys, and runs a
 * bulk keyserver discovery over all device emails. Every change goes through copy on one
 * MutableStateFlow, so each field not named in a copy keeps its value. The load runs its matching
 * and photo decoding on the IO dispatcher and publishes a single finished list. The bulk scan
 * imports keys as they arrive, records each processed email in SharedPreferences under one fixed
 * key, and ends by reloading contacts.
 */
package app.contacts

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.ContactWithKeys
import app.flow.ContactsRepository
import app.keyring3.KeyRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactsViewModel(
    private val prefs: SharedPreferences,
    private val contactsService: ContactsRepository,
    private val repository: KeyRepository
) : ViewModel() {

    /**
     * Starts with nothing loaded, no scan running, no messages and an empty search, so the screen
     * shows an empty, idle state until loadContacts runs.
     */
    private val _uiState = MutableStateFlow(
        ContactsUiState(
            isAuthorized = false,
            isLoading = false,
            contactsList = emptyList(),
            bulkScanActive = false,
            bulkScanProgress = 0,
            bulkScanTotal = 0,
            bulkScanFound = 0,
            bulkScanFinished = false,
            discoveringEmail = null,
            errorMessage = null,
            successMessage = null,
            searchQuery = "",
            checkedEmails = emptySet()
        )
    )
    val uiState = _uiState

    private var loadJob: Job? = null

    /**
     * isLoading stays true until the IO block returns or throws; either path clears it, and the
     * failure path also sets errorMessage.
     */
    fun loadContacts() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val list = withContext(Dispatchers.IO) {
                    val allDbKeys: List<PGPKeyEntity> = repository.keyDao.getAllKeys()

                    // Map contactId -> List<PGPKeyEntity>
                    val linkedContactKeys = allDbKeys.filter { it.contactId != null }
                    // The filter above keeps only keys with a contactId, which is why the non-null
                    // assertion here cannot fail.
                    val groupedByContactId = linkedContactKeys.groupBy { it.contactId!! }

                    // Map Email -> List<PGPKeyEntity>
                    val unlinkedKeys = allDbKeys.filter {
                        it.contactId == null && !it.userEmail.isBlank()
                    }
                    // Emails are lowercased on both sides, so a key whose userEmail differs from a
                    // contact email only in letter case still matches at the lookup below.
                    val groupedByEmail = unlinkedKeys.groupBy { it.userEmail.lowercase() }

                    val deviceContacts = contactsService.getAllDeviceContacts()
                    val resultContacts = mutableListOf<ContactWithKeys>()
                    for (deviceContact in deviceContacts) {
                        val contactId = deviceContact.contactId

                        // Strategy 1: Keys explicitly linked to device Contact ID
                        val keysForContact = ArrayList<PGPKeyEntity>()
                        // Keys linked by contact ID are added first, so they lead the list ahead
                        // of any keys matched by email.
                        groupedByContactId[contactId]?.let { idKeys -> keysForContact.addAll(idKeys) }

                        // Strategy 2: Keys matched by email address
                        deviceContact.emails.forEach { email ->
                            val emailKeys = groupedByEmail[email.lowercase()]
                            if (emailKeys != null) {
                                emailKeys.forEach { k ->
                                    // Avoid adding duplicates if already found by ID
                                    if (keysForContact.none { it.fingerprint == k.fingerprint }) {
                                        keysForContact.add(k)
                                    }
                                }
                            }
                        }

                        val displayName = deviceContact.displayName
                        val emails = deviceContact.emails
                        val photoUri = deviceContact.photoUri
                        // Cached photo, else loaded from the contacts provider and cached
                        val photoBitmap = contactsService.contactsById[contactId] ?: try {
                            val photoUri =
                                ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath(contactId)
                                    .build()
                            val inputStream =
                                ContactsContract.Contacts.openContactPhotoInputStream(contactsService.resolver, photoUri, false)
                            inputStream?.let { input ->
                                val decoded = BitmapFactory.decodeStream(input)
                                input.close()
                                contactsService.contactsById[contactId] = decoded
                                decoded
                            }
                        } catch (e: Exception) {
                            // Any failure while opening or decoding the photo only leaves this
                            // contact without a thumbnail; it does not fail the whole load.
                            null
                        }

                        resultContacts.add(
                            ContactWithKeys(
                                contactId = contactId,
                                displayName = displayName,
                                emails = emails,
                                photoUri = photoUri,
                                linkedKeys = keysForContact,
                                thumbnail = photoBitmap
                            )
                        )
                    }
                    return@withContext resultContacts
                }

                // The new list replaces contactsList completely, so contacts removed from the
                // device disappear on the next load.
                _uiState.value = _uiState.value.copy(isLoading = false, contactsList = list)
            } catch (e: Exception) {
                // When the exception has no usable message, an empty string fills the format
                // argument.
                val errorMsg = ZaldaViaApp.instance.getString(
                    R.string.contacts_vm_error_load_failed_format,
                    ErrorMessages.toUserMessage(e.message) ?: ""
                )
                _uiState.value =
                    _uiState.value.copy(isLoading = false, errorMessage = errorMsg)
            }
        }
    }

    /**
     * Automatic bulk discovery loop.
     */
    fun bulkScan() {
        viewModelScope.launch {
            // Each scan resets the counters and the finished flag, so the progress shown never
            // carries over from an earlier run.
            _uiState.value = _uiState.value.copy(
                bulkScanActive = true,
                bulkScanProgress = 0,
                bulkScanTotal = 0,
                bulkScanFound = 0,
                bulkScanFinished = false
            )

            try {
                val allContacts = contactsService.getAllDeviceContacts()
                // The stored set is read once when the scan starts. Emails marked during this scan
                // are not added to this local copy.
                val checked = prefs.getStringSet("zaldavia_keyserver_checked_emails", emptySet()) ?: emptySet()

                // Emails already in the stored checked set are not looked up again. Each key found
                // is imported, and each email looked up is stored as checked.
                contactsService.processEmailBatches(
                    deviceContacts = allContacts,
                    keyFingerprints = checked,
                    onProgress = { processed, total, found ->
                        _uiState.value = _uiState.value.copy(
                            bulkScanProgress = processed, bulkScanTotal = total, bulkScanFound = found
                        )
                    },
                    onKeyFetched = { email, key ->
                        _uiState.value = _uiState.value.copy(discoveringEmail = email)
                        repository.importKey(key, false)
                    },
                    onContactProcessed = { email -> markEmailChecked(email) }
                )

                // The scan is marked finished only after every batch has completed; loadContacts
                // then reloads so newly imported keys show up against their contacts.
                _uiState.value = _uiState.value.copy(
                    bulkScanActive = false, bulkScanFinished = true
                )
                loadContacts()
            } catch (e: Exception) {
                val errorMsg = ZaldaViaApp.instance.getString(
                    R.string.contacts_vm_error_bulk_scan_failed_format,
                    ErrorMessages.toUserMessage(e.message) ?: ""
                )
                // On failure bulkScanFinished stays false, so the screen can tell an aborted scan
                // apart from a finished one.
                _uiState.value = _uiState.value.copy(bulkScanActive = false, errorMessage =
                        errorMsg)
            }
        }
    }

    /**
     * Emails are stored lowercased and trimmed, so the same address written with different case or
     * surrounding spaces is kept once. The set from getStringSet is copied into a new mutable set
     * because Android requires the returned instance to be left unchanged.
     */
    fun markEmailChecked(email: String) {
        val checked =
            prefs.getStringSet("zaldavia_keyserver_checked_emails", emptySet())
                ?.toMutableSet() ?: mutableSetOf()
        checked.add(email.lowercase().trim())
        prefs.edit().putStringSet(
            "zaldavia_keyserver_checked_emails",
            checked
        ).apply()
        refreshCheckedEmails()
    }

    /**
     * Copies the stored set into checkedEmails so the screen reflects what is persisted;
     * markEmailChecked calls it after each write.
     */
    fun refreshCheckedEmails() {
        val checked =
            prefs.getStringSet("zaldavia_keyserver_checked_emails", emptySet()) ?: emptySet()
        _uiState.value = _uiState.value.copy(checkedEmails = checked)
    }
}
