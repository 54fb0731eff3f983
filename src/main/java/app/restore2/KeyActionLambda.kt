/*
 * Wraps several composable calls and one key-server action in a single two-argument function, so
 * one object can be passed wherever a (Any?, Any?) -> Unit is expected. The four stored slots hold
 * the captured arguments. kind picks the branch of invoke that casts those slots back to their
 * real types. For kinds 0 through 6, invoke treats its arguments as a Composer and an Int of
 * changed flags and forwards them to a composable. For any other kind, invoke treats its arguments
 * as two strings and launches a task. Each branch must read the slots in the same order its
 * constructor stores them.
 */
package app.restore2

import app.compose.runtime.g1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import app.backup.BackupUtils
import app.keydetail.KeyDetailHelpers
import app.keylookup.Attachment
import app.keys.ImportLookupSource
import app.keys3.ImportPreview
import app.keyserver.KeyServerRepository
import app.pairing.nav.SuspendTask
import app.restore.MergeReport
import app.ui.AppHelpers
import app.ui.KeyScreens
import app.util.MiscUtils
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One function object shared by several callbacks; [kind] selects which one runs. */
class KeyActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Stores onFirst in second, onSecond in third and onSelect in fourth, which is the order
     * branch 5 reads them back; swapping any two would make a cast fail or call the wrong lambda.
     */
    constructor(
        key: PGPKeyEntity,
        onSelect: (Any?) -> Unit,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        changed: Int,
    ) : this(key, onFirst, onSecond, onSelect, changed, 5)

    /**
     * Fills the slots for the else branch, which casts them back as scope, repository, state and
     * visible; kind 7 matches no numbered case, so it always lands there.
     */
    constructor(
        scope: CoroutineScope,
        repository: KeyServerRepository,
        state: g1_2,
        visible: MutableState<Boolean>,
    ) : this(scope, repository, state, visible, 0, 7)

    /**
     * Uses the same slot order as the kind 5 constructor, matching what branch 0 reads.
     */
    constructor(
        uiState: BackupUiState,
        onFirst: () -> Unit,
        onSelect: (Any?) -> Unit,
        onSecond: () -> Unit,
        changed: Int,
    ) : this(uiState, onFirst, onSecond, onSelect, changed, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val uiState = first as BackupUiState
                val onFirst = second as () -> Unit
                val onSelect = fourth as (Any?) -> Unit
                val onSecond = third as () -> Unit
                // Compose calls this with the Composer and an Int of changed flags. The Int is
                // only type-checked, so a non-Int throws ClassCastException, and the flags passed
                // on come from updateChangedFlags(1) instead.
                val composer = p1 as Composer
                p2 as Int
                BackupUtils.backupContent(uiState, onFirst, onSelect, onSecond, composer, updateChangedFlags(1))
            }
            1 -> {
                val report = first as MergeReport
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                val onThird = fourth as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                BackupUtils.mergeReportContent(report, onFirst, onSecond, onThird, composer, updateChangedFlags(1))
            }
            2 -> {
                val preview = first as ImportPreview
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                val onThird = fourth as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                KeyDetailHelpers.importPreviewCard(preview, onFirst, onSecond, onThird, composer, updateChangedFlags(1))
            }
            3 -> {
                val keys = first as List<*>
                val key = second as PGPKeyEntity
                val text = third as String
                val onSelect = fourth as (Any?) -> Unit
                val composer = p1 as Composer
                p2 as Int
                MiscUtils.obleZa(keys, key, text, onSelect, composer, updateChangedFlags(1))
            }
            4 -> {
                val attachment = first as Attachment
                val source = second as ImportLookupSource
                val firstText = third as String
                val secondText = fourth as String
                val composer = p1 as Composer
                p2 as Int
                AppHelpers.attachmentRow(attachment, source, firstText, secondText, composer, updateChangedFlags(1))
            }
            5 -> {
                val key = first as PGPKeyEntity
                val onSelect = fourth as (Any?) -> Unit
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                KeyScreens.keyActions(key, onSelect, onFirst, onSecond, composer, updateChangedFlags(1))
            }
            6 -> {
                val key = first as PGPKeyEntity
                val defaults = second as SigningDefaultsEntity
                val items = third as List<*>
                val onChange = fourth as (Any?, Any?) -> Unit
                val composer = p1 as Composer
                p2 as Int
                KeyScreens.signingDefaultsSection(key, defaults, items, onChange, composer, updateChangedFlags(1))
            }
            else -> {
                // Every kind outside 0 to 6 reaches this branch, and here p1 and p2 must both be
                // strings.
                val scope = first as CoroutineScope
                val repository = second as KeyServerRepository
                val state = third as g1_2
                val visible = fourth as MutableState<Boolean>
                val label = p1 as String
                val url = p2 as String
                // launch returns without waiting for the task, so visible becomes false straight
                // away, before the task has finished.
                scope.launch(block = SuspendTask(repository, label, url, state, null, 9))
                visible.value = false
            }
        }
    }
}
