/*
 * Bundles eight function bodies behind one two-argument type. Index 0 copies a secret-key export
 * or a signature to the clipboard, then launches a coroutine to report whether the copy worked.
 * The other branches unpack the five generic slots into typed arguments and forward them, with p1
 * as the Composer, to a UI helper. Two dedicated constructors fix index 0 and index 6, and the
 * general constructor takes index directly. Every branch returns Unit.
 */
package app.keydetail

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.PersistableBundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.keylist.KeyListEntry
import app.keylist.KeyListGroup
import app.keylist.KeyListState
import app.keyoptions.KeyOptions
import app.keystore.StoredKey
import app.keystore.StoredKeyDetails
import app.screens.ScreenHelpers
import app.ui.util.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several lambdas share this class; index selects which body runs.
class SharingLambda : (Any?, Any?) -> Any? {
    /**
     * Each branch reads the five slots as its own types, so a slot's meaning depends entirely on
     * index.
     */
    val index: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        viewModel: KeyDetailViewModel,
        fallbackText: String,
        context: Context,
        scope: CoroutineScope,
        hostState: w1.z7_2
    ) {
        index = 0
        first = viewModel
        second = fallbackText
        third = context
        fourth = scope
        fifth = hostState
    }

    /**
     * The text goes into second and the details into third, which is the order branch 6 reads them
     * back in.
     */
    constructor(
        entry: KeyListEntry,
        details: StoredKeyDetails,
        text: String,
        onAction: () -> Unit,
        content: (Any?, Any?, Any?) -> Unit,
        reserved: Int
    ) {
        index = 6
        first = entry
        third = details
        second = text
        fourth = onAction
        fifth = content
    }

    /**
     * The caller must fill each slot with the type the chosen branch casts to; a mismatch throws
     * ClassCastException only when invoke runs.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        reserved: Int,
        index: Int
    ) {
        this.index = index
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val viewModel = first as KeyDetailViewModel
                val fallbackText = second as String
                val context = third as Context
                val scope = fourth as CoroutineScope
                val hostState = fifth as w1.z7_2
                val text = p1 as String
                // p1 is the text to export or sign, and p2 chooses between a secret-key export
                // (true) and a signature (false).
                val isSecretKey = p2 as Boolean
                // A null secret-key export copies nothing; a null signature falls back to
                // fallbackText.
                val content = if (isSecretKey) viewModel.exportSecretKey(text) else viewModel.signText(text) ?: fallbackText
                // A missing clipboard service or export leaves copied false rather than failing.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // The clip is labelled with the private-key label string in both the export and
                // signature cases.
                val copied = if (clipboard != null && content != null) {
                    val clip = ClipData.newPlainText(context.getString(R.string.share_intent_clip_label_private_key), content)
                    // EXTRA_IS_SENSITIVE exists from API 33, so older devices copy the clip
                    // without the sensitive flag.
                    if (Build.VERSION.SDK_INT >= 33) {
                        clip.description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) }
                    }
                    try {
                        clipboard.setPrimaryClip(clip)
                        true
                    } catch (e: SecurityException) {
                        false
                    }
                } else false
                // launch returns at once, so the copy result is reported asynchronously through
                // hostState after invoke has returned.
                scope.launch(block = CopyResultLambda(hostState, copied, context, null, 2))
            }
            1 -> {
                val entity = first as PGPKeyEntity
                val onFirstAction = second as () -> Unit
                val onSecondAction = third as () -> Unit
                // position is cast to Int?, so a null slot passes through as null.
                val position = fourth as Int?
                val options = fifth as KeyOptions
                // The composable branches read only p1, as the Composer; p2 is not used.
                val composer = p1 as Composer
                UiHelpers.showKeyEntity(entity, onFirstAction, onSecondAction, position, options, composer, updateChangedFlags(1))
            }
            2 -> {
                val firstList = first as ArrayList<Any?>
                val secondList = second as ArrayList<Any?>
                val onFirstChange = third as (Any?) -> Unit
                val onSecondChange = fourth as (Any?) -> Unit
                val onAction = fifth as () -> Unit
                val composer = p1 as Composer
                UiHelpers.showListSelection(firstList, secondList, onFirstChange, onSecondChange, onAction, composer, updateChangedFlags(24577))
            }
            3 -> {
                val preferences = first as SharedPreferences
                val state = second as PreferenceState
                val onFirstAction = third as () -> Unit
                val onSecondAction = fourth as () -> Unit
                val onThirdAction = fifth as () -> Unit
                val composer = p1 as Composer
                ScreenHelpers.showPreferences(preferences, state, onFirstAction, onSecondAction, onThirdAction, composer, updateChangedFlags(1))
            }
            4 -> {
                val listState = first as KeyListState
                val onFirstAction = second as () -> Unit
                val onSecondAction = third as () -> Unit
                val onChange = fourth as (Any?) -> Unit
                val onThirdAction = fifth as () -> Unit
                val composer = p1 as Composer
                AppHelpers.showListState(listState, onFirstAction, onSecondAction, onChange, onThirdAction, composer, updateChangedFlags(385))
            }
            5 -> {
                val storedKey = first as StoredKey
                val firstText = second as String
                val secondText = third as String
                val onFirstChange = fourth as (Any?) -> Unit
                val onSecondChange = fifth as (Any?) -> Unit
                val composer = p1 as Composer
                AppHelpers.showStoredKey(storedKey, firstText, secondText, onFirstChange, onSecondChange, composer, updateChangedFlags(3073))
            }
            6 -> {
                val entry = first as KeyListEntry
                // The details are read from third and the text from second, matching the swapped
                // storage in the index-6 constructor.
                val details = third as StoredKeyDetails
                val text = second as String
                val onAction = fourth as () -> Unit
                val content = fifth as (Any?, Any?, Any?) -> Unit
                val composer = p1 as Composer
                AppHelpers.showEntry(entry, details, text, onAction, content, composer, updateChangedFlags(1))
            }
            else -> {
                val group = first as KeyListGroup
                val firstText = second as String
                val onFirstChange = third as (Any?) -> Unit
                val secondText = fourth as String
                val onSecondChange = fifth as (Any?) -> Unit
                val composer = p1 as Composer
                AppHelpers.showGroup(group, firstText, onFirstChange, secondText, onSecondChange, composer, updateChangedFlags(385))
            }
        }
        return Unit
    }
}
