/*
 * Defines a GraphQL query that fetches micro moments for a list of ids and turns the response into
 * nested Kotlin objects. The constructor's id list reaches the request through `variables`, which
 * writes it as a list of ID scalars and also exposes it as a plain map. Parsing runs top-down:
 * `responseFieldMapper` builds `Data`, `Data` reads the nullable `content` object, and `Content`
 * reads a nullable list of nullable `MicroMomentsById` items. Each item passes its own reader on
 * to `Fragments`. Each `marshaller` walks the same tree in reverse, using the same `FIELDS` array
 * as the matching reader, so a field's index must agree between reading and writing.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.MicroMomentWithLogDetails
import okio.ByteString
import type.CustomType

data class MicroMomentsByIdQuery(
  val mmIds: List<String>
) : Query<MicroMomentsByIdQuery.Data, MicroMomentsByIdQuery.Data, Operation.Variables>, OperationDefaults<MicroMomentsByIdQuery.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Each id is written in list order as a `CustomType.ID` custom scalar, so the scalar adapters
    // handle the conversion; for example `listOf("a", "b")` writes two entries, and an empty list
    // writes an empty list.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("mmIds") { listItemWriter ->
        mmIds.forEach {
          listItemWriter.writeCustom(CustomType.ID, it)
        }
      }
    }

    // Unlike `marshaller`, this puts the original list under "mmIds" without converting each
    // element.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["mmIds"] = mmIds
      return result
    }
  }

  /**
   * The minified document is built once, in the companion object, and shared by every instance.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is returned unchanged because this query's data type and wrapped type are the same class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = "5ea54059cbd8204deda237aacfa5a38d4725550d78b920ed9b2092cdc15bc9c3"

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Hands this operation to the Apollo composer; the two flags decide whether the body carries the
   * query text and persisted-query information.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters):
      ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  override fun name(): OperationName = OPERATION_NAME

  data class Data(
    val content: Content?
  ) : Operation.Data {
    /**
     * A null `content` is written as a null object rather than left out.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], content?.marshaller())
    }

    companion object {
      /**
       * In `forObject` the arguments are response name, field name, arguments, optional flag and
       * conditions; `true` marks `content` as nullable.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("content", "content", null, true, null)
      )

      /**
       * `readObject` gives null when `content` is absent, and the lambda runs only for a present
       * object.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val content = reader.readObject(FIELDS[0]) { contentReader ->
          Content(contentReader)
        }
        return Data(content)
      }
    }
  }

  class Content(
    val __typename: String,
    val microMomentsByIds: List<MicroMomentsById?>?
  ) {
    override fun toString(): String = "Content(__typename=$__typename, microMomentsByIds=$microMomentsByIds)"

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Content) return false
      if (other.__typename != __typename) return false
      if (other.microMomentsByIds != microMomentsByIds) return false
      return true
    }

    /**
     * Kotlin's `hashCode()` on a null list gives 0, so a null `microMomentsByIds` hashes as 31
     * times the typename hash.
     */
    override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + __typename.hashCode()
      hash = 31 * hash + microMomentsByIds.hashCode()
      return hash
    }

    /**
     * A null list is written as null, and each null element is written as a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeList(FIELDS[1], microMomentsByIds) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it?.marshaller())
        }
      }
    }

    companion object {
      /**
       * The arguments map binds the field's "ids" argument to the `mmIds` variable, which links it
       * to the value supplied by `variables`.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("microMomentsByIds", "microMomentsByIds",
            mapOf<String, Any?>(
              "ids" to mapOf<String, Any?>(
                "kind" to "Variable",
                "variableName" to "mmIds"
              )
            ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Content {
        // `__typename` is declared non-optional, so a missing value fails here with a
        // NullPointerException.
        val __typename = reader.readString(FIELDS[0])!!
        // A null list stays null, and any list element can be null.
        val microMomentsByIds = reader.readList(FIELDS[1]) { listItemReader ->
          listItemReader.readObject { itemReader ->
            MicroMomentsById(itemReader)
          }
        }
        return Content(__typename, microMomentsByIds)
      }
    }
  }

  class MicroMomentsById(
    val __typename: String,
    val fragments: Fragments
  ) {
    override fun toString(): String =
        "MicroMomentsById(__typename=$__typename, fragments=$fragments)"

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MicroMomentsById) return false
      if (other.__typename != __typename) return false
      if (other.fragments != fragments) return false
      return true
    }

    override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + __typename.hashCode()
      hash = 31 * hash + fragments.hashCode()
      return hash
    }

    /**
     * The fragment writes into the same writer, so its fields sit at the same level as
     * `__typename` and are not nested under a separate key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Only `FIELDS[0]` is read or written by this class.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MicroMomentsById {
        val __typename = reader.readString(FIELDS[0])!!
        // `Fragments` reads from the same reader as this item, which matches the inline spread in
        // the query document.
        val fragments = Fragments(reader)
        return MicroMomentsById(__typename, fragments)
      }
    }

    class Fragments(
      val microMomentWithLogDetails: MicroMomentWithLogDetails
    ) {
      override fun toString(): String = "Fragments(microMomentWithLogDetails=$microMomentWithLogDetails)"

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Fragments) return false
        if (other.microMomentWithLogDetails != microMomentWithLogDetails) return false
        return true
      }

      /**
       * Starting from 0, the result works out to `microMomentWithLogDetails.hashCode()`, since 31
       * times 0 adds nothing.
       */
      override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + microMomentWithLogDetails.hashCode()
        return hash
      }

      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(microMomentWithLogDetails.marshaller)
      }

      companion object {
        /**
         * The fragment field is keyed on `__typename`, which `readFragment` uses to decide whether
         * the fragment applies.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The `!!` turns a missing fragment into a NullPointerException, because `Fragments`
          // needs a non-null value.
          val microMomentWithLogDetails = reader.readFragment(FIELDS[0]) { fragmentReader ->
            MicroMomentWithLogDetails(fragmentReader)
          }!!
          return Fragments(microMomentWithLogDetails)
        }
      }
    }
  }

  companion object {
    /**
     * `trimMargin` removes everything up to and including each leading '|', `${'$'}` produces a
     * literal dollar sign inside the raw string, and `minify` then compacts the result before it
     * is sent.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query MicroMomentsById(${'$'}mmIds: [ID!]!) {
        |  content {
        |    __typename
        |    microMomentsByIds(ids: ${'$'}mmIds) {
        |      __typename
        |      ...MicroMomentWithLogDetails
        |    }
        |  }
        |}
        |fragment MicroMomentWithLogDetails on MicroMomentWithLog {
        |  __typename
        |  log {
        |    __typename
        |    ...MicroMomentLogDetails
        |  }
        |  microMoment {
        |    __typename
        |    ...MicroMomentDetails
        |    content {
        |      __typename
        |      ...MicroMomentArticleDetails
        |      ...MicroMomentGalleryDetails
        |    }
        |  }
        |  isBookmarked
        |}
        |fragment MicroMomentLogDetails on MicroMomentLog {
        |  __typename
        |  id
        |  microMomentStatus
        |}
        |fragment MicroMomentDetails on MicroMoment {
        |  __typename
        |  id
        |  categories {
        |    __typename
        |    ...CategoryDetails
        |  }
        |  tags {
        |    __typename
        |    ...TagDetails
        |  }
        |  title
        |  layout
        |}
        |fragment CategoryDetails on Category {
        |  __typename
        |  id
        |  name
        |}
        |fragment TagDetails on Tag {
        |  __typename
        |  id
        |  name
        |}
        |fragment MicroMomentArticleDetails on MicroMomentArticle {
        |  __typename
        |  id
        |  body
        |  preamble
        |  imageAsset {
        |    __typename
        |    mimeType
        |    url
        |  }
        |  videoAsset {
        |    __typename
        |    mimeType
        |    url
        |  }
        |  media {
        |    __typename
        |    mimeType
        |    url
        |  }
        |  ctaUrl
        |  ctaText
        |  ctaOpensBrowser
        |}
        |fragment MicroMomentGalleryDetails on MicroMomentGallery {
        |  __typename
        |  id
        |  images {
        |    __typename
        |    ...MicroMomentGalleryItem
        |  }
        |}
        |fragment MicroMomentGalleryItem on MicroMomentGalleryItem {
        |  __typename
        |  id
        |  title
        |  image {
        |    __typename
        |    ...Asset
        |  }
        |}
        |fragment Asset on Asset {
        |  __typename
        |  mimeType
        |  url
        |}
        """.trimMargin()
    )

    /**
     * The returned name matches the operation name declared in `QUERY_DOCUMENT`.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MicroMomentsById"
    }
  }
}
