/*
 * Converts one GraphQL fragment response, made of a micro moment, its log entry and a bookmark
 * flag, between Apollo's ResponseReader/ResponseWriter and immutable data classes. Each companion
 * invoke reads its fields by responseFields index, and each marshaller writes them back with the
 * same indices, so that array is the contract between both directions. Nested objects are read
 * through readObject with a child reader. Each Fragments holder reads from its parent's own
 * reader, because fragment fields sit at the parent's level. Parsing starts at the outer invoke
 * and recurses downward, and writing starts at the outer marshaller.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class MicroMomentWithLogDetails (
  val __typename: String,
  val log: Log,
  val microMoment: MicroMoment,
  /**
   * Is the moment bookmarked?
   */
  val isBookmarked: Boolean
) {
  /**
   * This is a getter, so each access builds a fresh marshaller over the current values. It writes
   * indices 0 to 3 in the same order invoke reads them.
   */
  val marshaller: ResponseFieldMarshaller
    get() = object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter){
        writer.writeString(responseFields[0], __typename)
        writer.writeObject(responseFields[1], log.marshaller)
        writer.writeObject(responseFields[2], microMoment.marshaller)
        writer.writeBoolean(responseFields[3], isBookmarked)
      }
    }

  /**
   * This is the payload of a micro moment whose concrete type is only known at runtime. Its
   * __typename decides which detail fragment Fragments fills.
   */
  data class Content (
    val __typename: String,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter){
          writer.writeString(responseFields[0], __typename)
          // Fragment data goes into the same writer as __typename, not into a nested object, which
          // mirrors how invoke reads Fragments from the parent reader.
          fragments.marshaller.marshal(writer)
        }
      }

    /**
     * Both fields are nullable because the two type conditions name different types, so at most
     * one can match. For example, content with __typename MicroMomentGallery leaves
     * microMomentArticleDetails null and fills microMomentGalleryDetails.
     */
    data class Fragments (
      val microMomentArticleDetails: MicroMomentArticleDetails?,
      val microMomentGalleryDetails: MicroMomentGalleryDetails?
    ) {
      val marshaller: ResponseFieldMarshaller
        get() = object: ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter){
            writer.writeFragment(microMomentArticleDetails?.marshaller)
            writer.writeFragment(microMomentGalleryDetails?.marshaller())
          }
        }

      companion object {
        /**
         * Index 0 carries the MicroMomentArticle condition and index 1 carries MicroMomentGallery,
         * and invoke depends on that order.
         */
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("MicroMomentArticle"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("MicroMomentGallery"))
          )))

        /**
         * Unlike the single-fragment holders, this has no !!, so a null from readFragment is kept
         * rather than failing the parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val microMomentArticleDetails = reader.readFragment(responseFields[0]) { reader2: ResponseReader -> MicroMomentArticleDetails(reader2) }
          val microMomentGalleryDetails = reader.readFragment(responseFields[1]) { reader2: ResponseReader -> MicroMomentGalleryDetails.parse(reader2) }
          return Fragments(microMomentArticleDetails, microMomentGalleryDetails)
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Content {
        // A null __typename throws a NullPointerException before any fragment is read.
        val __typename = reader.readString(responseFields[0])!!
        val fragments = Fragments(reader)
        return Content(__typename, fragments)
      }
    }
  }

  /**
   * Pairs a nested content object with MicroMomentDetails fields that live at the moment's own
   * level.
   */
  data class MicroMoment (
    val __typename: String,
    val content: Content,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter){
          writer.writeString(responseFields[0], __typename)
          writer.writeObject(responseFields[1], content.marshaller)
          fragments.marshaller.marshal(writer)
        }
      }

    data class Fragments (
      val microMomentDetails: MicroMomentDetails
    ) {
      val marshaller: ResponseFieldMarshaller
        get() = object: ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter){
            writer.writeFragment(microMomentDetails.marshaller())
          }
        }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment has no type condition and the result is forced with !!, so any null
          // result stops parsing.
          val microMomentDetails = reader.readFragment(responseFields[0]) { reader2: ResponseReader -> MicroMomentDetails.parse(reader2) }!!
          return Fragments(microMomentDetails)
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): MicroMoment {
        val __typename = reader.readString(responseFields[0])!!
        // The child reader is scoped to the content object, so the content's own __typename
        // selects between the article and gallery fragments.
        val content = reader.readObject(responseFields[1]) {
          reader2 -> Content(reader2)
        }!!
        // This reads from the outer reader after content, since the MicroMomentDetails fields
        // belong to the moment itself.
        val fragments = Fragments(reader)
        return MicroMoment(__typename, content, fragments)
      }
    }
  }

  /**
   * Holds the log's __typename plus its required MicroMomentLogDetails fragment, which is read at
   * the log's level.
   */
  data class Log (
    val __typename: String,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter){
          writer.writeString(responseFields[0], __typename)
          fragments.marshaller.marshal(writer)
        }
      }

    data class Fragments (
      val microMomentLogDetails: MicroMomentLogDetails
    ) {
      val marshaller: ResponseFieldMarshaller
        get() = object: ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter){
            writer.writeFragment(microMomentLogDetails.marshaller())
          }
        }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The log details are mandatory, so a null fragment result throws instead of producing a
          // partial Log.
          val microMomentLogDetails = reader.readFragment(responseFields[0]) { reader2: ResponseReader -> MicroMomentLogDetails(reader2) }!!
          return Fragments(microMomentLogDetails)
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Log {
        val __typename = reader.readString(responseFields[0])!!
        val fragments = Fragments(reader)
        return Log(__typename, fragments)
      }
    }
  }

  companion object {
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("log", "log", null, false, null),
      ResponseField.forObject("microMoment", "microMoment", null, false, null),
      ResponseField.forBoolean("isBookmarked", "isBookmarked", null, false, null))

    /**
     * This is the parsing entry point. It reads __typename, then log, then microMoment, then
     * isBookmarked, and every value is required.
     */
    operator fun invoke(reader: ResponseReader): MicroMomentWithLogDetails {
      val __typename = reader.readString(responseFields[0])!!
      val log = reader.readObject(responseFields[1]) {
        reader2 -> Log(reader2)
      }!!
      val microMoment = reader.readObject(responseFields[2]) {
        reader2 -> MicroMoment(reader2)
      }!!
      // readBoolean returns a nullable value, and !! makes a missing flag throw rather than fall
      // back to false.
      val isBookmarked = reader.readBoolean(responseFields[3])!!
      return MicroMomentWithLogDetails(__typename, log, microMoment, isBookmarked)
    }
  }
}
