/*
 * Runnable that starts the stored Intent from the stored Context when run, so an activity launch
 * can be deferred.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // From a Context that is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK on the
        // intent.
        context.startActivity(intent);
    }
}
