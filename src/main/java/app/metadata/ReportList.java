/*
 * Wraps one list, presized for one item and returned live.
 */
package app.metadata;

import java.util.ArrayList;
import java.util.List;

public final class ReportList {

    private final List items = new ArrayList<>(1);

    public final List getItems() {
        return this.items;
    }
}
