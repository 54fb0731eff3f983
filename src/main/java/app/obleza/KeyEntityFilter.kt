/*
 * Builds the list of usable secret keys: non-revoked key pairs or card-backed keys, narrowed by
 * owner email, optionally by RSA content and by an exact email search, then sorted and published
 * into the holder.
 */
package app.obleza

import app.adapter.KeyListHolder
import app.keyring3.KeyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun keyEntityFilter(
    repository: KeyRepository,
    userEmail: String?,
    isRsa: Boolean,
    doFilterEmail: Boolean,
    emailSearch: String?,
    secretKeys: KeyListHolder
) {
    val internalKeyEntities = repository.getAllKeyEntities().filter { (it.isKeyPair || it.isCardBacked) && !it.isRevoked }
        .filter {
            // A null userEmail keeps every key; otherwise the match ignores case.
            val entityEmail = it.userEmail
            (userEmail == null || entityEmail.equals(userEmail, ignoreCase = true))
        }
        .filter {
            if (isRsa)
                withContext(Dispatchers.Default) {
                    // A key whose blob cannot be found is dropped when isRsa is set.
                    repository.getKeyBlob(it.fingerprint)?.hasRsa() ?: false
                }
            else
                true
        }
        .filter {
            if (doFilterEmail && emailSearch != null) {
                if (emailSearch.isBlank()
                    || it.userEmail.equals(emailSearch, ignoreCase = true)
                ) {
                    true
                } else {
                    false
                }
            } else
                true
        }
        .sortedWith(
            KeyEmailComparator(emailSearch, 0)
                .thenBy { it.subkeys.size }
                .thenBy { if (it.neverExpires) 1 else 0 }
        )

    // Assigned only once, after sorting; ties after the email comparator put fewer subkeys first,
    // then expiring keys before never-expiring ones.
    secretKeys.value = internalKeyEntities
}
