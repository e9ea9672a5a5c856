/*
 * Holds a depth that can be set and an entries list that starts empty. getEntries returns that
 * same list, so callers add to it directly.
 */
package app.metadata;

import java.util.ArrayList;
import java.util.List;

public final class Counter {

    private int depth;

    private final List entries;

    public Counter(final int depth) {
        super();
        this.depth = depth;
        this.entries = (List)(new ArrayList(0));
    }

    public final List getEntries() {
        return this.entries;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }
}
