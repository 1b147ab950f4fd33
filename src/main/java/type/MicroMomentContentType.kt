/*
 * Maps each content kind to the identical raw string it serializes as.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class MicroMomentContentType(override val rawValue: String) : EnumValue {
  ARTICLE("ARTICLE"),
  GALLERY("GALLERY"),
  UNKNOWN__("UNKNOWN__");

  companion object
}
