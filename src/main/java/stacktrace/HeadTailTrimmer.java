package stacktrace;

/** Cuts a stack trace to show the head and the tail of the original. */
public class HeadTailTrimmer implements StackTraceFilter {
  private final int maxFrames;

  public HeadTailTrimmer(int maxFrames) {
    this.maxFrames = maxFrames;
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] elements) {
    int length = elements.length;
    int trimmedLength = maxFrames;
    if (length <= trimmedLength) {
      return elements;
    }
    /* If maxFrames is not divisible by 2, tailLength will be half of that rounded down. */
    int tailLength = trimmedLength / 2;
    // The head takes the extra frame for odd sizes: maxFrames 5 keeps the first 3 and the last 2
    // frames.
    int headLength = trimmedLength - tailLength;
    StackTraceElement[] result = new StackTraceElement[trimmedLength];
    System.arraycopy(elements, 0, result, 0, headLength);
    System.arraycopy(elements, elements.length - tailLength, result, headLength, tailLength);
    return result;
  }
}
