/*
 * Indexes a proto's class entries by class id through the name resolver, and builds class data for
 * a requested id when asked.
 */
package deserialization.metadata

class ClassDataFinder(
	proto: fc.n_2,
	nameResolver: hc.d_2,
	private val metadataVersion: hc.a_2,
	private val classSource: (kc.b_2) -> Hb.g0_2,
) : wc.j_2 {
	private val nameResolver = nameResolver
	private val classDataProvider = proto.O().associateBy {
		nameResolver.getClassId(it.S0())
	}

	/**
	 * Unknown ids give null, and classSource runs only for ids that are found.
	 */
	override fun a(classId: kc.b_2): wc.i_2? = classDataProvider[classId]?.let {
		wc.i_2(nameResolver, it, metadataVersion, classSource(classId))
	}

	fun getClassIds(): Collection<kc.b_2> = classDataProvider.keys
}
