package unnamed;

/** A party member's number in the party list (1 the first row), shown before the name. */
public class Key {
    public int value;
    public Key() {}
    public Key(int value) {
        this.value = value;
    }
    /**
     * Negative, zero or positive as value is below, equal to or above p0.
     */
    public int compareTo(int p0) { return value - p0; }
    public String toString() { return String.valueOf(value); }
}
