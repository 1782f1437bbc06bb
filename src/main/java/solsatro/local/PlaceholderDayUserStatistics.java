/*
 * Holds only a description string, set in the constructor and read back unchanged.
 */
package solsatro.local;

public class PlaceholderDayUserStatistics {

    private String description;

    public PlaceholderDayUserStatistics(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
