/*
 * Static wrappers that each make one call on a NotificationChannel, NotificationManager,
 * StrictMode builder, AppWidgetManager or java.nio.file API, passing the arguments straight
 * through. They share no state, so they can be called in any order. Several fix constant values:
 * the channel id "fcm_fallback_notification_channel", the channel description, and the owner-only
 * "rw-------" permission set. The channel methods configure a caller-supplied channel, which d or
 * y can build.
 */
package com.google.common.io;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public abstract class Api26Calls {
    public static void A(NotificationChannel notificationChannel) {
        notificationChannel.canShowBadge();
    }

    public static void B(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void C(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-65536);
    }

    public static void D(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    /**
     * Looks up the same fixed channel id that d builds with, so a channel made by d and then
     * registered can be found here.
     */
    public static NotificationChannel c(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel d(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    /**
     * The null prefix leaves the whole directory name to the file system; the attributes, such as
     * q's permissions, are applied at creation.
     */
    public static Path f(Path path, FileAttribute[] attributes) throws IOException {
        return java.nio.file.Files.createTempDirectory(path, null, attributes);
    }

    /**
     * Owner read and write only, with no access for group or others.
     */
    public static Set q() {
        return PosixFilePermissions.fromString("rw-------");
    }

    public static void s(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Firebase Cloud Messaging");
    }

    public static void u(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * Null extras and a null callback are passed, so no confirmation callback is set up; the
     * platform's boolean result is returned unchanged.
     */
    public static boolean requestPinAppWidget(AppWidgetManager appWidgetManager, ComponentName componentName) {
        return appWidgetManager.requestPinAppWidget(componentName, null, null);
    }

    /**
     * Unlike d, the caller supplies the id here and the display name is fixed as "FCM".
     */
    public static NotificationChannel y(String channelId) {
        return new NotificationChannel(channelId, "FCM", 3);
    }

    public static void z(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }
}
