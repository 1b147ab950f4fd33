/*
 * Converts a feature-details GraphQL fragment between a ResponseReader and an immutable Kotlin
 * value, and writes it back out through a ResponseFieldMarshaller. Reading goes through the
 * companion's invoke, which hands nested objects to the GalleryImage and Thumbnail companions. The
 * marshallers write back in the same field order. Each class keeps its own fields array, and both
 * its reader and its writer address entries by index, so the array order must match on both sides.
 * Non-optional values are forced with !!, so a missing value throws instead of producing a partial
 * object.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsFeatureDetails(
  val __typename: String,
  val code: String,
  val description: String?,
  val excluded: Boolean,
  val galleryImage: List<GalleryImage?>,
  val name: String?,
  val thumbnail: Thumbnail?
) {
  /**
   * Every property is written at the same index that invoke reads it from. Nested objects go
   * through their own marshallers, and a null thumbnail is written as a null object.
   */
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeString(fields[1], code)
      writer.writeString(fields[2], description)
      writer.writeBoolean(fields[3], excluded)
      // Each element is written as an object, and a null element passes a null marshaller to
      // writeObject.
      writer.writeList(fields[4], galleryImage) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
      writer.writeString(fields[5], name)
      writer.writeObject(fields[6], thumbnail?.marshaller())
    }
  }

  /**
   * Here alt may be null. Reading throws a NullPointerException from !! if __typename or url is
   * missing.
   */
  data class GalleryImage(
    val __typename: String,
    val alt: String?,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeString(fields[1], alt)
        writer.writeString(fields[2], url)
      }
    }

    companion object {
      /**
       * The arguments are the response name, the field name, no arguments, an optional flag and no
       * conditions. Only alt is marked optional, which matches its nullable property.
       */
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("alt", "alt", null, true, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GalleryImage {
        return reader.run {
          val __typename = readString(fields[0])!!
          val alt = readString(fields[1])
          val url = readString(fields[2])!!
          GalleryImage(
            __typename = __typename,
            alt = alt,
            url = url
          )
        }
      }
    }
  }

  /**
   * Thumbnail has the same shape as GalleryImage but its own descriptors, so editing one leaves
   * the other unchanged.
   */
  data class Thumbnail(
    val __typename: String,
    val alt: String?,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeString(fields[1], alt)
        writer.writeString(fields[2], url)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("alt", "alt", null, true, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Thumbnail {
        return reader.run {
          val __typename = readString(fields[0])!!
          val alt = readString(fields[1])
          val url = readString(fields[2])!!
          Thumbnail(
            __typename = __typename,
            alt = alt,
            url = url
          )
        }
      }
    }
  }

  companion object {
    /**
     * Here galleryImage is a required list, while description, name and thumbnail are optional,
     * which matches the nullable properties.
     */
    private val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("code", "code", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forBoolean("excluded", "excluded", null, false, null),
      ResponseField.forList("galleryImage", "galleryImage", null, false, null),
      ResponseField.forString("name", "name", null, true, null),
      ResponseField.forObject("thumbnail", "thumbnail", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): VdmsFeatureDetails {
      return reader.run {
        val __typename = readString(fields[0])!!
        val code = readString(fields[1])!!
        val description = readString(fields[2])
        val excluded = readBoolean(fields[3])!!
        // Each item is built through GalleryImage's invoke. The trailing !! rejects a missing
        // list, but single items may still be null.
        val galleryImage = readList<GalleryImage>(fields[4]) { reader ->
          reader.readObject<GalleryImage> { reader ->
            VdmsFeatureDetails.GalleryImage(reader)
          }
        }!!
        val name = readString(fields[5])
        // With no !! here, a null thumbnail in the response yields a null property.
        val thumbnail = readObject<VdmsFeatureDetails.Thumbnail>(fields[6]) { reader ->
          VdmsFeatureDetails.Thumbnail(reader)
        }
        VdmsFeatureDetails(
          __typename = __typename,
          code = code,
          description = description,
          excluded = excluded,
          galleryImage = galleryImage,
          name = name,
          thumbnail = thumbnail
        )
      }
    }
  }
}
