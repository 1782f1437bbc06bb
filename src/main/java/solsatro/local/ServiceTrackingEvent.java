/*
 * Groups four enums of event labels: categories, actions, page names and titles. Each constant
 * carries a lowercase string that getName returns. PAGE_NAME can also look up that string by
 * position.
 */
package solsatro.local;

public class ServiceTrackingEvent {

    public enum CATEGORY {
        MAIN("main"),
        SETTINGS("settings");

        String name;

        CATEGORY(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ACTION {
        SHARE("share"),
        START("start"),
        BACKGROUND("background"),
        ANGLE("angle"),
        INTERVAL("interval");

        String name;

        ACTION(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum PAGE_NAME {

        TODAY("today"),
        STATISTICS("statistics");

        String name;

        PAGE_NAME(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Maps an ordinal to its name: 0 gives "today", 1 gives "statistics", and any other index
         * gives null, which callers must handle.
         */
        public static String getName(int index) {
            for (PAGE_NAME fragment : PAGE_NAME.values()) {
                if (fragment.ordinal() == index) {
                    return fragment.getName();
                }
            }
            return null;
        }
    }

    public enum TITLE_NAME {
        SWIPE_GUIDE("swipe_guide"),
        SETTINGS("settings");

        String name;

        TITLE_NAME(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
