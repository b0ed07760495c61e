/*
 * Offers a compareTo against an int that yields 0 for every argument.
 */
package unnamed;

public class OwnerName {
    public OwnerName() {}
    public int compareTo(int p0) { return 0; }
}
