package app.batch

import android.content.Context
import android.net.Uri
import app.keyring.SortComparator
import app.keyring.ui.FactoryLambda
import app.keyring3.KeyRepository
import app.obleza.KeyEmailComparator
import app.obleza.PgpKeySelector
import app.obleza.SearchRequest
import app.pgp.ui.OptionalReleaseAction
import app.state.ValueState
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One object carries the arguments for one of three steps. The fields are typed Any? and cast back
 * in invoke, so kind must match the constructor that filled them.
 */
final class KeyLookupCoroutine private constructor(
    private val kind: Int,
    private val context: Context?,
    private val keyId: Long,
    private val subject: Any?,
    private val target: Any?,
    private val payload: Any?,
) {

    /**
     * Kind 0 only. Context is non-null only through this constructor.
     */
    constructor(context: Context, job: BatchJob, dest: Uri, input: ByteArray, id: Long) :
        this(0, context, id, job, dest, input)

    /**
     * Kind must not be 0 here, because that branch casts subject to BatchJob and throws
     * ClassCastException.
     */
    constructor(
        repo: KeyRepository,
        activity: ProviderRecipientReviewActivity,
        email: String?,
        preSelectedId: Long,
        kind: Int,
    ) : this(kind, null, preSelectedId, repo, activity, email)

    /** Runs the step chosen by [kind]: 0 saves the file, 1 looks up the keys, any other
     *  value looks them up on the IO dispatcher and stores the result in [state]. */
    suspend operator fun invoke(state: ValueState?): Any? = when (kind) {
        0 -> saveFile(subject as BatchJob, target as Uri, context as Context, payload as ByteArray, keyId)
        // Kind 1 returns the SearchRequest. Any other kind except 0 needs a non-null state (the !!
        // throws otherwise) and returns Unit.
        1 -> lookup(subject as KeyRepository, target as ProviderRecipientReviewActivity, payload as String?, keyId)
        else -> publishLookup(
            state!!,
            subject as KeyRepository,
            target as ProviderRecipientReviewActivity,
            payload as String?,
            keyId,
        )
    }

    /** Writes [input] to [dest] and finishes the save for [job]. */
    private suspend fun saveFile(
        job: BatchJob,
        dest: Uri,
        context: Context,
        input: ByteArray,
        id: Long,
    ) {
        val written = FileIo.writeFromStream(
            action = FactoryLambda(suite = 10, data = input),
            open = ItemSource(context, dest, 0),
            finish = OptionalReleaseAction(job, 2),
            delete = CancelItem(job, id, 0),
            metadata = ItemSource(context, dest, 1),
        )
        SafeSave.finishSave(context, job, dest, written)
    }

    /** Loads the usable keys and picks the one to preselect: by [preSelectedId] first,
     *  otherwise by [email]. */
    private suspend fun lookup(
        repo: KeyRepository,
        activity: ProviderRecipientReviewActivity,
        email: String?,
        preSelectedId: Long,
    ): SearchRequest {
        val loaded = repo.loadKeys()
        // The flag reads as false when it has never been set.
        val allowExpired = activity.applicationContext
            .getSharedPreferences("zaldavia_prefs", Context.MODE_MULTI_PROCESS)
            .getBoolean("allow_expired_keys", false)
        // Filtering runs before dedup, so an unusable copy never hides a usable key with the same
        // fingerprint. Locale.ROOT keeps the case folding independent of the device locale.
        val usable = loaded.filter { PgpKeySelector.isUsable(it, allowExpired) }
        // Dedup by fingerprint, keeping the first occurrence.
        val unique = usable.distinctBy { it.fingerprint.uppercase(Locale.ROOT) }
        // Sorting comes after dedup, so which duplicate survives depends on load order, not sort
        // order.
        val keys = unique.sortedWith(SortComparator(14, SortComparator(13, KeyEmailComparator(email, 1))))

        // Preselected key id, matched against each key's hex long key id.
        if (preSelectedId != 0L) {
            // 0 means no preselection. Unsigned parsing accepts ids above Long.MAX_VALUE, e.g.
            // "FFFFFFFFFFFFFFFF" gives -1. An unparsable id never matches.
            val preSelected = keys.find { key ->
                runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull() == preSelectedId
            }
            // An id with no matching key falls through to email matching.
            if (preSelected != null) return SearchRequest(preSelected.fingerprint, keys)
        }
        // The full sorted list is still returned, just with nothing preselected.
        if (email.isNullOrBlank()) return SearchRequest(null, keys)

        // Among key pairs and card-backed keys for this address, prefer the default one.
        val matchFp = keys.filter { (it.isKeyPair || it.isCardBacked) && it.userEmail.equals(email, ignoreCase = true) }
            .let { matches -> matches.firstOrNull { it.isDefault } ?: matches.lastOrNull() }?.fingerprint
        return SearchRequest(matchFp, keys)
    }

    /** Runs [lookup] on the IO dispatcher and stores its result in [state]. */
    private suspend fun publishLookup(
        state: ValueState,
        repo: KeyRepository,
        activity: ProviderRecipientReviewActivity,
        email: String?,
        preSelectedId: Long,
    ) {
        // Only the lookup runs on IO. The assignment to state happens back on the caller's
        // context.
        state.value = withContext(Dispatchers.IO) { lookup(repo, activity, email, preSelectedId) }
    }
}
