/*
 * A mutable holder that starts with empty effect, contract and diagnostic lists, plus a stability
 * number that can be set. It also keeps a snapshot of every descriptor name from
 * ContractDescriptor, taken in the constructor, so descriptors added later do not show up in it.
 * The getters return the live lists rather than copies, so callers fill them in place and share
 * that state.
 */
package app.metadata;

import app.descriptor.ContractDescriptor;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("rawtypes")
public final class ContractCollector {

    private int stability;

    private final List effects;

    private final List contracts;

    private final List diagnostics;

    private final List names;

    public ContractCollector(final int stability) {
        this.stability = stability;
        this.effects = (List)(new ArrayList());
        this.contracts = (List)(new ArrayList(0));
        this.diagnostics = (List)(new ArrayList(0));

        // Fetch descriptor names
        Iterable descriptors = (Iterable)ContractDescriptor.INSTANCE.getAll();

        // Presizes to the descriptor count when the iterable is a collection, and to 10 otherwise.
        // Names keep the iteration order, and duplicates are kept.
        ArrayList descriptorNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(descriptors, 10));

        for (Object item : descriptors) {
            ContractDescriptor descriptor = (ContractDescriptor)item;
            String name = descriptor.getName();
            descriptorNames.add(name);
        }

        this.names = (List)descriptorNames;
    }

    public final List getDiagnostics() {
        return this.diagnostics;
    }

    public final List getNames() {
        return this.names;
    }

    public final int getStability() {
        return this.stability;
    }

    public final void setStability(int stability) {
        this.stability = stability;
    }

    public final List getEffects() {
        return this.effects;
    }

    public final List getContracts() {
        return this.contracts;
    }
}
