package com.zaldavia.android.crypto.pqc

/** A one-argument selector the keyring sort comparators apply to each entry (a text or a flag). */
fun interface BooleanPredicate {
    operator fun invoke(item: Any?): Any?
}
