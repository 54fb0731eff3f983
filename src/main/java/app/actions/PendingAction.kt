package app.actions

import app.bundle.BundleAction

/** The action an incoming intent asked for, waiting for the main screen (see app/bundle). */
typealias PendingAction = BundleAction

/** A pending action the user confirms first: [message] is shown, OK runs [action]. */
data class PendingConfirmation(val action: PendingAction, val message: String)
