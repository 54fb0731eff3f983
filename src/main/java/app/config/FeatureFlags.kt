package app.config

/**
 * Build-wide feature switches (missing in the first commit; written from its callers). A restricted
 * build withholds the contacts actions (AddUserIdSheetContent's UserIdsItem); this build is not
 * restricted.
 */
object FeatureFlags {
    @JvmStatic
    fun isRestricted(): Boolean = false
}
