/*
 * Declares Annotation with a no-argument constructor and a byte constructor, both empty.
 */
package app.chat5;

public class Annotation {
    public Annotation() {
    }

    public Annotation(byte a0) {
    }

}
