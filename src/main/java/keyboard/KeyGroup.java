package keyboard;

import app.render.KeyEntry;

/** A modifier's meta-state mask and the keys that set it. */
public final class KeyGroup {
    public final int mask;
    public final KeyEntry[] keys;

    public KeyGroup(int mask, KeyEntry[] keys) {
        this.mask = mask;
        this.keys = keys;
    }
}
