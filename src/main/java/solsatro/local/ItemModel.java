/*
 * Empty marker interface, implemented by DayUserStatistics.
 */
package solsatro.local;

public interface ItemModel {
}
