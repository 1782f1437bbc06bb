/*
 * Three phone positions, each carrying a lowercase name that toString returns.
 */
package solsatro.local;

public enum PhoneMode {

    VERTICAL("vertical"),
    HORIZONTAL("horizontal"),
    DESK("desk");

    private String name;

    PhoneMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Maps an ordinal to its constant: 0 VERTICAL, 1 HORIZONTAL, 2 DESK; any other index, negative
     * included, falls back to VERTICAL.
     */
    public static PhoneMode get(int index) {
        for (PhoneMode mode : PhoneMode.values()) {
            if (mode.ordinal() == index) {
                return mode;
            }
        }
        return VERTICAL;
    }
}
