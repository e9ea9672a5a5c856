/*
 * Three variance constants; toString returns the stored presentation text, which is "in", "out",
 * or an empty string for INV.
 */
package typesystem;

import org.jetbrains.annotations.NotNull;

public enum Variance {
    IN("in"),
    OUT("out"),
    /**
     * INV has an empty presentation, so printing it appends nothing to the output.
     */
    INV("");

    private static final nb.a_2 $ENTRIES = nb.b_2.a(values());

    @NotNull
    private final String presentation;

    Variance(String str) {
        this.presentation = str;
    }

    @Override
    @NotNull
    public String toString() {
        return this.presentation;
    }
}
