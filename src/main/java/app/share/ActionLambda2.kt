/*
 * Adapts one class to many two-argument callbacks: a constructor stores up to three captured
 * values and a mode, and invoke switches on that mode. Modes 0 to 15 cast the first argument to a
 * Composer and call one composable from the share, entry, form, list, report, settings or
 * key-detail sections with the stored values, then return Unit. Any other mode compares two
 * passphrase strings, writes an error message into a shared MutableState and returns a Boolean.
 * Each mode fixes which concrete type each stored field must hold, so a mismatch fails with a
 * ClassCastException when invoke runs.
 */
package app.share

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import app.common.CommonSections
import app.details.DetailOptions
import app.entries.EntrySheets
import app.forms.FormSections
import app.graphics.GraphicAsset
import app.icons.IconAsset
import app.keydetail.KeyDetailHelpers
import app.keydetail.KeyDetailPanels
import app.keydetail.KeyDetailRows
import app.keydetail.KeyDetailSections
import app.keyinfo.KeyInfo
import app.keyinfo.KeyInfoEntry
import app.layoutstate.LayoutSpec
import app.lists.ListSections
import app.options.OptionHandler
import app.options.OptionSet
import app.passphrase.PassphraseCheck
import app.passphrase.PassphraseValidator
import app.query.QueryResult
import app.records.RecordItem
import app.reports.ReportActions
import app.reports.ReportData
import app.settings.SettingsSections
import app.sheets.ShareSheets
import app.styling.StyleSpec
import app.tokens.TokenInfo
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Two-argument callback. In modes 0 to 15 it is called with a [Composer] and re-runs the
 * UI part picked by [mode]; in mode 16 it checks a passphrase against its confirmation.
 */
class ActionLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; the passphrase constructor always sets it to 16.
     */
    val mode: Int
    /**
     * The stored values are untyped and their meaning depends on mode: in mode 0 primary is the
     * ShareTargetUiState and tertiary the (Any?) -> Unit callback, while in mode 16 primary is the
     * invalid-passphrase message.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(primary: Any?, secondary: Any?, content: Function2<*, *, *>?, marker: Int, mode: Int) {
        // The content function goes into tertiary and marker is not stored; the casts in invoke
        // decide whether tertiary is read as a callback, IconAsset, OptionHandler, ReportActions
        // or String.
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = content
    }

    /**
     * Takes tertiary before secondary, so callers must pass arguments in that order; swapping them
     * breaks the casts in invoke, where mode 2, for example, expects secondary as () -> Unit and
     * tertiary as IconAsset.
     */
    constructor(primary: Any?, tertiary: Any?, secondary: Any?, marker: Int, mode: Int) {
        this.mode = mode
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Builds the passphrase-confirmation callback: the two messages go to primary and tertiary and
     * the error holder to secondary, matching the reads in the else branch of invoke.
     */
    constructor(invalidMessage: String, mismatchMessage: String, errorState: MutableState<String?>) {
        this.mode = 16
        this.primary = invalidMessage
        this.tertiary = mismatchMessage
        this.secondary = errorState
    }

    /**
     * The warning is suppressed because the generic parts of the function-type and MutableState
     * casts cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // In modes 0 to 15 p1 is the Composer and p2 is not read; each call passes a fixed
        // changed-flags value through updateChangedFlags.
        when (mode) {
            0 -> ShareSheets.recipientSheet(
                primary as ShareTargetUiState,
                tertiary as (Any?) -> Unit,
                secondary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            1 -> ShareDialogs.messageDialog(
                primary as String,
                secondary as () -> Unit,
                tertiary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            2 -> ShareDialogs.messageRow(
                primary as String,
                secondary as () -> Unit,
                tertiary as IconAsset,
                p1 as Composer,
                updateChangedFlags(385)
            )
            3 -> EntrySheets.recordSheet(
                primary as RecordItem,
                tertiary as (Any?) -> Unit,
                secondary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            4 -> ShareSheets.listSheet(
                primary as List<*>,
                secondary as () -> Unit,
                tertiary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(385)
            )
            5 -> FormSections.optionsSection(
                primary as OptionSet,
                tertiary as OptionHandler,
                secondary as StyleSpec,
                p1 as Composer,
                updateChangedFlags(1)
            )
            6 -> ListSections.selectableList(
                primary as List<*>,
                secondary as Long?,
                tertiary as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            7 -> CommonSections.reportSection(
                primary as ReportData,
                tertiary as ReportActions,
                secondary as LayoutSpec,
                p1 as Composer,
                updateChangedFlags(1)
            )
            8 -> SettingsSections.choiceList(
                primary as List<*>,
                secondary as String,
                tertiary as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            9 -> KeyDetailHelpers.keyActions(
                primary as PGPKeyEntity,
                secondary as () -> Unit,
                tertiary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            10 -> KeyDetailPanels.tokenPanel(
                primary as TokenInfo,
                tertiary as (Any?) -> Unit,
                secondary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            11 -> KeyDetailSections.keyInfoSection(
                primary as KeyInfo,
                secondary as DetailOptions,
                tertiary as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            12 -> KeyDetailSections.keyInfoDialog(
                primary as KeyInfoEntry,
                secondary as () -> Unit,
                tertiary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            13 -> KeyDetailRows.graphicRow(
                primary as GraphicAsset,
                tertiary as String,
                secondary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            14 -> KeyDetailRows.contentRow(
                primary as String,
                secondary as () -> Unit,
                tertiary as (Any?, Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            15 -> KeyDetailHelpers.queryActions(
                primary as QueryResult,
                secondary as () -> Unit,
                tertiary as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1)
            )
            else -> {
                // Reached for every mode outside 0 to 15, not just 16; p1 is the passphrase and p2
                // its confirmation, and both must be Strings.
                val invalidMessage = primary as String
                val mismatchMessage = tertiary as String
                val errorState = secondary as MutableState<String?>
                val first = p1 as String
                val second = p2 as String
                var matches = false
                // Only the first string goes through the validator, and the second is just
                // compared with it; with a first value that passes and a second that differs, the
                // mismatch message is set and false is returned.
                if (PassphraseValidator.check(first) != PassphraseCheck.OK) {
                    errorState.value = invalidMessage
                } else if (first != second) {
                    errorState.value = mismatchMessage
                } else {
                    // On success errorState is not written, so a message from an earlier failed
                    // call stays until the caller clears it.
                    matches = true
                }
                // The Boolean result lets the caller go ahead only when both checks pass, while
                // the UI branches return Unit instead.
                return matches
            }
        }
        return Unit
    }
}
