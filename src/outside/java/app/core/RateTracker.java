/*
 * Tracks timing values and counters, and compares two durations: ratio divides elapsedNanos by
 * totalTime through DurationMath, and elapsedBetween turns the gap between two Dates into a
 * duration through SharedUtils. The constructor zeroes the duration fields and the long counters
 * and starts an empty insertion-ordered set.
 */
package app.core;

import java.util.Date;
import java.util.LinkedHashSet;

import app.util2.SharedUtils;
import deferred.ExpressionCompiler;
import functions.LazyMessage;

public final class RateTracker {
    public final LazyMessage lazyMessage;
    public EvaluationScope scope;
    public long elapsedNanos;
    public long totalTime;

    public int countD;
    public int countE;
    public int countF;
    public int countG;

    /**
     * Insertion-ordered, so iteration follows the order in which entries were added.
     */
    public final LinkedHashSet entries;
    public long windowStart;
    public long countA;
    public long countB;
    public long countC;
    public Date startDate;
    public Date endDate;
    public Double scale;

    public RateTracker(ExpressionCompiler compiler, LazyMessage message) {
        lazyMessage = message;
        // Reading this field makes sure the duration helpers are initialized.
        int unit = durations.DurationMath.CLASS_INIT;
        elapsedNanos = 0L;
        entries = new LinkedHashSet();
        windowStart = 0L;
        totalTime = 0L;
        countA = 0L;
        countB = 0L;
        countC = 0L;
    }

    /**
     * Subtracts start from end in milliseconds, so an end before start gives a negative duration,
     * and a null Date throws NullPointerException.
     */
    public static long elapsedBetween(Date start, Date end) {
        return SharedUtils.durationOfLong(end.getTime() - start.getTime(), durations.TimeUnitHolder.MILLISECONDS);
    }

    /**
     * Divides elapsedNanos by totalTime after both are converted to the larger of their two units,
     * so 30 s over 120 s gives 0.25. A totalTime that does not compare above zero returns 1.0 and
     * never reaches the division.
     */
    public final double ratio() {
        long total = totalTime;
        int unit = durations.DurationMath.CLASS_INIT;
        if (durations.DurationMath.compare(total, 0L) > 0) {
            long elapsed = elapsedNanos;
            long windowTotal = totalTime;
            // Both durations are converted to the larger of their units before dividing.
            durations.TimeUnitHolder timeUnit = (durations.TimeUnitHolder) comparisons.TimeUnitResolver.maxOf(durations.DurationMath.unitOf(elapsed), durations.DurationMath.unitOf(windowTotal));
            return durations.DurationMath.toDouble(elapsed, timeUnit) / durations.DurationMath.toDouble(windowTotal, timeUnit);
        }
        return 1.0;
    }
}
