package solsatro.local;

/**
 * List row that names the year of the days below it.
 */
public class YearHeader implements ItemModel {

    private String title;

    public YearHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
