/*
 * Wraps android.util.Log under one fixed tag: error formats its message and logs it with the
 * Throwable at error level, and log prints a formatted message at any priority.
 */
package splitinstall;

import android.util.Log;

/**
 * Writes formatted messages to android.util.Log under one tag.
 */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public final void error(Throwable error, String format, Object... args) {
        Log.e(tag, String.format(format, args), error);
    }

    public final void log(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}
