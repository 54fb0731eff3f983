// Stand-in for the enums of androidx.work (WorkManager is served only as an Android archive):
// BackoffPolicy, NetworkType, ExistingPeriodicWorkPolicy and OutOfQuotaPolicy, with the library's constants.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED }

enum class ExistingPeriodicWorkPolicy { REPLACE, KEEP, UPDATE, CANCEL_AND_REENQUEUE }

enum class OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }
