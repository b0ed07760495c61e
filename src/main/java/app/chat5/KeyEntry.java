package app.chat5;

/** Key entry with a key code, modifiers, an extra value and a repeat count. */
public final class KeyEntry {
        public short modifiers;
        public int keyCode;
        public short extra;
        public byte repeat;
        public KeyEntry() {}
        /**
         * extra and repeat are narrowed by casting, so a repeat of 300 is stored as 44.
         */
        public KeyEntry(short modifiers, int keyCode, int extra, int repeat) {
            this.modifiers = modifiers;
            this.keyCode = keyCode;
            this.extra = (short)extra;
            this.repeat = (byte)repeat;
        }
}
