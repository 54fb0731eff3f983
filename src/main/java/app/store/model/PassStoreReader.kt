/*
 * Reads a pass-style password store through a Storage Access Framework tree URI. createStore
 * builds a PassStoreRef from a granted tree and takes recipient fingerprints from the root .gpg-id
 * file. openStoreRoot reopens that tree and checks that it is still reachable. read walks a
 * relative path down to one .gpg file and returns its bytes. collectEntries recursively builds the
 * folder and entry tree and skips dot-names and files that are not .gpg.
 */
package app.store.model

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.util.MiscUtils
import androidx.documentfile.provider.DocumentFile
import java.util.UUID

class PassStoreReader(val context: Context) {

    fun createStore(treeUri: Uri): PassStoreRef {
        val root = DocumentFile.fromTreeUri(context, treeUri)!!
        // A missing or blank tree name falls back to a fixed label.
        val rootName = root.getName()?.takeIf { it.isNotBlank() } ?: "Password Store"

        val gpgIdFile = root.findFile(".gpg-id")
        val fingerprints = if (gpgIdFile != null && gpgIdFile.isFile()) {
            try {
                context.contentResolver.openInputStream(gpgIdFile.getUri())
                    ?.use { input ->
                        val content = input.readBytes().toString(Charsets.UTF_8)
                        // Each trimmed, nonblank line is one fingerprint; a missing, unreadable or
                        // empty file yields an empty list.
                        content.split("\n", "\r\n", "\r")
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                    }
                    .orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }

        // Each call makes a new random ID, so adding the same tree twice gives two distinct refs.
        return PassStoreRef(
            UUID.randomUUID().toString(),
            rootName,
            treeUri.toString(),
            fingerprints
        )
    }

    fun openStoreRoot(store: PassStoreRef): DocumentFile? {
        // Any exception, including a null tree from fromTreeUri hitting the !!, makes this return
        // null.
        return try {
            val root = DocumentFile.fromTreeUri(context, Uri.parse(store.treeUri))!!
            val rootContext = context
            val rootUri = root.getUri()
            // The root must exist, be readable by this app and report a MIME type.
            root.takeIf {
                MiscUtils.exists(rootContext, rootUri) &&
                    rootContext.checkCallingOrSelfUriPermission(
                        rootUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    !TextUtils.isEmpty(MiscUtils.queryString(rootContext, rootUri, "mime_type"))
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The encrypted bytes of the entry [relPath] of [store] (its path without ".gpg", folders
     * joined with "/"), or null when the store or the entry cannot be read.
     */
    fun read(store: PassStoreRef, relPath: String): ByteArray? {
        var dir = openStoreRoot(store) ?: return null
        // For "a/b/site", "a" and "b" must be directories and "site.gpg" must be a file in "b".
        val parts = relPath.split("/")
        for (part in parts.dropLast(1)) {
            dir = dir.findFile(part)?.takeIf { it.isDirectory() } ?: return null
        }
        // The fallback scan accepts an extension that differs only in case, such as "site.GPG",
        // because the name must be the entry name plus four characters.
        val file = dir.findFile(parts.last() + ".gpg")?.takeIf { it.isFile() }
            ?: dir.listFiles().firstOrNull { child ->
                val name = child.getName()
                name != null && child.isFile() && name.length == parts.last().length + 4 &&
                    name.startsWith(parts.last()) && name.endsWith(".gpg", ignoreCase = true)
            }
            ?: return null
        // A null stream or a read error gives null.
        return try {
            context.contentResolver.openInputStream(file.getUri())?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        fun collectEntries(dir: DocumentFile, basePath: String): List<Identifiable> {
            val folders = ArrayList<Folder>()
            val entries = ArrayList<Entry>()

            for (child in dir.listFiles()) {
                // Unnamed children and dot-names such as .gpg-id are skipped.
                val name = child.getName() ?: continue
                if (name.startsWith(".")) continue

                if (child.isDirectory()) {
                    // Paths are joined with "/" and have no leading slash at the root, which is
                    // the form read expects.
                    val childPath = if (basePath.isEmpty()) name else "$basePath/$name"
                    val grandchildren = collectEntries(child, childPath)
                    folders.add(Folder(name, childPath, grandchildren))
                } else if (name.endsWith(".gpg", ignoreCase = true)) {
                    // Drops the four-character extension, so "site.gpg" under "web" gives entry
                    // "site" at "web/site".
                    val entryName = name.substring(0, name.length - 4)
                    val relativePath = if (basePath.isEmpty()) entryName else "$basePath/$entryName"
                    entries.add(Entry(entryName, relativePath))
                }
            }

            folders.sortWith(EntryComparator(0))
            entries.sortWith(EntryComparator(1))
            // Folders come first, and each group is sorted case-insensitively by name.
            return folders + entries
        }
    }
}
