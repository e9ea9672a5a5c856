/*
 * A mutable bag of builder state. It holds a level, plus attribute and annotation lists that start
 * empty and are returned live for callers to fill. Config, owner and order are assigned only
 * through their setters.
 */
package app.metadata;

import java.util.ArrayList;
import java.util.List;

public final class DescriptorBuilder {

    private final List attributes = new ArrayList<>(0);

    public final List getAttributes() {
        return attributes;
    }

    private SettingsStore config;

    private DescriptorOwner owner;

    private int level;

    /**
     * A boxed Integer, so it stays null until setOrder is called.
     */
    private Integer order;

    private final List annotations = new ArrayList<>(0);

    public final int getLevel() {
        return level;
    }

    public final List getAnnotations() {
        return annotations;
    }

    public final void setConfig(SettingsStore settingsStore) {
        config = settingsStore;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setOwner(DescriptorOwner owner) {
        this.owner = owner;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }
}
