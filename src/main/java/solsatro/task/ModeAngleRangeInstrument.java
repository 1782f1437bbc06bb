/*
 * Yes/no range check that each timer task polls on every tick.
 */
package solsatro.task;

public interface ModeAngleRangeInstrument {
    boolean isWithin();
}
