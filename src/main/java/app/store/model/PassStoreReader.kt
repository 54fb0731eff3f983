package app.store.model

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.util.MiscUtils
import i5.a_2
import java.util.UUID

class PassStoreReader(val context: Context) {

    fun createStore(treeUri: Uri): PassStoreRef {
        val root = a_2.d(context, treeUri)
        // Falls back to "Password Store" when no non-blank name is available.
        val rootName = root.e()?.takeIf { it.isNotBlank() } ?: "Password Store"

        val gpgIdFile = root.c(".gpg-id")
        val fingerprints = if (gpgIdFile != null && gpgIdFile.h()) {
            try {
                context.contentResolver.openInputStream(gpgIdFile.f())
                    ?.use { input ->
                        val content = input.readBytes().toString(Charsets.UTF_8)
                        // Each trimmed non-blank line becomes one fingerprint, and LF, CRLF and CR
                        // endings are all accepted.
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

        return PassStoreRef(
            id = UUID.randomUUID().toString(),
            name = rootName,
            treeUri = treeUri.toString(),
            fingerprints = fingerprints
        )
    }

    fun openStoreRoot(store: PassStoreRef): a_2? {
        return try {
            val root = a_2.d(context, Uri.parse(store.treeUri))
            val rootContext = root.a
            val rootUri = root.b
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
            // Any failure while opening or checking the root returns null, just as a failed check
            // does.
            null
        }
    }

    companion object {
        fun collectEntries(dir: a_2, basePath: String): List<Identifiable> {
            val folders = ArrayList<Folder>()
            val entries = ArrayList<Entry>()

            for (child in dir.i()) {
                val name = child.e() ?: continue
                // Names starting with a dot, such as .gpg-id, are skipped.
                if (name.startsWith(".")) continue

                if (child.g()) {
                    // Paths join with "/" and have no leading slash at the root.
                    val childPath = if (basePath.isEmpty()) name else "$basePath/$name"
                    // Recursion goes as deep as the folder tree.
                    val grandchildren = collectEntries(child, childPath)
                    folders.add(Folder(name, childPath, grandchildren))
                } else if (name.endsWith(".gpg", ignoreCase = true)) {
                    // Strips the 4-character suffix: "mail.gpg" and "mail.GPG" both become "mail".
                    val entryName = name.substring(0, name.length - 4)
                    val relativePath = if (basePath.isEmpty()) entryName else "$basePath/$entryName"
                    entries.add(Entry(entryName, relativePath))
                }
            }

            folders.sortWith(EntryComparator(0))
            entries.sortWith(EntryComparator(1))
            // Folders come first, then entries, each group sorted by name.
            return folders + entries
        }
    }
}
