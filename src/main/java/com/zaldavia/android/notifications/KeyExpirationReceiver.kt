/*
 * Turns one expiry alarm into a single notification per key. The intent is filtered by action and
 * must carry a fingerprint. The wording is chosen from the days-before count, and the
 * fingerprint's hash serves as both the notification id and the pending-intent request code.
 */
package com.zaldavia.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaldavia.android.R

/**
 * Receives the key-expiration alarms that app.expiration.KeyExpirationScheduler sets (30, 7 and
 * 1 days before a key expires, and on the day) and posts the reminder on the
 * "zaldavia_key_expiration" channel; tapping it opens the app.
 */
class KeyExpirationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ACTION_KEY_EXPIRING) return
        // Without a fingerprint nothing is posted. A missing display name falls back to the
        // fingerprint.
        val fingerprint = intent.getStringExtra(EXTRA_FINGERPRINT) ?: return
        val name = intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: fingerprint
        // A missing extra reads as 0, which gives the "today" wording.
        val daysBefore = intent.getIntExtra(EXTRA_DAYS_BEFORE, 0)
        val text = if (daysBefore == 0) {
            context.getString(R.string.key_expiration_notif_body_today, name)
        } else {
            // daysBefore both picks the plural form and fills the number; for example, 7 selects
            // the form for 7 and prints 7.
            context.resources.getQuantityString(R.plurals.key_expiration_notif_body_days, daysBefore, name, daysBefore)
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // One notification per key: a later reminder replaces the earlier one.
        val notifId = fingerprint.hashCode()
        val builder = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(context.getString(R.string.key_expiration_notif_title))
            .setContentText(text)
            .setStyle(Notification.BigTextStyle().bigText(text))
            .setAutoCancel(true)
        // With no launch intent the notification is still posted, but tapping it does nothing.
        if (open != null) {
            // Using notifId as the request code keeps each key's PendingIntent separate, and
            // FLAG_UPDATE_CURRENT refreshes the existing one.
            builder.setContentIntent(
                PendingIntent.getActivity(context, notifId, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            )
        }
        try {
            // A null manager means nothing is posted.
            context.getSystemService(NotificationManager::class.java)?.notify(notifId, builder.build())
        } catch (_: SecurityException) {
            // Posting not permitted; skip
        }
    }

    companion object {
        /**
         * These strings must match the alarm intents exactly, or onReceive returns early.
         */
        const val ACTION_KEY_EXPIRING = "com.zaldavia.android.action.KEY_EXPIRING"
        const val EXTRA_FINGERPRINT = "com.zaldavia.android.extra.FINGERPRINT"
        const val EXTRA_DISPLAY_NAME = "com.zaldavia.android.extra.DISPLAY_NAME"
        const val EXTRA_DAYS_BEFORE = "com.zaldavia.android.extra.DAYS_BEFORE"
        /**
         * This receiver does not create the channel, so it must already exist before a reminder
         * can appear.
         */
        const val CHANNEL_ID = "zaldavia_key_expiration"
    }
}
