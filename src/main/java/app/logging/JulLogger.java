/*
 * Adapts the BSON diagnostics Logger interface to java.util.logging. Each level method maps to a
 * JUL Level and forwards through logMessage or logWithThrowable. Each isXEnabled check asks the
 * wrapped logger for that same level. The mapping is trace to FINER, debug to FINE, info to INFO,
 * warn to WARNING and error to SEVERE.
 */
package app.logging;

import java.util.logging.Level;

import org.bson.diagnostics.Logger;

/**
 * A simple implementation of a logger that relies on the java.util.logging package.
 */
public class JulLogger implements Logger {
    public final java.util.logging.Logger julLogger;

    public JulLogger(final String name) {
        // getLogger returns the shared JUL logger registered under this name, so instances with
        // equal names share one level and one handler set.
        julLogger = java.util.logging.Logger.getLogger(name);
    }

    public final boolean isLevelEnabled(final Level level) {
        // isLoggable compares against the effective level, which is inherited from the parent
        // logger when none is set here.
        return julLogger.isLoggable(level);
    }

    public final void logMessage(final Level level, final String message) {
        julLogger.log(level, message);
    }

    public void logWithThrowable(final Level level, final String message, final Throwable t) {
        julLogger.log(level, message, t);
    }

    @Override
    public void debug(final String message) {
        logMessage(Level.FINE, message);
    }

    @Override
    public void debug(final String message, final Throwable t) {
        logWithThrowable(Level.FINE, message, t);
    }

    @Override
    public void error(final String message) {
        logMessage(Level.SEVERE, message);
    }

    @Override
    public void error(final String message, final Throwable t) {
        logWithThrowable(Level.SEVERE, message, t);
    }

    @Override
    public String getName() {
        return julLogger.getName();
    }

    @Override
    public void info(final String message) {
        logMessage(Level.INFO, message);
    }

    @Override
    public void info(final String message, final Throwable t) {
        logWithThrowable(Level.INFO, message, t);
    }

    @Override
    public boolean isDebugEnabled() {
        // FINE matches debug(), so this check is true exactly when debug messages would be
        // emitted.
        return isLevelEnabled(Level.FINE);
    }

    @Override
    public boolean isErrorEnabled() {
        return julLogger.isLoggable(Level.SEVERE);
    }

    @Override
    public boolean isInfoEnabled() {
        return julLogger.isLoggable(Level.INFO);
    }

    @Override
    public boolean isTraceEnabled() {
        // Trace uses FINER, so FINEST is never produced by this class.
        return isLevelEnabled(Level.FINER);
    }

    @Override
    public boolean isWarnEnabled() {
        return julLogger.isLoggable(Level.WARNING);
    }

    @Override
    public void trace(final String message) {
        logMessage(Level.FINER, message);
    }

    @Override
    public void trace(final String message, final Throwable t) {
        logWithThrowable(Level.FINER, message, t);
    }

    @Override
    public void warn(final String message) {
        logMessage(Level.WARNING, message);
    }

    @Override
    public void warn(final String message, final Throwable t) {
        logWithThrowable(Level.WARNING, message, t);
    }
}
