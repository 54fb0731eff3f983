// Stand-in for the app's Play Billing service (Google Play Billing can't be had here). It always
// answers unpaid: no purchase is ever found and a local grant is refused. Only a test's own call
// (setStateForTest) changes its state.
package com.zaldavia.android.billing

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BillingState(private val pro: Boolean) {
    fun isPro(): Boolean = pro
}

class BillingService {
    private val mutableState = MutableStateFlow(BillingState(false))
    val state: StateFlow<BillingState> = mutableState

    /** A grant without a purchase: refused. */
    fun grantLocalPro(): Boolean = false

    fun setStateForTest(state: BillingState) {
        mutableState.value = state
    }
}
