/*
 * Binds a QualifierList and a Qualifier array, then passes each invoked Number as an int index to
 * SignatureEnhancer.getIndexedOrDefault; intValue truncates, so 2.7 becomes index 2.
 */
package prironia;

import kotlin.jvm.functions.Function1;

class GetIndexedOrDefaultFunction implements Function1 {

  private final QualifierList qualifiers;
  private final Qualifier[] qualifierArray;

  public GetIndexedOrDefaultFunction(QualifierList qualifiers, Qualifier[] qualifierArray) {
    this.qualifiers = qualifiers;
    this.qualifierArray = qualifierArray;
  }

  @Override
  public Object invoke(Object o) {
    return SignatureEnhancer.getIndexedOrDefault(this.qualifiers, this.qualifierArray, ((Number) o).intValue());
  }
}
