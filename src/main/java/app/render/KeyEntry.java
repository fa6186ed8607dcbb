package app.render;

/** A physical key and the logical key that it gives. */
public final class KeyEntry {
    public final long physicalKey;
    public final long logicalKey;

    public KeyEntry(long physicalKey, long logicalKey) {
        this.physicalKey = physicalKey;
        this.logicalKey = logicalKey;
    }
}
