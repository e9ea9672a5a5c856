/*
 * Wraps a package or class proto with the resolver, type table and source needed to read it, and
 * gives each variant's enclosing package name.
 */
package deserialization.metadata

sealed class ProtoContainer(
	val nameResolver: hc.d_2,
	val typeTable: hc.h_2,
	val source: Hb.g0_2?,
) {
	abstract val packageFqName: kc.c_2
	override fun toString() = javaClass.simpleName + ": " + packageFqName

	class PackageContainer(
		private val fqName: kc.c_2,
		nameResolver: hc.d_2,
		typeTable: hc.h_2,
		source: Hb.g0_2?,
	) : ProtoContainer(nameResolver, typeTable, source) {
		override val packageFqName: kc.c_2
			get() = fqName
	}

	class ClassContainer(
		val classProto: fc.c_2,
		nameResolver: hc.d_2,
		typeTable: hc.h_2,
		source: Hb.g0_2?,
		val outerClass: ClassContainer?,
	) : ProtoContainer(nameResolver, typeTable, source) {
		val classId: kc.b_2 = nameResolver.getClassId(classProto.S0())
		/**
		 * Kind, inner and companion flags are all decoded from the same flags value, and kind
		 * falls back to CLASS when decoding gives null.
		 */
		val kind: fc.c_2.c_3 = hc.b_2.f.d(classProto.R0()) ?: fc.c_2.c_3.CLASS
		val isInner: Boolean = hc.b_2.g.d(classProto.R0())
		private val isCompanion: Boolean = hc.b_2.h.d(classProto.R0())

		/**
		 * Taken from the class id.
		 */
		override val packageFqName: kc.c_2
			get() = classId.a()
	}
}
