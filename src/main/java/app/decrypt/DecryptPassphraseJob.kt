/*
 * A zero-argument lambda whose index picks one of three actions on its owning CryptoOperationJob.
 * Two of them return a Duration and the third calls finish.
 */
package app.decrypt

import app.layout.ScalarValue
import app.shared.Duration
import kotlin.jvm.internal.Lambda

class DecryptPassphraseJob(val owner: CryptoOperationJob, val index: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // The cast throws if source holds something other than a ScalarValue. The fallback
                // is used when the value is null or transform gives null.
                val w = owner.source.value as ScalarValue?
                // fallback packs two NaN floats into one Long
                Duration(w?.transform(0L) ?: 9205357640488583168L)
            }
            1 -> {
                Duration(owner.duration)
            }
            else -> {
                owner.finish()
                Unit
            }
        }
    }
}
