/*
 * Lazily creates one shared wrapper around the java.util.logging Logger named
 * com.unity3d.mediation.logger, with static helpers mapping SDK levels onto it: debug to fine,
 * verbose to finer, error to severe.
 */
package com.unity3d.mediation.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public class MediationLogger {
    public static MediationLogger instance;

    public static MediationLogger getInstance() {
        if (instance == null) {
            instance = new MediationLogger();
        }

        return instance;
    }

    public Logger logger;

    public MediationLogger() {
        logger = Logger.getLogger("com.unity3d.mediation.logger");
    }

    public static void logInfo(String message) {
        getInstance().logger.info(message);
    }

    public static void logWarning(String message) {
        getInstance().logger.warning(message);
    }

    public static void logDebug(String message) {
        getInstance().logger.fine(message);
    }

    public static void logError(String message, Throwable tr) {
        // A null message becomes empty, so a null message with a throwable logs the stack trace
        // alone.
        String errorMessage = message == null ? "" : message;
        if (tr != null) {
            StringBuilder messageBuilder = new StringBuilder(errorMessage);
            StringWriter writer = new StringWriter();
            PrintWriter tracer = new PrintWriter(writer);
            tr.printStackTrace(tracer);
            tracer.flush();
            // The trace follows the message with no separator: "Load failed" runs straight into
            // the exception's first trace line.
            messageBuilder.append(writer.toString());
            errorMessage = messageBuilder.toString();
        }
        getInstance().logger.severe(errorMessage);
    }

    public static void logVerbose(String message) {
        getInstance().logger.finer(message);
    }
}
