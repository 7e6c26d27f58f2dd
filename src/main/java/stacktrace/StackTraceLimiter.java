/*
 * Shortens a stack trace to at most maxLength frames. The given filters run in order until the
 * trace fits, and a head-and-tail cut of maxLength frames finishes any trace that is still too
 * long. Traces that are already short enough are returned unchanged.
 */
package stacktrace;

/** A filter that uses a chain of other filters to limit the stack trace length. */
public class StackTraceLimiter implements StackTraceFilter {

  private final int maxLength;
  private final StackTraceFilter[] filters;
  private final HeadTailTrimmer headTailTrimmer;

  public StackTraceLimiter(int maxLength, StackTraceFilter... filters) {
    this.maxLength = maxLength;
    this.filters = filters;
    this.headTailTrimmer = new HeadTailTrimmer(maxLength);
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] elements) {
    if (elements.length <= maxLength) {
      return elements;
    }
    StackTraceElement[] result = elements;
    for (StackTraceFilter filter : filters) {
      if (result.length <= maxLength) {
        break;
      }
      result = filter.trim(result);
    }
    if (result.length > maxLength) {
      result = headTailTrimmer.trim(result);
    }
    return result;
  }
}
