/*
 * Converts a gallery response object to and from the Apollo response format. parse builds a
 * MicroMomentGalleryDetails from a ResponseReader, and marshaller writes it back through a
 * ResponseFieldMarshaller. Both sides pick their keys by index from the companion's fields array,
 * so read and write positions must stay in step with its order. Each list item is an Image whose
 * parser reads its __typename and then hands the same reader to Fragments, which reads a
 * MicroMomentGalleryItem fragment.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class MicroMomentGalleryDetails(
    val __typename: String,
    val id: String,
    val images: List<Image>?
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        // The id is declared as the custom ID scalar, so the field has to be cast to
        // CustomTypeField before writeCustom accepts it.
        writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
        // A null images list is passed to writeList as is; a non-null list is written item by item
        // through each Image's own marshaller.
        writer.writeList(fields[2], images) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
    }

    companion object {
        val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forList("images", "images", null, true, null)
        )

        fun parse(reader: ResponseReader): MicroMomentGalleryDetails {
            val typename = reader.readString(fields[0])!!
            // The constructor takes a non-null String, so !! turns a missing id into a
            // NullPointerException instead of a half-built object.
            val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
            val images = reader.readList<Image>(fields[2]) { listItemReader ->
                listItemReader.readObject<Image> { reader -> Image.parse(reader) }
            }?.map { it!! }
            return MicroMomentGalleryDetails(
                __typename = typename,
                id = id,
                images = images
            )
        }
    }

    data class Image(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            // The fragment fields go into this same writer rather than a nested object, which
            // mirrors parse handing its own reader to Fragments.
            fragments.marshaller().marshal(writer)
        }

        companion object ImageParser {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun parse(reader: ResponseReader): Image {
                val typename = reader.readString(fields[0])!!
                // Fragments reads from this same reader, so it sees the fields of the current list
                // item.
                val fragments = Fragments.parse(reader)
                return Image(
                    __typename = typename,
                    fragments = fragments
                )
            }
        }

        data class Fragments(
            val microMomentGalleryItem: MicroMomentGalleryItem
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(microMomentGalleryItem.marshaller())
            }

            companion object {
                val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                fun parse(reader: ResponseReader): Fragments {
                    // The fragment is parsed from the current object by
                    // MicroMomentGalleryItem.parse, and a null result throws.
                    val microMomentGalleryItem = reader.readFragment<MicroMomentGalleryItem>(fields[0]) { MicroMomentGalleryItem.parse(it) }!!
                    return Fragments(
                        microMomentGalleryItem = microMomentGalleryItem
                    )
                }
            }
        }
    }
}
