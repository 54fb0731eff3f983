/*
 * Pairs signature files with signed data files and publishes each pair as an attachment row in
 * owner.uiState. verifyFiles fills three lists through PgpTaskCoroutine on the IO dispatcher and
 * falls back to the single picks held in input. It then matches signatures to data files by name
 * in two passes and hands the indices of complete rows to owner.batchOperation. The mode value is
 * compared with owner.operationCounter after the IO step, so a run that is no longer current
 * changes nothing. expireKey is separate: it decides whether to show a key-expiry notification and
 * always finishes the broadcast's pending result.
 */
package app.pgp.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.notifications.KeyExpirationReceiver
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * mode is the counter value this run was started with; payload is passed unchanged to
 * PgpTaskCoroutine.
 */
class FileVerifyCoroutine(private val mode: Int, private val owner: VM, private val  input: DataSourceState, private val payload: ArrayList<String>) {
    suspend fun verifyFiles() {
        // Pair matching: signature files vs data files by base name.
        val state = owner.uiState
        val sigs = ArrayList<Pair<String, ByteArray>>()
        val uris = ArrayList<Pair<String, Uri>>()
        val unreadable = ArrayList<Pair<String, String?>>()
        // The three lists are filled inside the IO context and are read only after it returns.
        withContext(Dispatchers.IO) {
            PgpTaskCoroutine(payload, owner, sigs, unreadable, uris).invoke(this)
        }
        // If the owner's counter has moved on from mode, the run stops here before writing any
        // state.
        if (mode != owner.operationCounter) return
        // When the task yielded no signatures, the signature picked earlier is used, named
        // "signature" if its name is missing; data files follow the same rule below with "file".
        if (sigs.isEmpty()) {
            val bytes = input.verifyFileSigBytes
            if (bytes != null) {
                val name = input.verifyFileSigName ?: "signature"
                sigs.add(Pair(name, bytes))
            }
        }
        if (uris.isEmpty()) {
            val uri = input.verifyFileSignedUri
            if (uri != null) {
                val name2 = input.verifyFileSignedName ?: "file"
                uris.add(Pair(name2, uri))
            }
        }
        // With no signature at all, only an error is shown. It is the pick-both message when
        // nothing was unreadable. Otherwise it holds the unreadable names joined with ", " and the
        // first entry's reason, or "?" when that reason is null.
        if (sigs.isEmpty()) {
            state.value = state.value.copy(errorMessage =
                if (unreadable.isEmpty())
                    ZaldaViaApp.instance.getString(R.string.verify_file_error_pick_both)
                else {
                    val context = ZaldaViaApp.instance
                    val join = unreadable.joinToString(", ") { it.first }
                    val reason = unreadable.first().second
                    context.getString(R.string.verify_file_error_unreadable, join, reason ?: "?")
                },
                encrypted = false)
            return
        }
        // Name of the data file a signature belongs to, taken from the first known extension it ends with
        fun pairingStem(sigName: String): String? {
            val lowerCase = sigName.lowercase(Locale.ROOT)
            for (str in SignaturePairing.PAIRABLE_EXTENSIONS) {
                if (lowerCase.endsWith(str)) {
                    val dataStem = sigName.dropLast(str.length)
                    if (!dataStem.isBlank()) return dataStem
                    return null
                }
            }
            return null
        }
        // Stem "report" matches "Report.pdf". It does not match "report", which has no extension,
        // or ".pdf", whose part before the dot is blank.
        fun matchesData(dataName: String, stem: String): Boolean {
            if (!FileNameUtils.hasExtension(dataName)) return false
            val dot = dataName.lastIndexOf('.')
            val nameStem = dataName.substring(0, dot).takeIf { !it.isBlank() } ?: return false
            return nameStem.equals(stem, ignoreCase = true)
        }
        val sigNames = ArrayList(sigs.map { it.first })
        val dataNames = ArrayList(uris.map { it.first })
        val stems = ArrayList(sigNames.map { pairingStem(it) })

        // There is one slot per signature: null means still unresolved, otherwise the slot holds
        // PairedIndex or SeveralMatch.
        val resolved = arrayOfNulls<MatchResult>(sigNames.size)
        var sigIndex = 0
        // First pass: whole data names equal to the stem are collected, matching exact case first
        // and ignoring case only if that finds none. Data files are not reserved in this pass, so
        // two signatures can resolve to the same index.
        for (stem in stems) {
            if (stem == null) {
                // no pairing stem for this signature
                sigIndex++
                continue
            }
            val exact = ArrayList<Int>()
            for (d in dataNames.indices) {
                if (dataNames[d] == stem) exact.add(d)
            }
            if (exact.isEmpty()) {
                for (d in dataNames.indices) {
                    if (dataNames[d].equals(stem, ignoreCase = true))
                        exact.add(d)
                }
            }
            // Two or more candidates mark the signature ambiguous instead of picking one.
            when (exact.size) {
                0 -> { /* NoMatch — leave as-is for next pass */ }
                1 -> resolved[sigIndex] = PairedIndex(exact[0])
                else -> resolved[sigIndex] = SeveralMatch
            }
            sigIndex++
        }
        // Data indices taken in the first pass are excluded from the second pass.
        val used = resolved.filterIsInstance<PairedIndex>().map { it.dataIndex }.toSet()
        // Second pass: match the stem against data file names without their extension
        var nextIndex = 0
        // nextIndex advances even for null stems, so current always addresses this signature's
        // slot; only slots still null are tried.
        for (stem in stems) {
            if (stem == null) { nextIndex++; continue }
            val current = nextIndex
            nextIndex++
            if (resolved[current] != null) continue
            val ourPartners = ArrayList<Int>()
            for (d in dataNames.indices) {
                if (d in used) continue
                if (matchesData(dataNames[d], stem))
                    ourPartners.add(d)
            }
            when (ourPartners.size) {
                0 -> { /* NoMatch — stays null */ }
                1 -> { resolved[current] = PairedIndex(ourPartners[0]) }
                else -> resolved[current] = SeveralMatch
            }
        }
        // With exactly one signature, one data file and no name match, the two are paired anyway;
        // this also covers a signature without a pairing stem.
        if (sigNames.size == 1 && dataNames.size == 1 && resolved[0] == null) {
            resolved[0] = PairedIndex(0)
        }

        // Slots left null become NoMatch.
        val matches = List<MatchResult>(sigNames.size) { idx ->
            resolved[idx] ?: NoMatch
        }
        val matchedData = matches.filterIsInstance<PairedIndex>().map { it.dataIndex }.toSet()
        // Data files that no pass paired become extra rows.
        var unmatched = List(dataNames.size) { it }
        unmatched = unmatched.filter { it !in matchedData }

        // Rows keep signature order and are followed by the unpaired data files. SeveralMatch and
        // NoMatch rows carry no data file and differ only in buttonState.
        val result = matches.mapIndexed { sigIdx, match ->
            val (sigName, sigBytes) = sigs[sigIdx]
            when (match) {
                is SeveralMatch -> AttachmentItem(
                    signatureFileName = sigName,
                    signatureBytes = sigBytes,
                    dataFileName = null,
                    dataUri = null,
                    buttonState = Button.SEVERAL_FILES_MATCH,
                )
                is PairedIndex -> {
                    val dataIdx = match.dataIndex
                    AttachmentItem(
                        signatureFileName = sigName,
                        signatureBytes = sigBytes,
                        dataFileName = uris[dataIdx].first,
                        dataUri = uris[dataIdx].second,
                    )
                }
                is NoMatch -> {
                    AttachmentItem(
                        signatureFileName = sigName,
                        signatureBytes = sigBytes,
                        dataFileName = null,
                        dataUri = null,
                        buttonState = Button.FILE_NOT_PICKED,
                    )
                }
            }
        }// Append unpaired data files
        .plus(unmatched.map { dataIdx ->
            AttachmentItem(
                signatureFileName = null, signatureBytes = null,
                dataFileName = uris[dataIdx].first, dataUri = uris[dataIdx].second,
                buttonState = Button.NO_SIGNATURE,
            )
        })

        // The single-pick fields and any previous result are cleared in the same update that
        // publishes the rows.
        state.value = state.value.copy(
            verifyFileSignedName = null, verifyFileSignedUri = null,
            verifyFileSigName = null, verifyFileSigBytes = null, verifyFileResult = null,
            encrypted = false, attachmentResults = result)

        // Only PairedIndex rows have both signature bytes and a URI, so only their indices go on
        // to checking.
        val pairedIndices = result.mapIndexedNotNull { idx, item ->
            idx.takeIf { item.signatureBytes != null && item.dataUri != null }
        }
        keyCheck(pairedIndices, mode)
    }

    private suspend fun keyCheck(pairedIndices: List<Int>, j: Int) {
        // mode reaches batchOperation as j.
        owner.batchOperation(pairedIndices, j)
    }

    suspend fun expireKey(
        repository: KeyExpirationReceiver,
        context: Context,
        keyId: String,
        keyName: String,
        warningDays: Int,
        pendingResult: BroadcastReceiver.PendingResult
    ) {
        // try/finally makes finish run even when the lookup or the notification throws.
        try {
            // A failed lookup becomes null, which simply skips the notification.
            val key: PGPKeyEntity? = runCatching {
                ZaldaViaApp.instance.keyRepository.keyDao.getByFingerprint(keyId)
            }.getOrNull()
            val now = System.currentTimeMillis()

            // Only own keys that are not revoked, not deleted and have an expiry date are
            // considered.
            if (key != null &&
                key.isOwnKey &&
                !key.isRevoked &&
                key.deletedAt == null &&
                key.expiresAt != null
            ) {
                // warningDays is widened to Long before multiplying, so large values do not
                // overflow Int. For example, expiresAt at day 30 with warningDays 7 gives
                // warningTime at day 23.
                val warningTime = key.expiresAt!! - warningDays.toLong() * 24 * 60 * 60 * 1000
                // The window reaches one day on either side of warningTime, from day 22 to day 24
                // in that example, with both ends included.
                val warningDayStart = warningTime - 24 * 60 * 60 * 1000 // ±1 day tolerance

                // Show notification only within warning window
                if (now >= warningDayStart && now <= warningTime + 24 * 60 * 60 * 1000) {
                    repository.showExpirationNotification(context, keyId, keyName, warningDays)
                }
            }
        } finally {
            // This runs on every path, so the asynchronous broadcast is always completed.
            pendingResult.finish()
        }
    }
}
