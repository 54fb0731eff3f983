/*
 * A zero-argument function object that stores an int step and five untyped slots, and on invoke
 * casts the slots back to the types that step expects and runs one UI action. Some secondary
 * constructors fix the step (5, 9, 10) and others take it as an argument. Each constructor puts
 * its parameters into the slots in its own order, so a value's slot must match the casts in the
 * branch for that step. Most branches return Unit, but the fallback branch returns an output
 * stream opened on a document it reuses or creates.
 */
package app.pgp.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.camera.UiHelpers
import app.keydetail.CardRequest
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyExportAction2
import app.keydetail.KeyOptions
import app.keydetail.OptionKind
import app.keydetail.SnackbarEffect
import app.keyring.ui2.KeyActionCoroutine
import app.lock.AppLockManager
import app.pgp.KeyAlgorithm
import app.pgp.KeyUsage
import app.pgp.PgpDefaults
import app.settings.parseKeyId
import com.zaldavia.android.data.PGPKeyEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/** Runs one of several UI actions, selected by [step], on the captured values. */
class ActionRunner2 private constructor(
    private val step: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
    ) : () -> Any {

    /**
     * Used for step 5: the password state goes into first and the context into fifth, the slots
     * branch 5 casts them from.
     */
    constructor(
        first: MutableState<String>,
                  viewModel: KeyDetailViewModel,
                  scope: CoroutineScope,
                  snackbarHostState: w1.z7_2,
                  context: Context,

    ) : this(
        5,
        first = first,
        second = viewModel,
        third = scope,
        fourth = snackbarHostState,
        fifth = context,

    )

    /**
     * Parameters are stored out of declared order: executeAction goes into first,
     * onLaunchFilePicker into fourth and errorDialog into fifth. Branch 10 reads them back by
     * slot, so this mapping decides which lambda receives true and which receives false.
     */
    constructor(
        cardPassword: Context,
        work: () -> Any?,
        errorDialog: (Boolean) -> Unit,
        onLaunchFilePicker: (Boolean) -> Unit,
    executeAction: MutableState<Boolean>

    ) : this(
        10,
        first = executeAction,
        second = cardPassword,
        third = work,
        fourth = onLaunchFilePicker,
        fifth = errorDialog,
    )

    /**
     * For step 9: imgCropLeft goes into first and launchCropActivity into fifth, with the key,
     * entityKey and prefs in between.
     */
    constructor(
        it: PGPKeyEntity,
        prefs: SharedPreferences,
        entityKey: String,
        imgCropLeft: MutableState<Long>,
        launchCropActivity: MutableState<Boolean>,
    ) : this(
        9,
        first = imgCropLeft,
        second = it,
        third = entityKey,
        fourth = prefs,
        fifth = launchCropActivity,
    )

    /**
     * The first argument lands in the second slot and step comes last, so the caller picks the
     * branch; branches 3 and 8 read their MutableStates from these slots.
     */
    constructor(
        second: Any?,
        first: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        step: Int
    ) : this(step, first, second, third, fourth, fifth)

    /**
     * The fifth argument is stored in first, and the others shift down one slot.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        first: Any?,
        step: Int,
    ) : this(step, first, second, third, fourth, fifth)


    /**
     * For branches 1 and 2: the enum lands in fourth and is cast to KeyUsage in step 1 or
     * OptionKind in step 2, so the enum passed must match the step.
     */
    constructor(
        list: List<*>,
        defaults: PgpDefaults,
        choice: Enum<*>,
        algorithm: KeyAlgorithm,
        fifth: (PgpDefaults) -> Unit,
        step: Int
    ) : this(step, algorithm, list, defaults, choice, fifth)

    /**
     * Every cast here is unchecked until run, so a constructor and step that disagree fail with
     * ClassCastException only when invoked.
     */
    override fun invoke(): Any {
        when (step) {
5  -> {
    val passwordState = first as MutableState<String>
    val viewModel = second as KeyDetailViewModel
    val scope = third as CoroutineScope
    val snackbarHostState = fourth as w1.z7_2
    val context = fifth as Context
    // The field is cleared right after reading, so it ends up empty even when the guard below
    // skips the check.
    val password = passwordState.value
    passwordState.value = ""
    val exportAction = KeyExportAction2(viewModel, scope, snackbarHostState, context)
    val stateFlow = viewModel.uiState
    val key = stateFlow.value.key
    // A check starts only with a loaded key, a non-empty password and no check already marked as
    // running. Setting the flag on the next line makes a repeat invoke do nothing while it stays
    // true.
    if (key != null && password.isNotEmpty() && !stateFlow.value.exportPassphraseChecking) {
    // Resetting exportPassphraseInvalid clears any earlier failure while the new check runs.
    stateFlow.value = stateFlow.value.copy(exportPassphraseChecking = true, exportPassphraseInvalid = false)
    val passwordChars = password.toCharArray()
    viewModel.viewModelScope.launch(
    block = KeyActionCoroutine(viewModel, key, passwordChars, exportAction, null, 20)
    )
    }
    }
6  -> {
    val viewModel = second as KeyDetailViewModel
    val navController = third as l3.j1_2
    val scope = fourth as CoroutineScope
    val snackbarHostState = fifth as w1.z7_2
    val context = first as Context
    // Navigation and the snackbar need a fingerprint, but cancelSearch runs in both cases.
    val fingerprint = viewModel.formatFingerprint()
    if (fingerprint != null) {
    (navController as l3.g_2).b(t3.f_2(6, fingerprint, null))
    scope.launch(block = SnackbarEffect(snackbarHostState, context, null, 4))
    }
    viewModel.cancelSearch()
    }
// Step 7 only launches coroutine variant 21 in the given scope, passing the snackbar host,
// context, list and state.
7  -> (second as CoroutineScope).launch(block = KeyActionCoroutine(
        third as w1.z7_2, fourth as Context, fifth as List<*>, first as MutableState<*>, null, 21))
// Step 8 launches coroutine variant 28 with the four MutableStates.
8  -> (second as CoroutineScope).launch(block = KeyActionCoroutine(
        first as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, fifth as MutableState<*>, null, 28))
9  -> {
    val key = second as PGPKeyEntity
    val prefs = fourth as SharedPreferences
    val entityKey = third as String
    val imgCropLeft = first as MutableState<Long>
    val launchCropActivity = fifth as MutableState<Boolean>
    // The parsed id goes both into the UI state and into preferences under entityKey; apply()
    // writes the preference asynchronously.
    val newKeyId = parseKeyId(key)
    imgCropLeft.value = newKeyId
    prefs.edit().putLong(entityKey, newKeyId).apply()
    launchCropActivity.value = false
    }
10  -> {
    val executeAction = first as MutableState<Boolean>
    val cardPassword = second as Context
    val work = third as () -> Any?
    val errorDialog = fifth as (Boolean) -> Unit
    val onLaunchFilePicker = fourth as (Boolean) -> Unit
    // Order matters: app-lock data is deleted before the flag is cleared and before work runs;
    // then errorDialog receives false and onLaunchFilePicker receives true.
    AppLockManager.deleteAppLockData(cardPassword)
    executeAction.value = false
    work.invoke()
    errorDialog.invoke(false)
    onLaunchFilePicker.invoke(true)
    }
0  -> {
    val allocate = second as (String?, Long, Function1<*, *>) -> Any?
    val generation = third as String?
    val directory = fourth as File?
    val moved = fifth as Function1<*, *>
    val isAppend = first as MutableState<Boolean>
    // The size is the directory's length only when isAppend is false and directory is non-null;
    // otherwise it is 0, for example isAppend true gives 0.
    val isAppend1 = !isAppend.value && directory != null
    val tmpSize = if (isAppend1) directory.length() else 0L
    allocate.invoke(generation, tmpSize, moved)
}
1  -> {
    val algorithm = first as KeyAlgorithm
    val list = second as List<*>
    val defaults = third as PgpDefaults
    val usage = fourth as KeyUsage
    val fifth = this.fifth as (PgpDefaults) -> Unit
    // Step 1 derives the family from defaults, and the callback fires only when pickOption finds a
    // non-null result.
    val family = KeyOptions.familyOf(defaults)
    val picked = KeyOptions.pickOption(list, usage, family, defaults, algorithm)
    if (picked != null) fifth.invoke(picked)
}
2  -> {
    val keyUsage = first as KeyAlgorithm
    val usage = second as List<*>
    val defaults = third as PgpDefaults
    val kind = fourth as OptionKind
    val fifth = this.fifth as (PgpDefaults) -> Unit
    // Step 2 differs from step 1 in deriving a usage from defaults and passing the OptionKind in
    // its place.
    val match = PgpDefaults.usageOf(defaults)
    val picked = KeyOptions.pickOption(usage, match, kind, defaults, keyUsage)
    if (picked != null) fifth.invoke(picked)
}
3  -> {
    val registerLauncher = second as (String, Boolean, String?) -> Any?
    val generationInProgress = first as MutableState<String>
    val newPassword = third as MutableState<*>
    val confirmPassword = fourth as MutableState<*>
    val generateDefaultPassword = fifth as MutableState<*>
    // The text is read and then cleared; blank text such as "  " becomes a null password. The
    // generate flag must hold a Boolean or the cast throws.
    val newPasswordText = generationInProgress.value
    generationInProgress.value = ""
    val owner = UiHelpers.buildOwnerLabel(newPassword, confirmPassword)
    val bool = generateDefaultPassword.value as Boolean
    val password = if (newPasswordText.isBlank()) null else newPasswordText
    registerLauncher.invoke(owner, bool, password)
}
4  -> {
    val context = second as Context
    val label = third as String
    val text = fourth as String
    val request = fifth as CardRequest
    (first as MutableState<String?>).value = null
    UiHelpers.runWithBiometricGuard(
    context,
    label,
    text,
    request.payload
    )
}
else -> {
    val dir = second as i5.a_2
    val fileName = third as String
    val context = fourth as Context
    val useStreaming = fifth as Ref.BooleanRef
    val holder = first as Ref.ObjectRef<i5.a_2?>
    // Keeps the part after the last '/' and then after the last '\', trims it, uses "output" if
    // nothing is left, and caps it at 200 chars. For example "dir/sub\ a.txt " becomes "a.txt",
    // and "folder/" becomes "output".
    val cleanName = fileName.substringAfterLast('/', fileName)
        .let { it.substringAfterLast('\\', it) }
        .trim()
        .ifEmpty { "output" }
        .let { n -> if (n.length > 200) n.take(200) else n }
    // "a.txt" gives ".a.txt.part".
    val partialName = ".$cleanName.part"
    val partialDoc = dir.a(partialName)
    var resumable = false
    if (partialDoc != null) {
        val uri = partialDoc.f()
        var flags = 0
        try {
            // Any exception or missing cursor leaves flags at 0, so the partial document is not
            // reused.
            val cursor = context.contentResolver.query(uri, arrayOf("flags"), null, null, null)
            if (cursor != null) {
                // 64 = DocumentsContract.Document.FLAG_SUPPORTS_RENAME
                flags = cursor.use { if (it.moveToFirst() && (it.getInt(0) and 64) != 0) 1 else 0 }
            }
        } catch (e: Exception) {
            // flags could not be read: the partial file is not used
        }
        // useStreaming is set only on this path, which tells the caller through the BooleanRef
        // that the partial document was kept.
        if (flags != 0) {
            resumable = true
            useStreaming.element = true
        }
    }
    if (!resumable) {
        if (partialDoc != null) {
            // runCatching keeps a failure of b() from blocking creation of the target; a null from
            // a(fileName) becomes an IOException.
            runCatching { partialDoc.b() }
        }
        holder.element = dir.a(fileName)
            ?: throw IOException("createFile failed")
    } else {
        holder.element = partialDoc
    }
    // The holder exposes the chosen document to the caller. This branch returns the stream in
    // place of Unit, or throws if the resolver gives none.
    return context.contentResolver.openOutputStream(holder.element!!.f())
        ?: throw IOException("No output stream")
}
        }
        // Every branch except the fallback reaches this line.
        return Unit
    }
}
