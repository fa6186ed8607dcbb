/*
 * A HashMap from Long keys to Long values, with optional initial capacity.
 */
package collection;

import java.util.HashMap;

public final class LongMap extends HashMap<Long, Long> {
    public LongMap() {
    }

    public LongMap(int initialCapacity) {
        super(initialCapacity);
    }
}
