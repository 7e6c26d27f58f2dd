package stacktrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes repeated sections from the stack trace. Can be used to remove repeated loops from
 * recursive calls.
 */
public class RepeatRemover implements StackTraceFilter {
  private final int limit;

  /**
   * Creates {@code RepeatRemover} using the specified repetition limit.
   *
   * @param limit The number of section repetitions in the original stack trace to keep. Can be
   *              0 or less, which means all repetitions will be removed.
   */
  public RepeatRemover(int limit) {
    this.limit = limit;
  }

  /**
   * True when the frames from sectionStart up to repeatStart appear again right after, e.g. A B A
   * B with 0 and 2; false if that copy would run past the end.
   */
  private static boolean isRepeat(StackTraceElement[] elements, int sectionStart, int repeatStart) {
    int sectionLength = repeatStart - sectionStart;
    if (repeatStart + sectionLength > elements.length) {
      return false;
    }
    for (int i = 0; i < sectionLength; i++) {
      if (!elements[sectionStart + i].equals(elements[repeatStart + i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Keeps a repeated section at most repetitionsLimit times in a row, counting the first
   * occurrence; a limit of 1, 0 or below keeps only the first. With limit 2, A B A B A B C becomes
   * A B A B C.
   */
  private static StackTraceElement[] removeRepeats(
      StackTraceElement[] elements, int repetitionsLimit) {
    Map<StackTraceElement, Integer> positions = new HashMap<>();
    StackTraceElement[] result = new StackTraceElement[elements.length];
    int resultCount = 0;
    int repeatCount = 1;
    for (int i = 0; i < elements.length; i++) {
      StackTraceElement element = elements[i];
      Integer searchStart = positions.get(element);
      // Record the position where this element was seen, before any skip ahead
      positions.put(element, i);
      if (searchStart != null && isRepeat(elements, searchStart, i)) {
        int sectionLength = i - searchStart;
        if (repeatCount < repetitionsLimit) {
          System.arraycopy(elements, i, result, resultCount, sectionLength);
          resultCount += sectionLength;
          repeatCount++;
        }
        // Jumps over the rest of the matched copy; the loop's own increment lands on the frame
        // after it.
        i += sectionLength - 1;
      } else {
        result[resultCount] = elements[i];
        resultCount++;
        // Any non-repeating frame restarts the run count.
        repeatCount = 1;
      }
    }
    StackTraceElement[] trimmedResult = new StackTraceElement[resultCount];
    System.arraycopy(result, 0, trimmedResult, 0, resultCount);
    return trimmedResult;
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] elements) {
    StackTraceElement[] trimmed = removeRepeats(elements, limit);
    // The original array itself is returned when nothing was removed.
    return trimmed.length < elements.length ? trimmed : elements;
  }
}
