// Stand-in for androidx.work.Constraints (WorkManager is served only as an Android archive): the
// conditions a worker waits for. The stand-in WorkManager checks the network type against
// Android's ConnectivityManager before each run.
package androidx.work

import android.net.Uri

class Constraints(
    val requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED,
    private val requiresCharging: Boolean = false,
    private val requiresDeviceIdle: Boolean = false,
    private val requiresBatteryNotLow: Boolean = false,
    private val requiresStorageNotLow: Boolean = false,
    val contentTriggerUpdateDelayMillis: Long = -1L,
    val contentTriggerMaxDelayMillis: Long = -1L,
    val contentUriTriggers: Set<ContentUriTrigger> = emptySet(),
) {
    fun requiresCharging(): Boolean = requiresCharging
    fun requiresDeviceIdle(): Boolean = requiresDeviceIdle
    fun requiresBatteryNotLow(): Boolean = requiresBatteryNotLow
    fun requiresStorageNotLow(): Boolean = requiresStorageNotLow

    class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean)

    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED
        private var batteryNotLow = false

        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { this.networkType = networkType }
        fun setRequiresBatteryNotLow(requiresBatteryNotLow: Boolean): Builder =
            apply { batteryNotLow = requiresBatteryNotLow }

        fun build(): Constraints = Constraints(networkType, requiresBatteryNotLow = batteryNotLow)
    }

    companion object {
        @JvmField
        val NONE = Constraints()
    }
}
