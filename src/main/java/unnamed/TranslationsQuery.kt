/*
 * Defines a GraphQL query that fetches a translation dictionary for an optional locale, together
 * with the nested types its response is read into and written back from. The client gets the
 * locale variable through variables(), builds the request with composeRequestBody, and parses the
 * reply through responseFieldMapper. Parsing goes from Data.fromReader down through Translation,
 * I18n and Dictionary. Each nested type keeps a companion responseFields array that both its
 * fromReader and its marshaller index by position, so the two must stay in the same order.
 */
package unnamed

import com.apollographql.apollo.api.Input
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

/**
 * Equality and hashCode come only from locale, because variables is declared in the body and not
 * in the primary constructor. The default Input.absent() means a TranslationsQuery() sends no
 * variables at all.
 */
data class TranslationsQuery(val locale: Input<String> = Input.absent()) : Query<TranslationsQuery.Data, TranslationsQuery.Data, Operation.Variables>, OperationDefaults<TranslationsQuery.Data>{

    override fun operationId(): String {
        return "e88aed4f80d95491ee794d1e5967fcce4a71935baca2d924c9bf50276710d3a2"
    }

    /**
     * Passes this to the composer, which reads this query's name, document, id and variables to
     * build the request body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun queryDocument(): String {
        return queryDocument
    }

    /**
     * Root of parsing: the reader handed in is positioned at the response's top-level data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke {
            Data.fromReader(it)
        }
    }

    /**
     * Returns its argument as is, because the query's data type and its wrapped type are both
     * Data.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun name(): OperationName {
        return operationName
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * The anonymous Variables object reads locale from the enclosing query, so it always reflects
     * this instance's constructor argument.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke {
                // The locale is only sent when it was explicitly given
                if (this@TranslationsQuery.locale.defined) {
                    it.writeString("locale", this@TranslationsQuery.locale.value)
                }
            }
        }

        // Applies the same defined check as the marshaller. A locale given as a defined Input with
        // value "de" yields {"locale"="de"}, while the default absent input yields an empty map.
        override fun valueMap(): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            if (this@TranslationsQuery.locale.defined) {
                map.put("locale", this@TranslationsQuery.locale.value)
            }
            return map
        }

    }

    companion object {
        /**
         * The $ signs are escaped so Kotlin does not interpolate them. The document is minified
         * once when the companion is first loaded, and it passes $locale into i18n.
         */
        private val queryDocument: String = QueryDocumentMinifier.minify("query Translations(\$locale: String) {\n  translation {\n    __typename\n    i18n(locale: \$locale) {\n      __typename\n      id\n      dictionary {\n        __typename\n        key\n        translation\n      }\n    }\n  }\n}")
        private val operationName: OperationName = object : OperationName {
            override fun name(): String {
                return "Translations"
            }
        }
    }

    data class Data(val translation: Translation?): Operation.Data{
        companion object {
            /**
             * The true flag marks translation as optional, so a null value in the response is
             * accepted.
             */
            private val responseFields = arrayOf<com.apollographql.apollo.api.ResponseField>(
                ResponseField.forObject("translation", "translation", null, true, null)
            )

            /**
             * readObject gives null for a null field, which leaves Data.translation null instead
             * of failing.
             */
            fun fromReader(reader: ResponseReader): Data {
                return Data(
                    reader.readObject(responseFields[0]) {
                        Translation.fromReader(it)
                    }
                )
            }
        }

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                // When translation is null, the safe call passes a null marshaller, so a null
                // object is written.
                it.writeObject(responseFields[0], this@Data.translation?.marshaller())
            }
        }
    }

    data class Translation(val __typename: String, val i18n: I18n?){
        companion object {
            private val responseFields = arrayOf<com.apollographql.apollo.api.ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("i18n", "i18n", mapOf(Pair("locale", mapOf(Pair("kind", "Variable"), Pair("variableName", "locale")))), true, null)
            )

            /**
             * The !! makes __typename required: a null value throws NullPointerException while
             * parsing.
             */
            fun fromReader(reader: ResponseReader): Translation {
                return Translation(
                    reader.readString(responseFields[0])!!,
                    reader.readObject(responseFields[1]) {
                        I18n.fromReader(it)
                    }
                )
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                it.writeString(responseFields[0], this@Translation.__typename)
                it.writeObject(responseFields[1], this@Translation.i18n?.marshaller())
            }
        }
    }

    data class I18n(val __typename: String, val id: String, val dictionary: List<Dictionary>) {
        companion object {
            private val responseFields = arrayOf<com.apollographql.apollo.api.ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forList("dictionary", "dictionary", null, false, null)
            )

            fun fromReader(reader: ResponseReader): I18n {
                return I18n(
                    reader.readString(responseFields[0])!!,
                    reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                    reader.readList(responseFields[2]) {
                        it.readObject {
                            Dictionary.fromReader(it)
                        }
                    }!!.map { it!! }

                )
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                it.writeString(responseFields[0], this@I18n.__typename)
                it.writeCustom(responseFields[1] as ResponseField.CustomTypeField, this@I18n.id)
                // Writes the entries in list order, each through its own Dictionary marshaller.
                it.writeList(responseFields[2], this@I18n.dictionary) { list, listItemWriter ->
                    list?.forEach {
                        listItemWriter.writeObject(it.marshaller())
                    }
                }
            }
        }
    }

    data class Dictionary(val __typename: String, val key: String, val translation: String) {
        companion object {
            private val responseFields = arrayOf<com.apollographql.apollo.api.ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("translation", "translation", null, false, null)
            )

            /**
             * All three fields are required: any null string from the reader throws
             * NullPointerException.
             */
            fun fromReader(reader: ResponseReader): Dictionary {
                return Dictionary(
                    reader.readString(responseFields[0])!!,
                    reader.readString(responseFields[1])!!,
                    reader.readString(responseFields[2])!!
                )
            }
        }

        /**
         * Writes the fields in the same index order as responseFields, matching fromReader.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                it.writeString(responseFields[0], this@Dictionary.__typename)
                it.writeString(responseFields[1], this@Dictionary.key)
                it.writeString(responseFields[2], this@Dictionary.translation)
            }
        }
    }
}
