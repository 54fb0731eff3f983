package app.keydetail

/**
 * Order of the keyring list, stored by name in pref `keyring_sort_mode`: the user's drag order,
 * or by display name ascending or descending (see [KeyEntityComparator]).
 */
enum class SortMode {
    MANUAL,
    ALPHA_ASC,
    ALPHA_DESC,
}
