/*
 * Shows a long toast describing a crash from its own thread, using the context held by the
 * CrashHandler.
 */
package com.mibelix.fakegps;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler handler;
    final boolean isOutOfMemory;
    final String stackTrace;

    CrashToastThread(CrashHandler handler, boolean isOutOfMemory, String stackTrace) {
        this.handler = handler;
        this.isOutOfMemory = isOutOfMemory;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        String message;

        if (isOutOfMemory) {
            StringBuilder sb = new StringBuilder();
            sb.append(handler.context.getText(R.string.out_of_memory));
            sb.append("\n");
            // For out-of-memory errors the trace is shown only in debug mode; the other branch is
            // reached only in debug mode, so it always includes the trace.
            sb.append(AppConfig.DebugMode.enabled ? stackTrace : "");
            message = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(handler.context.getText(R.string.exit_throwable));
            sb.append("\n");
            sb.append(stackTrace);
            message = sb.toString();
        }
        // A plain thread has no Looper; prepare lets the Toast be created here, and loop keeps the
        // thread running so the toast can show until the process exits.
        Looper.prepare();
        Toast.makeText(handler.context,
                message,
                Toast.LENGTH_LONG)
                .show();
        Looper.loop();
    }
}
