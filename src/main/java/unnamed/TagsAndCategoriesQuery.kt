/*
 * Defines a GraphQL query with no variables that fetches one content object with its tags and
 * categories lists, where each item also carries TagDetails or CategoryDetails fragment data. The
 * query text is minified once in the companion and served by queryDocument, while
 * composeRequestBody passes the operation and its flags to OperationRequestBodyComposer. Responses
 * enter through DataMapper and go to Data.parse, then Content.parse, which hands each list item to
 * Tag.parse or Category.parse. Each marshaller writes the same fields back in the same order. Both
 * directions index the companion fields arrays, so parse and marshal must agree on positions.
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
import fragment.CategoryDetails
import fragment.TagDetails
import okio.ByteString

/**
 * Data is used both as the raw response type and as the wrapped type, so callers get the parsed
 * tree directly.
 */
class TagsAndCategoriesQuery : Query<TagsAndCategoriesQuery.Data, TagsAndCategoriesQuery.Data, Operation.Variables>, OperationDefaults<TagsAndCategoriesQuery.Data>
{
    override fun queryDocument(): String
    {
        return TagsAndCategoriesQuery.queryDocument
    }

    /**
     * The wrapped type equals the raw type, so the argument is returned unchanged, and null stays
     * null.
     */
    override fun wrapData(data: TagsAndCategoriesQuery.Data?): TagsAndCategoriesQuery.Data?
    {
        return data
    }
    override fun name(): OperationName
    {
        return TagsAndCategoriesQuery.operationName
    }
    /**
     * A fixed id string that the request composer can send instead of, or together with, the query
     * text, depending on the autoPersistQueries and withQueryDocument flags.
     */
    override fun operationId(): String {
        return "8e5208de08242a062aa3a5d7793a368fc9c4c6ddc1d5a5fe8e8c76810068cd32"
    }
    /**
     * The query document declares no variables, so the shared empty instance is returned.
     */
    override fun variables(): Operation.Variables
    {
        return Operation.EMPTY_VARIABLES
    }
    /**
     * Builds a new mapper on each call. The mapper keeps no state, so this costs nothing beyond
     * the allocation.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data>
    {
        return TagsAndCategoriesQuery.DataMapper()
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString
    {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }
    /**
     * Root of the response. content is nullable because its field is declared optional (the fourth
     * forObject argument is true).
     */
    data class Data(val content: Content?) : Operation.Data
    {
        override fun marshaller(): ResponseFieldMarshaller
        {
            // When content is null, writeObject receives a null marshaller and writes a null value
            // for the field.
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(TagsAndCategoriesQuery.Data.fields[0], content?.marshaller())
            }
        }
        companion object
        {
            private val fields = arrayOf(ResponseField.forObject("content", "content", null, true, null))
            fun parse(reader: ResponseReader): Data
            {
                // The lambda runs only when the response has an object under content. Otherwise
                // Data gets null.
                return Data(reader.readObject(TagsAndCategoriesQuery.Data.fields[0]) { reader ->
                    TagsAndCategoriesQuery.Content.parse(reader)
                })
            }
        }
    }
    @Suppress("DataClassPrivateConstructor")
    data class Content(val __typename: String, val tags: List<Tag?>?, val categories: List<Category?>?)
    {
        fun marshaller(): ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(TagsAndCategoriesQuery.Content.fields[0], __typename)
                // A null tags list skips the loop. A null element is written as a null object, so
                // element positions are kept.
                writer.writeList(TagsAndCategoriesQuery.Content.fields[1],
                                 tags) { list, listItemWriter ->
                    if(list != null)
                    {
                        for(_item in list)
                            listItemWriter.writeObject(_item?.marshaller())
                    }
                }
                writer.writeList(TagsAndCategoriesQuery.Content.fields[2],
                                 categories) { list, listItemWriter ->
                    if(list != null)
                    {
                        for(_item in list)
                            listItemWriter.writeObject(_item?.marshaller())
                    }
                }
            }
        }
        companion object
        {
            // The order matters. Index 0 is the required __typename, and 1 and 2 are the optional
            // lists that both parse and marshaller address by position.
            private val fields = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("tags", "tags", null, true, null),
                    ResponseField.forList("categories", "categories", null, true, null)
                                )

            fun parse(reader: ResponseReader): Content
            {
                // For example, content {__typename:"Content", tags:[null,{...}], categories:null}
                // gives tags of size 2 with a null first element, and categories null. The !!
                // means a missing __typename throws NullPointerException instead of producing a
                // Content.
                return Content(reader.readString(TagsAndCategoriesQuery.Content.fields[0])!!,
                               reader.readList(TagsAndCategoriesQuery.Content.fields[1]) { listItemReader ->
                                   listItemReader.readObject { reader ->
                                       TagsAndCategoriesQuery.Tag.parse(
                                               reader)
                                   }
                               },
                               reader.readList(TagsAndCategoriesQuery.Content.fields[2]) { listItemReader ->
                                   listItemReader.readObject { reader ->
                                       TagsAndCategoriesQuery.Category.parse(
                                               reader)
                                   }
                               })
            }
        }
    }
    /**
     * A Tag pairs its own __typename with the TagDetails fragment data, and both are read from the
     * same JSON object.
     */
    data class Tag @Suppress("DataClassPrivateConstructor") constructor(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(TagsAndCategoriesQuery.Tag.fields[0], __typename)
                // The fragment writes into the same writer, so id and name end up beside
                // __typename rather than nested under a separate key.
                fragments.marshaller().marshal(writer)
            }
        }
        data class Fragments @Suppress("DataClassPrivateConstructor") constructor(val tagDetails: TagDetails)
        {
            fun marshaller(): ResponseFieldMarshaller
            {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(tagDetails.marshaller())
                }
            }
            companion object
            {
                private val fields = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                                    )

                // readFragment builds TagDetails from the current object's reader. A null result
                // fails on !!, so a Tag is never created without its details.
                fun parse(reader: ResponseReader): Fragments
                {
                    return Fragments(
                            reader.readFragment(
                                    TagsAndCategoriesQuery.Tag.Fragments.fields[0]) { reader ->
                                TagDetails(reader)
                            }!!)
                }
            }
        }
        companion object
        {
            // Index 0 describes the required __typename string that parse and marshaller use for
            // the Tag itself.
            private val fields = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
                                )

            // __typename is read first, then the fragment is parsed from the same reader, so both
            // come from one object.
            fun parse(reader: ResponseReader): Tag
            {
                return Tag(
                        reader.readString(TagsAndCategoriesQuery.Tag.fields[0])!!,
                        Fragments.parse(reader))
            }
        }
    }
    /**
     * Has the same layout as Tag, but carries CategoryDetails fragment data for each category
     * element.
     */
    data class Category @Suppress("DataClassPrivateConstructor") constructor(val __typename: String, val fragments: Fragments)
    {
        fun marshaller(): ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(TagsAndCategoriesQuery.Category.fields[0], __typename)
                // As with Tag, the fragment fields share the object level with __typename.
                fragments.marshaller().marshal(writer)
            }
        }
        data class Fragments @Suppress("DataClassPrivateConstructor") constructor(val categoryDetails: CategoryDetails)
        {
            fun marshaller(): ResponseFieldMarshaller
            {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(categoryDetails.marshaller())
                }
            }
            companion object
            {
                private val fields = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                                    )

                // A null CategoryDetails result throws on !!, so every Category holds non-null
                // details.
                fun parse(reader: ResponseReader): Fragments
                {
                    return Fragments(
                            reader.readFragment(
                                    TagsAndCategoriesQuery.Category.Fragments.fields[0]) { reader ->
                                CategoryDetails(reader)
                            }!!)
                }
            }
        }
        companion object
        {
            private val fields = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
                                )

            // Reads __typename from index 0 and then the fragment from the same reader, mirroring
            // Tag.parse.
            fun parse(reader: ResponseReader): Category
            {
                return Category(
                        reader.readString(TagsAndCategoriesQuery.Category.fields[0])!!,
                        Fragments.parse(reader))
            }
        }
    }
    /**
     * This mapper is returned by responseFieldMapper and is how the Apollo client turns a response
     * reader into Data.
     */
    class DataMapper : ResponseFieldMapper<TagsAndCategoriesQuery.Data>
    {
        override fun map(reader: ResponseReader): TagsAndCategoriesQuery.Data
        {
            return TagsAndCategoriesQuery.Data.parse(reader)
        }
    }
    companion object
    {
        // Built once when the companion initializes. The fragment definitions follow the operation
        // because the query spreads ...TagDetails and ...CategoryDetails. Minifying collapses the
        // multi-line text into compact single-line form.
        private val queryDocument = QueryDocumentMinifier.minify("query TagsAndCategories {\n" + "  content {\n" + "    __typename\n" + "    tags {\n" + "      __typename\n" + "      ...TagDetails\n" + "    }\n" + "    categories {\n" + "      __typename\n" + "      ...CategoryDetails\n" + "    }\n" + "  }\n" + "}\n" + "fragment TagDetails on Tag {\n" + "  __typename\n" + "  id\n" + "  name\n" + "}\n" + "fragment CategoryDetails on Category {\n" + "  __typename\n" + "  id\n" + "  name\n" + "}")

        // Its name matches the operation name inside the query document.
        private val operationName = object : OperationName
        {
            override fun name(): String
            {
                return "TagsAndCategories"
            }
        }
    }
}
