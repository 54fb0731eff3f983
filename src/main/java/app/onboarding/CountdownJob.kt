package app.onboarding

import app.adapter.c1_2
import android.content.Context
import app.keyring.DorlelorStore
import kotlinx.coroutines.delay

/** Settings coroutines: the countdown timer and the armor comment toggle. */
internal class CountdownJob {
	// region Internal Functions

	internal suspend fun countdown(isActive: Boolean, count: c1_2<Int>) {
		// Starts at five and, only while active, ticks down once per second
		count.value = 5
		// The reset to five happens even when inactive. Active runs reach zero after five
		// one-second delays, about five seconds.
		if (!isActive) return
		while (count.value > 0) {
			delay(1000L)
			count.value = count.value - 1
		}
	}

	suspend fun setArmorCommentInclude(context: Context, enabled: Boolean) {
		DorlelorStore.database(context).setArmorCommentInclude(enabled)
	}

	// endregion Internal Functions
}
