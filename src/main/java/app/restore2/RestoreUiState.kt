/*
 * Holds one immutable snapshot of a restore flow: phase, busy and error flags, typed codes and
 * merge report, defaulting to the menu phase.
 */
package app.restore2

import backup.MergeReport

data class RestoreUiState(
    val phase: RestoreStatus = RestoreStatus.Menu,
    val working: Boolean = false,
    val error: String? = null,
    val recoveryGrouped: String? = null,
    val confirmInput: String = "",
    val confirmMismatch: Boolean = false,
    val restoreCode: String = "",
    val okcBackup: Boolean = false,
    val report: MergeReport? = null
)
