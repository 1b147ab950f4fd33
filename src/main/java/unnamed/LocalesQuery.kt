/*
 * Defines a GraphQL query with no variables that fetches the translation object and its locales
 * list, each locale carrying the AppLocale fragment, and maps the response into nested immutable
 * data classes. DataParser hands the response reader to Data.fromResponse. That call descends
 * through Translation and Locale into Fragments, reading each field by its position in that
 * class's fields array. The marshaller properties walk the same tree in the same field order to
 * write the data back out. The query text and operation name are built once in the companion
 * object and shared by every instance.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.LocaleFragment
import okio.ByteString

class LocalesQuery : Query<LocalesQuery.Data, LocalesQuery.Data, Operation.Variables>, OperationDefaults<LocalesQuery.Data> {
  /**
   * Delegates to the library composer and passes this operation, so its document, name, id and
   * empty variables feed the body; the two flags choose whether the id is sent and whether the
   * document text is included.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries,
      withQueryDocument, scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataParser()

  override fun queryDocument() : String = queryString

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = operationName

  /**
   * A fixed identifier returned for this operation; it does not vary with any input.
   */
  override fun operationId(): String = "a5092de86a4c0203633eff9d21ccaf496413fa7378142a4cdfa7734f950431ee"

  /**
   * The response data needs no wrapping, so it is returned as given, null included.
   */
  override fun wrapData(data: Data?): Data? = data

   data class Data(
    val translation: Translation?
  ) : Operation.Data {
    /**
     * A null translation is written as a null object, because the safe call passes null instead of
     * a marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeObject(fields[0],
        translation?.marshaller) }

    companion object {
      /**
       * Index 0 is used by both fromResponse and marshaller; the true flag marks translation as
       * optional, so a missing value yields null.
       */
      private val fields = arrayOf(ResponseField.forObject("translation", "translation", null, true, null))

      fun fromResponse(reader: ResponseReader): Data {
        val translation: Translation? = reader.readObject(fields[0]) { reader ->
          Translation.fromResponse(reader)
        }
        return Data(
            translation
        )
      }
    }
  }

   data class Translation(
    val typename: String,
    val locales: List<Locale>?
  ) {
    /**
     * Built anew on each access; it writes typename, then locales in list order, matching the
     * order of fields.
     */
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], typename)
        writer.writeList(fields[1], locales) { list, listItemWriter ->
          if (list != null) {
            for (e in list) {
              listItemWriter.writeObject(e.marshaller)
            }
          }
        }
      }

    companion object {
      private val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("locales", "locales", null, true, null)
      )

      fun fromResponse(reader: ResponseReader): Translation {
        // __typename is declared non-optional, so a null value throws here instead of building a
        // Translation.
        val typename = reader.readString(fields[0])!!
        // A null list stays null, but any null element makes the !! in map throw, so the list
        // never holds nulls; three locale objects give three Locale values in the same order.
        val locales = reader.readList<Locale>(fields[1]) { reader ->
          reader.readObject { reader ->
            Locale.fromResponse(reader)
          }
        }?.map { it!! }
        return Translation(
            typename,
            locales
        )
      }
    }
  }

   data class Locale(
    val typename: String,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], typename)
        // The fragment fields go into the same writer as typename, not into a nested object,
        // mirroring how fromResponse reads them from the same reader.
        fragments.marshaller.marshal(writer)
      }

    companion object {
      private val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun fromResponse(reader: ResponseReader): Locale {
        // Only fields[0] is read here; the fragment data comes from the same reader through
        // Fragments.
        val typename = reader.readString(fields[0])!!
        val fragments = Fragments.fromResponse(reader)
        return Locale(
            typename,
            fragments
        )
      }
    }

     data class Fragments(
      val localeFragment: LocaleFragment
    ) {
      val marshaller: ResponseFieldMarshaller
        get() = ResponseFieldMarshaller { writer ->
        writer.writeFragment(localeFragment.marshaller)
        }

      companion object {
        private val fields = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        fun fromResponse(reader: ResponseReader): Fragments {
          // A null fragment result fails at !!, so every Locale holds a LocaleFragment.
          val localeFragment = reader.readFragment(fields[0]) { reader ->
            LocaleFragment.map(reader)
          }!!
          return Fragments(
            localeFragment
          )
        }
      }
    }
  }

   class DataParser : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data = Data.fromResponse(reader)
  }

   companion object {
    /**
     * Minified once when the companion initializes; the AppLocale fragment definition is included
     * because locales spreads it.
     */
    private val queryString : String = QueryDocumentMinifier.minify(
        "query Locales {\n" +
        "  translation {\n" +
        "    __typename\n" +
        "    locales {\n" +
        "      __typename\n" +
        "      ...AppLocale\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment AppLocale on Locale {\n" +
        "  __typename\n" +
        "  code\n" +
        "  name\n" +
        "  default\n" +
        "}"
    )

    /**
     * Returns the same "Locales" name that the query text declares.
     */
    private val operationName: OperationName = object : OperationName {
      override fun name(): String = "Locales"
    }
  }
}
