package com.zaldavia.android

import androidx.compose.runtime.staticCompositionLocalOf
import com.zaldavia.android.billing.BillingService

/** The billing service the Pro screens read their state from. */
val LocalBillingService = staticCompositionLocalOf { BillingService() }
