package stacktrace;

/** Shortens a stack trace; the filters of this package are chained by StackTraceLimiter. */
public interface StackTraceFilter {

  StackTraceElement[] trim(StackTraceElement[] elements);
}
