/*
 * Declares a failure result carrying a message, as a CertifierLookup subtype.
 */
package app.pgp.ui

import app.pgp.CertifierLookup

data class Failed(val message: String) : CertifierLookup()
