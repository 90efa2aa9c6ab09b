package com.criteo.publisher.storage;

import android.util.Log;

/**
 * Reports a failure the storage classes recover from, by logging it.
 */
public class ErrorReporter {

  /**
   * Logs at warn level with the stack trace; the exception is never rethrown.
   */
  public static void report(RuntimeException exception) {
    Log.w("Criteo", exception.getMessage(), exception);
  }
}
