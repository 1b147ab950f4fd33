/*
 * Holds a locale record read from a GraphQL response and writes it back using the same four field
 * descriptors. map reads FIELDS by index and marshaller writes at the same indices, so both depend
 * on that order. All four fields are declared non-optional, and equals and hashCode use every one
 * of them.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

class LocaleFragment (
        val typename: String,
        val code: String,
        val name: String,
        val isDefault: Boolean
) {
    val marshaller: ResponseFieldMarshaller get() {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], this.typename)
            writer.writeString(FIELDS[1], this.code)
            writer.writeString(FIELDS[2], this.name)
            writer.writeBoolean(FIELDS[3], this.isDefault)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleFragment) return false

        if (this.typename != other.typename) return false
        if (this.code != other.code) return false
        if (this.name != other.name) return false
        if (this.isDefault != other.isDefault) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        // A Boolean adds 1 for true and 0 for false. For example, two locales that differ only in
        // isDefault get hash codes that differ by exactly 1.
        result = 31 * result + (if (isDefault) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TelmenoLocale(__typename=$typename, code=$code, name=$name, default_=$isDefault)"
    }

    companion object {
        /**
         * The response key "default" is held in the property isDefault.
         */
        private val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("code", "code", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forBoolean("default", "default", null, false, null)
        )

        /**
         * Every read is forced with !!, so a null in any of the four fields throws
         * NullPointerException instead of building a partial locale.
         */
        fun map(reader: ResponseReader): LocaleFragment {
            return LocaleFragment(
                    typename = reader.readString(FIELDS[0])!!,
                    code = reader.readString(FIELDS[1])!!,
                    name = reader.readString(FIELDS[2])!!,
                    isDefault = reader.readBoolean(FIELDS[3])!!
            )
        }
    }
}
