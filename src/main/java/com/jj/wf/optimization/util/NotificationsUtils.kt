package com.jj.wf.optimization.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The platform's notification state for this app.
 */
object NotificationsUtils {

    /** The app-wide notification switch. */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.areNotificationsEnabled()
    }

    /**
     * Whether the channel may show notifications: false when the user has blocked it. A channel
     * the app has not created yet is not blocked.
     */
    @JvmStatic
    fun checkNotificationsChannelEnabled(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channelId) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
