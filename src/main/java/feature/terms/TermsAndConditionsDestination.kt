/*
 * Serializable navigation destination for the terms screen, with a fixed serial name.
 */
package feature.terms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.feature.terms.TermsAndConditionsDestination")
data object TermsAndConditionsDestination
