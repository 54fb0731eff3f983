package app.settings

import com.zaldavia.android.ZaldaViaApp
import app.ssh.CompositeKeys
import app.util.WorkMigration.Companion.sanitizeLabel
import app.util.WorkMigration.Companion.sha256FromSshId

/**
 * Runs an SSH key store operation for [label]: action 0 deletes the key with that id and
 * reports whether it existed; any other action generates a new key with that label.
 */
suspend fun SshKeyImportViewModel.keyOperation(action: Int, label: String): Any = when (action) {
    0 -> { // delete key
        val store = ZaldaViaApp.instance.component
        // For deletion, the label is taken as the SSH key id.
        val id = label
        // Holding store.mutex makes the index check and the delete one step, so the key cannot
        // vanish between them.
        synchronized(store.mutex) {
            val hash = sha256FromSshId(id)
            // An id that yields no hash is reported as not found.
            if (hash != null && store.sshStore.getIndex().contains(hash)) {
                store.sshStore.delete(hash)
                true
            } else {
                false
            }
        }
    }
    else -> { // generateKey
        val store = ZaldaViaApp.instance.component
        val sanitizedLabel = sanitizeLabel(label)
        // The seed is 64 random bytes from the store's generator.
        val seed = ByteArray(64).also { store.random.nextBytes(it) }
        // The seed is wiped as soon as the key pair has been derived from it
        val keyPair = try {
            CompositeKeys.fromSeed(seed)
        } finally {
            seed.fill(0)
        }
        // use closes the key pair after saving, even if saveKey throws.
        keyPair.use { kp ->
            store.saveKey(kp, sanitizeLabel(sanitizedLabel), store.clock().toLong())
        }
    }
}
