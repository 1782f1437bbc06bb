package solsatro.local;

/**
 * Icon and title of the care notification for one phone mode.
 */
public class NotificationInfo {

    private int iconResourceId;
    private String title;

    public NotificationInfo(int iconResourceId, String title) {
        this.iconResourceId = iconResourceId;
        this.title = title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getTitle() {
        return title;
    }
}
