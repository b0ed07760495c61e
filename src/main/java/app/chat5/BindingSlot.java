package app.chat5;

/** Binding paired with a time value. */
public final class BindingSlot {
    /**
     * These are public mutable fields, and nothing in this class copies or checks them.
     */
    public MathUtil2 binding;
    public long time;
}
