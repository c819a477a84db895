/*
 * Keeps a process-wide request-code counter that survives restarts by storing it in the default
 * shared preferences under "last_request_code". Loading seeds the counter once, from the stored
 * value or, when nothing is stored, from the clock. Saving writes it only when it differs from the
 * value last saved. Zero stands for "unset" throughout.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeGenerator {

    private static final AtomicInteger requestCode   = new AtomicInteger(0);
    private static int                 lastSavedCode = 0;

    public static void loadRequestCode(Context context) {
        // Seeds only while the counter is still 0, so repeated calls keep the current value.
        if (requestCode.get() == 0) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                int lastCode = prefs.getInt("last_request_code", 0);
                if (lastCode != 0) {
                    requestCode.set(lastCode);
                } else {
                    // Keeps the low 32 bits of the millis, so 0x18F12345678 becomes 0x12345678.
                    // The result can be negative.
                    lastCode = (int) (System.currentTimeMillis() & 0xffffffffL);
                    requestCode.set(lastCode);
                }
            }
        }
    }

    public static void saveRequestCode(Context context) {
        if (requestCode.get() != lastSavedCode) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                // A counter of 0 is bumped to 1 so that 0 is never stored, because loading treats
                // a stored 0 as nothing stored.
                if (requestCode.get() == 0) {
                    requestCode.incrementAndGet();
                }
                prefs.edit().putInt("last_request_code", requestCode.get()).apply();
                lastSavedCode = requestCode.get();
            }
        }
    }

}
