/*
 * Converts a gallery item, with its title and image, between the Apollo response format and a
 * Kotlin object. parse reads each field by its index in the companion's fields array, and
 * marshaller writes the fields back in the same order. All four fields are non-null, so a value
 * missing from the response makes parse throw. The image is read as a nested object: its parser
 * reads __typename and passes the same reader to Fragments, which builds an Asset from it.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MicroMomentGalleryItem(
    val __typename: String,
    val id: String,
    val title: String,
    val image: Image
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(fields[0], __typename)
        writer.writeString(fields[1], id)
        writer.writeString(fields[2], title)
        // Unlike the three string fields, image is written as a nested object under its own key by
        // the Image marshaller.
        writer.writeObject(fields[3], image.marshaller())
    }

    companion object {
        val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, false, null),
            ResponseField.forString("title", "title", null, false, null),
            ResponseField.forObject("image", "image", null, false, null)
        )

        fun parse(reader: ResponseReader): MicroMomentGalleryItem {
            // Each readString result is forced with !!, and the constructor accepts only non-null
            // Strings. An absent field therefore throws NullPointerException instead of producing
            // a partial item.
            val typename = reader.readString(fields[0])!!
            val id = reader.readString(fields[1])!!
            val title = reader.readString(fields[2])!!
            // readObject gives Image.parse a reader for the nested image object, not for the outer
            // item.
            val image = reader.readObject<Image>(fields[3]) { Image.parse(it) }!!
            return MicroMomentGalleryItem(
                __typename = typename,
                id = id,
                title = title,
                image = image
            )
        }
    }

    data class Image(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            // The Asset fields are written into this same writer, which matches parse passing its
            // own reader on to Fragments.
            fragments.marshaller().marshal(writer)
        }

        companion object ImageParser {
            val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun parse(reader: ResponseReader): Image {
                val typename = reader.readString(fields[0])!!
                val fragments = Fragments.parse(reader)
                return Image(
                    __typename = typename,
                    fragments = fragments
                )
            }
        }

        data class Fragments(
            val asset: Asset
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(asset.marshaller())
            }

            companion object {
                val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                fun parse(reader: ResponseReader): Fragments {
                    // The Asset is built directly from the fragment reader. A null from
                    // readFragment throws here, so every Fragments built by parse holds a non-null
                    // Asset.
                    val asset = reader.readFragment<Asset>(fields[0]) { Asset(it) }!!
                    return Fragments(
                        asset = asset
                    )
                }
            }
        }
    }
}
