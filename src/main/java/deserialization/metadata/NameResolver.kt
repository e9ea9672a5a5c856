/*
 * Extensions that turn string-table indices into class ids and names.
 */
package deserialization.metadata

fun hc.d_2.getClassId(index: Int): kc.b_2 = kc.b_2.d.a(a(index), b(index))

fun hc.d_2.getNameAt(index: Int): kc.f_2 = kc.f_2.i(getString(index))
