/*
 * Converts one GraphQL response object for a car model to and from an immutable Kotlin value. Each
 * class's companion `invoke` reads its fields from a ResponseReader, and its `marshaller()` writes
 * the same fields back through a writer. Every class keeps a private `fields` array that both
 * directions index by position, so reading and writing agree only while those indexes match.
 * Nested objects are built by calling into their own `invoke`. DefaultConfiguration and Theme pass
 * their own reader to a Fragments class, which builds a CarConfigurationDetails from that same
 * object.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Only tagline and themes may be null, matching the nullable flags in `fields`. A non-null themes
 * list never holds null items, because invoke rejects them.
 */
data class CarModelDetails(
  val __typename: String,
  val id: String,
  val title: String,
  val tagline: String?,
  val boostTag: BoostTag,
  val headerImageInEnvironmentAsset: HeaderImageInEnvironmentAsset,
  val defaultConfiguration: DefaultConfiguration,
  val themes: List<Theme>?
) {
  /**
   * Writes fields in the order of `fields` and nests each child object's own marshaller. A null
   * tagline or themes is passed to the writer as null.
   */
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
      writer.writeString(fields[2], title)
      writer.writeString(fields[3], tagline)
      writer.writeObject(fields[4], boostTag.marshaller())
      writer.writeObject(fields[5], headerImageInEnvironmentAsset.marshaller())
      writer.writeObject(fields[6], defaultConfiguration.marshaller())
      // Because of the safe call, a null list skips the loop. Otherwise each theme is written as
      // one object in list order.
      writer.writeList(fields[7], themes) { value, listItemWriter ->
        value?.forEach { theme -> listItemWriter.writeObject(theme?.marshaller()) }
      }
    }
  }

  companion object {
    /**
     * Each factory takes response name, field name, arguments, an optional flag, and conditions;
     * forCustomType adds the scalar type before conditions. marshaller() and invoke() both address
     * these entries by index.
     */
    private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("tagline", "tagline", null, true, null),
        ResponseField.forObject("boostTag", "boostTag", null, false, null),
        ResponseField.forObject("headerImageInEnvironmentAsset", "headerImageInEnvironmentAsset", null,
            false, null),
        ResponseField.forObject("defaultConfiguration", "defaultConfiguration", null, false, null),
        ResponseField.forList("themes", "themes", null, true, null)
    )

    /**
     * Each `!!` turns a missing or null required field into a NullPointerException, so no
     * partially filled object is ever returned.
     */
    operator fun invoke(reader: ResponseReader): CarModelDetails = reader.run {
      val __typename = readString(fields[0])!!
      val id = readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
      val title = readString(fields[2])!!
      val tagline = readString(fields[3])
      val boostTag = readObject<BoostTag>(fields[4]) { reader ->
        BoostTag(reader)
      }!!
      val headerImageInEnvironmentAsset = readObject<HeaderImageInEnvironmentAsset>(fields[5]) {
          reader ->
        HeaderImageInEnvironmentAsset(reader)
      }!!
      val defaultConfiguration = readObject<DefaultConfiguration>(fields[6]) { reader ->
        DefaultConfiguration(reader)
      }!!
      // Each element is read as a nested Theme object. `map { it!! }` throws on any null element,
      // so a list like [theme, null] fails, while a null list stays null.
      val themes = readList<Theme>(fields[7]) { reader ->
        reader.readObject<Theme> { reader ->
          Theme(reader)
        }
      }?.map { it!! }
      return CarModelDetails(
          __typename = __typename,
          id = id,
          title = title,
          tagline = tagline,
          boostTag = boostTag,
          headerImageInEnvironmentAsset = headerImageInEnvironmentAsset,
          defaultConfiguration = defaultConfiguration,
          themes = themes
      )
    }
  }

  /**
   * Built by readObject in the parent's invoke from the nested boostTag object. All three
   * properties are required.
   */
  data class BoostTag(
    val __typename: String,
    val id: String,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
        writer.writeString(fields[2], name)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * The `!!` on each read means a missing name or id throws, which also aborts the enclosing
       * CarModelDetails read.
       */
      operator fun invoke(reader: ResponseReader): BoostTag = reader.run {
        val __typename = readString(fields[0])!!
        val id = readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val name = readString(fields[2])!!
        return BoostTag(
            __typename = __typename,
            id = id,
            name = name
        )
      }
    }
  }

  /**
   * Holds the header image's mimeType and url as plain strings. invoke throws unless all three
   * fields are present.
   */
  data class HeaderImageInEnvironmentAsset(
    val __typename: String,
    val mimeType: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeString(fields[1], mimeType)
        writer.writeString(fields[2], url)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("mimeType", "mimeType", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): HeaderImageInEnvironmentAsset = reader.run {
        val __typename = readString(fields[0])!!
        val mimeType = readString(fields[1])!!
        val url = readString(fields[2])!!
        return HeaderImageInEnvironmentAsset(
            __typename = __typename,
            mimeType = mimeType,
            url = url
        )
      }
    }
  }

  data class DefaultConfiguration(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        // Fragment fields go into the same writer as __typename, so they land in this object
        // rather than a nested one.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): DefaultConfiguration = reader.run {
        val __typename = readString(fields[0])!!
        // Fragments reads from this same reader, not a child reader, because the fragment's fields
        // sit alongside __typename in this object.
        val fragments = Fragments(reader)
        return DefaultConfiguration(
            __typename = __typename,
            fragments = fragments
        )
      }
    }

    /**
     * Wraps the single fragment read from this object. invoke throws if the reader yields no
     * CarConfigurationDetails.
     */
    data class Fragments(
      val carConfigurationDetails: CarConfigurationDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(carConfigurationDetails.marshaller())
        }
      }

      companion object {
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // readFragment builds CarConfigurationDetails through the callback from the current
          // reader. A null result throws.
          val carConfigurationDetails = readFragment(fields[0]) { reader ->
            CarConfigurationDetails(reader)
          }!!
          return Fragments(
              carConfigurationDetails = carConfigurationDetails
          )
        }
      }
    }
  }

  /**
   * Has the same shape as DefaultConfiguration, but is used once for every element of the themes
   * list. Its fields come from that element's object.
   */
  data class Theme(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Theme = reader.run {
        val __typename = readString(fields[0])!!
        // As in DefaultConfiguration, the list element's reader is shared with Fragments, so
        // __typename and the fragment come from one object.
        val fragments = Fragments(reader)
        return Theme(
            __typename = __typename,
            fragments = fragments
        )
      }
    }

    data class Fragments(
      val carConfigurationDetails: CarConfigurationDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(carConfigurationDetails.marshaller())
        }
      }

      companion object {
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // A null result here throws inside Theme's invoke, which makes the themes read in
          // CarModelDetails.invoke fail as well.
          val carConfigurationDetails = readFragment(fields[0]) { reader ->
            CarConfigurationDetails(reader)
          }!!
          return Fragments(
              carConfigurationDetails = carConfigurationDetails
          )
        }
      }
    }
  }
}
