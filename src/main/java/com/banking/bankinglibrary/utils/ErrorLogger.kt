/*
 * Writes debug-level log entries, stack trace included, under the ErrorLogger tag.
 */
package com.banking.bankinglibrary.utils

import android.util.Log

/** Logs errors that the app recovers from. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    fun d(throwable: Throwable, message: String) {
        Log.d(TAG, message, throwable)
    }
}
