package app.decrypt2

import app.cardui.CardScreenKt

internal data class FailedResult(val message: String) : CardScreenKt() {
    /**
     * The printed form names the class Failed and shows only the message.
     */
    override fun toString(): String = "Failed(message=$message)"
}
