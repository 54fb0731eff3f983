/*
 * The service refuses binding; it is driven by start and stop. Each start command other than
 * ACTION_STOP creates the low-importance channel and puts the service in the foreground with one
 * ongoing notification. START_NOT_STICKY keeps the system from restarting the service once its
 * process is killed.
 */
package com.zaldavia.android.provider

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.zaldavia.android.R

/**
 * Foreground service that keeps the `:remote_api` process, and with it the passphrases the API
 * holds in memory, alive while a caller works. Stopping it (or ACTION_STOP) lets the process go.
 */
class PassphraseHoldService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // ACTION_STOP lets a start intent end the service and remove the notification.
        if (intent?.action == ACTION_STOP) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        val manager = getSystemService(NotificationManager::class.java)!!
        // Creating a channel that already exists does not fail, so it is safe to repeat this on
        // every start.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
        // This must follow startForegroundService promptly, or the system stops the app.
        startForeground(NOTIFICATION_ID, notification)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_STOP = "com.zaldavia.android.provider.action.STOP_PASSPHRASE_HOLD"
        private const val CHANNEL_ID = "passphrase_hold"
        /**
         * A fixed id means repeated starts update the same notification.
         */
        private const val NOTIFICATION_ID = 4711

        @JvmStatic
        fun start(context: Context) {
            // A foreground start is needed so the service can run while the app is not in the
            // foreground.
            context.startForegroundService(Intent(context, PassphraseHoldService::class.java))
        }

        @JvmStatic
        fun stop(context: Context) {
            // Stopping the service also removes its foreground notification.
            context.stopService(Intent(context, PassphraseHoldService::class.java))
        }
    }
}
