package app.heatmap;

/**
 * The six heatmap level colours in one place: level 0 marks no signal, level 1 is the best
 * value (green) and level 5 the worst (red); levels 1, 3 and 5 are the three-colour palette.
 */
public class ColorIndex {

    /**
     * The array index is the level, so reordering entries changes which level gets which colour.
     */
    private static final int[] LEVEL_COLORS = {
            0xFF9E9E9E, // 0: no signal
            0xFF43A047, // 1: reevgreen
            0xFF9CCC65, // 2
            0xFFFDD835, // 3: reevyellow
            0xFFFB8C00, // 4
            0xFFE53935  // 5: reevred
    };

    /** The ARGB colour of a level 0..5. */
    public static int colorForLevel(int level) {
        // There is no bounds check, so a level outside 0..5 throws ArrayIndexOutOfBoundsException.
        return LEVEL_COLORS[level];
    }
}
