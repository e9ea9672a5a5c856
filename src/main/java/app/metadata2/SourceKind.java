/*
 * Two kinds, source and binary, with an entries list built once from values().
 */
package app.metadata2;

import nb.a_2;
import nb.b_2;

public enum SourceKind {
	SOURCE,
	BINARY,
	;
	private static final a_2 ENTRIES = b_2.a(values());
}
