package com.google.android.gms.ads.internal.util;

/**
 * A library-internal helper that ReminderNotificationReceiver calls, with no arguments and no
 * result, before it creates its channel. It has no public counterpart and adds nothing to the
 * channel, so it is declared by name only.
 */
public final class a_2 {

    private a_2() {
    }

    public static void o() {
    }
}
