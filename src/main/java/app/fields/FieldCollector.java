/*
 * Flattens a tree of field references into a list of fields, depth-first. Leaf references add one
 * field, and group references recurse into each typed child. Wrapper references recurse into one
 * inner reference. A composite recurses into its own inner reference before its children, so
 * fields come out in that order. A reference of any unrecognised kind throws
 * NoWhenBranchMatchedException.
 */
package app.fields;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class FieldCollector {

	public static final List getFields(FieldReference config) {
		return collectFieldsList(config);
	}

	private static final List collectFieldsList(FieldReference config) {
		List list = CollectionsKt.c();
		collectFieldsInto(list, config);
		return CollectionsKt.a(list);
	}

	private static final void collectFieldsInto(List fields, FieldReference reference) {
		if (reference instanceof bd.f_2) {
			fields.add(((bd.f_2) reference).c());
		} else if (reference instanceof bd.i_2) {
			Iterator i = ((bd.i_2) reference).c().iterator();
			while (i.hasNext()) {
				collectFieldsInto(fields, (TypedFieldReference) i.next());
			}
		} else if (reference instanceof bd.k_2) {
			/* contributes no fields */
		} else if (reference instanceof app.fields.B_2) {
			collectFieldsInto(fields, ((app.fields.B_2) reference).f());
		} else if (reference instanceof bd.d_2) {
			bd.d_2 composite = (bd.d_2) reference;
			// For a composite whose inner reference yields A and whose children yield B then C,
			// the list reads A, B, C.
			collectFieldsInto(fields, composite.d());
			Iterator i = composite.c().iterator();
			while (i.hasNext()) {
				collectFieldsInto(fields, (FieldReference) i.next());
			}
		} else if (reference instanceof bd.v_2) {
			collectFieldsInto(fields, ((bd.v_2) reference).d());
		} else {
			throw new NoWhenBranchMatchedException();
		}
	}
}
