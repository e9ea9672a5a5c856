/*
 * Exposes a scope's references, declarations and symbols as three lists.
 */
package app.metadata;

import java.util.List;

public interface ScopeContents {

    List getReferences();

    List getDeclarations();

    List getSymbols();
}
