/*
 * Describes a GraphQL query that fetches the current user's bookmarks, capped by a limit argument,
 * and turns the response into nested Kotlin data classes. The outer class gives the Apollo runtime
 * the operation id, the minified query text, the name and the variables it needs to build a
 * request body. Parsing runs top-down: Data reads the user object, User reads userById, and
 * UserById reads each bookmark, each level through its own companion fields array. Marshalling
 * walks the same chain, and each level writes its values at the positions its fields array
 * declares.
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
import okio.ByteString
import type.CustomType

data class UserBookmarksQuery(val limit: Int)
    : Query<UserBookmarksQuery.Data, UserBookmarksQuery.Data, Operation.Variables>, OperationDefaults<UserBookmarksQuery.Data> {

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun wrapData(data: Data?): UserBookmarksQuery.Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The mapper builds Data through the companion invoke operator, so parsing starts at the
        // root field and descends through User, UserById and Bookmark.
        return ResponseFieldMapper.invoke { Data(it) }
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // The two flags, passed on unchanged, decide whether the body carries the query text, the
        // operation id, or both.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(val user: User?) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            // A null user still writes the field, as a null object, because the field is declared
            // optional.
            return ResponseFieldMarshaller.invoke { writer -> writer.writeObject(fields[0], user?.marshaller()) }
        }

        companion object {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forObject("user", "user", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): UserBookmarksQuery.Data {
                // The user field is optional, so a missing or null user yields Data(user = null)
                // instead of an exception.
                return Data(user = reader.readObject<User>(fields[0]) { User(it) })
            }
        }
    }

    data class User(val __typename: String, val userById: UserById?) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(fields[0], __typename)
                writer.writeObject(fields[1], userById?.marshaller())
            }
        }

        companion object {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("userById", "userById", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): UserBookmarksQuery.User {
                // __typename is non-optional, so a null read throws through !!, while a null
                // userById is kept as null.
                return User(__typename = reader.readString(fields[0])!!, userById = reader.readObject<UserById>(fields[1]) { UserById(it) })
            }
        }
    }

    data class UserById(val __typename: String, val bookmarks: List<Bookmark>) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(fields[0], __typename)
                // The writer callback hands back a nullable list, so forEach is guarded with ?.
                // even though bookmarks itself is never null.
                writer.writeList(fields[1], bookmarks) {
                    list, listItemWriter -> list?.forEach {
                    listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("bookmarks", "bookmarks", mapOf("limit" to mapOf("kind" to "Variable", "variableName" to "limit")), false, null)
            )

            operator fun invoke(reader: ResponseReader): UserBookmarksQuery.UserById {
                // Both !! and map { it!! } throw if the list or any item in it is null, matching
                // the non-optional list field; zero bookmarks give an empty list.
                return UserById(
                    __typename = reader.readString(fields[0])!!, 
                    bookmarks = reader.readList<Bookmark>(fields[1]) { listItemReader ->
                            listItemReader.readObject<Bookmark> { Bookmark(it) }
                    }!!.map { it!! }
                )
            }
        }
    }

    data class Bookmark(val __typename: String, val id: String, val microMomentId: String) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(fields[0], __typename)
                // The cast is needed because writeCustom takes the CustomTypeField subtype, and
                // the value is converted through the scalar adapter for CustomType.ID.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
                writer.writeString(fields[2], microMomentId)
            }
        }

        companion object {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("microMomentId", "microMomentId", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): UserBookmarksQuery.Bookmark {
                return Bookmark(
                    __typename = reader.readString(fields[0])!!, 
                    id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!, 
                    microMomentId = reader.readString(fields[2])!!
                )
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {

        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>().apply {
                // For limit = 10, valueMap returns a map holding "limit" to 10.
                put("limit", limit)
            }
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeInt("limit", this@UserBookmarksQuery.limit )
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and used by the body composer when queries are auto-persisted.
         */
        val OPERATION_ID: String = "ac09c3fff853395c2dd929b5abf30dd90e37f62bc7e81ce7ae88718268fa1c43"

        /**
         * Minifying happens once, when the companion is initialised, and the dollar signs are
         * escaped so Kotlin does not treat $limit as a string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query UserBookmarks(\$limit: Int!) {\n" +
                "  user {\n" +
                "    __typename\n" +
                "    userById {\n" +
                "      __typename\n" +
                "      bookmarks(limit: \$limit) {\n" +
                "        __typename\n" +
                "        id\n" +
                "        microMomentId\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )

        /**
         * The name matches the one declared in the query document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "UserBookmarks"
            }
        }
    }
}
