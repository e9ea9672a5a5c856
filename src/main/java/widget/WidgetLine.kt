/*
 * One widget row of download and upload bytes for a network, summed into total.
 */
package widget

import com.bravodor.feature.datausage.domain.model.ByteSize
import network.NetworkType

data class WidgetLine(
  val type: NetworkType,
  val download: ByteSize,
  val upload: ByteSize,
  val subscriberId: String?,
) {
  val total = download + upload
}
