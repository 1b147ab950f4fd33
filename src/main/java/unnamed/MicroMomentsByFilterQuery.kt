/*
 * Defines a GraphQL query operation for the Apollo client that sends one filter object as a
 * variable and turns the JSON response into a tree of immutable data classes. Parsing starts at
 * responseFieldMapper, which calls Data.invoke; each class's invoke reads its own fields array in
 * order and hands the same reader down to the next level. The path runs Content to
 * MicroMomentCollection to MicroMoment, and each MicroMoment ends in a MicroMomentWithLogDetails
 * fragment. Each marshaller writes fields back through the same ResponseField descriptors, so the
 * fields arrays, the readers and the query text must stay in step.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.MicroMomentWithLogDetails
import okio.ByteString
import type.MicroMomentsFilter

class MicroMomentsByFilterQuery(val microMomentsQueryInput: MicroMomentsFilter) : Query<MicroMomentsByFilterQuery.Data, MicroMomentsByFilterQuery.Data, Operation.Variables>, OperationDefaults<MicroMomentsByFilterQuery.Data> {
  /**
   * Transient keeps Java serialization from writing this anonymous object; it reads
   * microMomentsQueryInput from the enclosing query every time it is called, so it holds no copy
   * of its own.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // The key must match the $microMomentsQueryInput name declared in QUERY_DOCUMENT, or the
          // server gets no value for the required argument.
          writer.writeObject("microMomentsQueryInput", microMomentsQueryInput.marshaller())
        }
      }
    }

    // Returns a one-entry, insertion-ordered map that holds the raw filter object rather than its
    // marshalled form.
    override fun valueMap(): Map<String, Any> {
      val listItemWriter = LinkedHashMap<String, Any>()
      listItemWriter["microMomentsQueryInput"] = microMomentsQueryInput

      return listItemWriter
    }
  }

  /**
   * Fixed identifier returned for this operation, which the request composer can send along with
   * or in place of the document text.
   */
  override fun operationId(): String = "c65b92100cdad0c459393fe4c94c0734854a7ecdc0371d452708e14e09242000"

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // Entry point for parsing a response: the reader given here is positioned at the top-level
    // data object.
    return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
  }

  /**
   * Passes both flags and the scalar adapters straight through; the composer decides whether the
   * body carries the full document, the identifier, or both.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Equality and hashCode depend only on the filter, so two queries built with equal filters are
   * interchangeable, for example as map keys.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MicroMomentsByFilterQuery) return false
    return microMomentsQueryInput == other.microMomentsQueryInput
  }

  override fun hashCode(): Int = microMomentsQueryInput.hashCode()

  override fun toString(): String = "MicroMomentsByFilterQuery(microMomentsQueryInput=$microMomentsQueryInput)"

  override fun wrapData(data: Data?): Data? = data

  /**
   * content is nullable (the descriptor below marks it optional), so a response without it still
   * parses and marshals as null.
   */
  data class Data(val content: Content?) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller {
      writer ->
      writer.writeObject(fields[0], content?.marshaller())
    }

    companion object {
      private val fields = arrayOf(
        ResponseField.forObject(
          "content",
          "content", null,
          true,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            content = reader.readObject<Content>(fields[0]) {
              reader ->
              Content.invoke(reader)
            }
        )
      }
    }
  }

  /**
   * The __typename string is required, while microMomentCollection may be null.
   */
  data class Content(
    val __typename: String,
    val microMomentCollection: MicroMomentCollection?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeObject(fields[1], microMomentCollection?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map on microMomentCollection names the operation variable rather than a
       * literal value, mirroring microMomentCollection(query: $microMomentsQueryInput) in the
       * document.
       */
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString(
            "__typename",
            "__typename",
            null,
            false,
            null
        ),
        ResponseField.forObject(
          "microMomentCollection",
          "microMomentCollection",
          mapOf(
            "query" to mapOf(
              "kind" to "Variable",
              "variableName" to "microMomentsQueryInput"
            )
          ),
          true,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Content {
        // The !! turns a missing __typename into a NullPointerException rather than a partly built
        // object.
        return Content(
            reader.readString(fields[0])!!,
            reader.readObject<MicroMomentCollection>(fields[1]) {
              reader ->
              MicroMomentCollection.invoke(reader)
            }
        )
      }
    }
  }

  /**
   * Unlike the levels above, every property here is required: a null list, a null element or a
   * null totalCount ends parsing with an exception.
   */
  data class MicroMomentCollection(
    val __typename: String,
    val microMoments: List<MicroMoment>,
    val totalCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        // The items?.let guard makes a null list write nothing, though the constructor's type
        // keeps microMoments from ever being null.
        writer.writeList(fields[1], microMoments) { items, listItemWriter ->
          items?.let {
            for (microMoment in items) {
              listItemWriter.writeObject(microMoment.marshaller())
            }
          }
        }
        writer.writeInt(fields[2], totalCount)
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf( ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
      ), ResponseField.forList(
          "microMoments",
          "microMoments",
          null,
          false,
          null
      ), ResponseField.forInt(
          "totalCount",
          "totalCount",
          null,
          false,
          null
      ) )

      operator fun invoke(reader: ResponseReader): MicroMomentsByFilterQuery.MicroMomentCollection {
        // readList must return a list, and map { it!! } rejects any null element; a list of three
        // moments yields three MicroMoment objects in the server's order.
        return MicroMomentCollection(
            reader.readString(fields[0])!!,
            reader.readList<MicroMoment>(fields[1]) {
              reader ->
              reader.readObject<MicroMoment> {
                MicroMoment.invoke(it)
              }
            }!!.map { it!! },
            reader.readInt(fields[2])!!
        )
      }
    }
  }

  /**
   * Holds the type name next to the fragment data, both read from the same JSON object.
   */
  data class MicroMoment(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        // The fragment writes into the same writer, so its fields sit beside __typename at this
        // level instead of in a nested object.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(val microMomentWithLogDetails: MicroMomentWithLogDetails) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->

          val microMoment = microMomentWithLogDetails
              // Passes the fragment's marshaller property, not a call, and writeFragment invokes
              // it.
              writer.writeFragment(microMoment.marshaller)
        }
      }

      companion object {
        /**
         * The fragment descriptor is keyed on __typename, which the reader uses when it resolves
         * the fragment from the current object.
         */
        private val fields = arrayOf(ResponseField.forFragment("__typename",
        "__typename",
        null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // If readFragment yields null, the !! throws, so each MicroMoment must carry a
          // MicroMomentWithLogDetails.
          return Fragments(reader.readFragment<MicroMomentWithLogDetails>(fields[0]) {
            reader -> MicroMomentWithLogDetails(reader)
          }!!)
        }
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf( ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
      ), ResponseField.forString("__typename",
      "__typename",
      null,
      false,
      null) )

      operator fun invoke(reader: ResponseReader): MicroMoment {
        // Reads __typename first, then lets Fragments read from the same reader at the same level.
        return MicroMoment(
            reader.readString(fields[0])!!,
            Fragments.invoke(reader))
      }
    }
  }

  companion object {
    /**
     * Minified once, when the class is first used; it holds the query and all the fragment
     * definitions it spreads, so a field added here needs a matching descriptor and reader in the
     * classes above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query MicroMomentsByFilter(\$microMomentsQueryInput: MicroMomentsQueryInput!) {\n" +
        "  content {\n" +
        "    __typename\n" +
        "    microMomentCollection(query: \$microMomentsQueryInput) {\n" +
        "      __typename\n" +
        "      microMoments {\n" +
        "        __typename\n" +
        "        ...MicroMomentWithLogDetails\n" +
        "      }\n" +
        "      totalCount\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment MicroMomentWithLogDetails on MicroMomentWithLog {\n" +
        "  __typename\n" +
        "  log {\n" +
        "    __typename\n" +
        "    ...MicroMomentLogDetails\n" +
        "  }\n" +
        "  microMoment {\n" +
        "    __typename\n" +
        "    ...MicroMomentDetails\n" +
        "    content {\n" +
        "      __typename\n" +
        "      ...MicroMomentArticleDetails\n" +
        "      ...MicroMomentGalleryDetails\n" +
        "    }\n" +
        "  }\n" +
        "  isBookmarked\n" +
        "}\n" +
        "fragment MicroMomentLogDetails on MicroMomentLog {\n" +
        "  __typename\n" +
        "  id\n" +
        "  microMomentStatus\n" +
        "}\n" +
        "fragment MicroMomentDetails on MicroMoment {\n" +
        "  __typename\n" +
        "  id\n" +
        "  categories {\n" +
        "    __typename\n" +
        "    ...CategoryDetails\n" +
        "  }\n" +
        "  tags {\n" +
        "    __typename\n" +
        "    ...TagDetails\n" +
        "  }\n" +
        "  title\n" +
        "  layout\n" +
        "}\n" +
        "fragment CategoryDetails on Category {\n" +
        "  __typename\n" +
        "  id\n" +
        "  name\n" +
        "}\n" +
        "fragment TagDetails on Tag {\n" +
        "  __typename\n" +
        "  id\n" +
        "  name\n" +
        "}\n" +
        "fragment MicroMomentArticleDetails on MicroMomentArticle {\n" +
        "  __typename\n" +
        "  id\n" +
        "  body\n" +
        "  preamble\n" +
        "  imageAsset {\n" +
        "    __typename\n" +
        "    mimeType\n" +
        "    url\n" +
        "  }\n" +
        "  videoAsset {\n" +
        "    __typename\n" +
        "    mimeType\n" +
        "    url\n" +
        "  }\n" +
        "  media {\n" +
        "    __typename\n" +
        "    mimeType\n" +
        "    url\n" +
        "  }\n" +
        "  ctaUrl\n" +
        "  ctaText\n" +
        "  ctaOpensBrowser\n" +
        "}\n" +
        "fragment MicroMomentGalleryDetails on MicroMomentGallery {\n" +
        "  __typename\n" +
        "  id\n" +
        "  images {\n" +
        "    __typename\n" +
        "    ...MicroMomentGalleryItem\n" +
        "  }\n" +
        "}\n" +
        "fragment MicroMomentGalleryItem on MicroMomentGalleryItem {\n" +
        "  __typename\n" +
        "  id\n" +
        "  title\n" +
        "  image {\n" +
        "    __typename\n" +
        "    ...Asset\n" +
        "  }\n" +
        "}\n" +
        "fragment Asset on Asset {\n" +
        "  __typename\n" +
        "  mimeType\n" +
        "  url\n" +
        "}")

    /**
     * Must match the operation name in QUERY_DOCUMENT, which is MicroMomentsByFilter.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "MicroMomentsByFilter"
      }
    }
  }
}
