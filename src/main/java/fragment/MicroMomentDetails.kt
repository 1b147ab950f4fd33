/*
 * Holds one micro moment fragment result and converts it to and from Apollo's response reader and
 * writer. parse reads fields in the order of the companion's responseFields array, and marshaller
 * writes them back through the same indices, so that array is the shared contract between the two
 * directions. Category and Tag each read their own __typename and then hand the same reader to a
 * nested Fragments, which reads a fragment keyed on __typename and builds CategoryDetails or
 * TagDetails from it. equals, hashCode and toString cover every constructor field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import type.CustomType

/**
 * Only layout may be null, matching the single responseFields entry whose optional flag is true.
 */
class MicroMomentDetails(
  val __typename: String,
  val id: String,
  val categories: List<Category>,
  val tags: List<Tag>,
  val title: String,
  val layout: String?
) {
  /**
   * The returned object does no work until marshal is called; each write uses the responseFields
   * index that parse reads from, so reordering the array breaks both directions.
   */
  fun marshaller(): ResponseFieldMarshaller {
    val marshallerFactory = ResponseFieldMarshaller.Companion
    return object: ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        // The cast is needed because writeCustom takes a CustomTypeField, which is what
        // forCustomType builds at index 1.
        writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, id)
        // Each category is written as a nested object through its own marshaller, in list order; a
        // null list writes no items.
        writer.writeList(responseFields[2], categories) { list: List<Category>?,
            listItemWriter: ResponseWriter.ListItemWriter ->
          if(list != null)
          for(item in list) listItemWriter.writeObject(item.marshaller())
        }
        writer.writeList(responseFields[3], tags) { list: List<Tag>?, listItemWriter: ResponseWriter.ListItemWriter ->
          if(list != null)
          for(item in list) listItemWriter.writeObject(item.marshaller())
        }
        writer.writeString(responseFields[4], title)
        // layout can be written as null because its field is declared optional.
        writer.writeString(responseFields[5], layout)
      }
    }
  }

  companion object {
    /**
     * Arguments are response name, field name, arguments, optional flag and conditions; indices 0
     * to 5 are used by parse and marshaller.
     */
    private val responseFields: Array<ResponseField> = arrayOf(ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.Companion.forList("categories", "categories", null, false, null),
      ResponseField.Companion.forList("tags", "tags", null, false, null),
      ResponseField.Companion.forString("title", "title", null, false, null),
      ResponseField.Companion.forString("layout", "layout", null, true, null))

    /**
     * Required fields use !!, so a missing value throws NullPointerException instead of producing
     * a partial object; layout alone stays null.
     */
    fun parse(reader: ResponseReader): MicroMomentDetails {
      val typename = reader.readString(responseFields[0])!!
      val id = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!
      // Each list item is read as an object and parsed by Category.parse; the first !! fails on a
      // missing list and map { it!! } fails on any null element.
      val categories = reader.readList(responseFields[2]) { listItemReader ->
        listItemReader.readObject { itemReader ->
          Category.parse(itemReader)
        }
      }!!.map { it!! }
      val tags = reader.readList(responseFields[3]) { listItemReader ->
        listItemReader.readObject { itemReader ->
          Tag.parse(itemReader)
        }
      }!!.map { it!! }
      val title = reader.readString(responseFields[4])!!
      val layout = reader.readString(responseFields[5])
      return MicroMomentDetails(typename, id, categories, tags, title, layout)
    }
  }

  /**
   * Lists are compared with List.equals, which compares elements in order using Category and Tag
   * equals.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is MicroMomentDetails) return false
    if(__typename != other.__typename) return false
    if(id != other.id) return false
    if(categories != other.categories) return false
    if(tags != other.tags) return false
    if(title != other.title) return false
    if(layout != other.layout) return false
    return true
  }

  /**
   * Uses the usual 31-multiplier fold over the fields in declaration order; a null layout
   * contributes 0, so equal objects hash alike.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (id.hashCode())
    result = 31 * result + (categories.hashCode())
    result = 31 * result + (tags.hashCode())
    result = 31 * result + (title.hashCode())
    result = 31 * result + (layout?.hashCode() ?: 0)
    return result
  }

  /**
   * For example, id "7" and no layout gives text containing "id=7" and "layout=null".
   */
  override fun toString(): String {
    val value = mutableListOf<String>()
    value.add("__typename=${__typename}")
    value.add("id=${id}")
    value.add("categories=${categories}")
    value.add("tags=${tags}")
    value.add("title=${title}")
    value.add("layout=${layout}")
    return "MicroMomentDetails(${value.joinToString(", ")})"

  }

  /**
   * One categories entry: its own __typename plus the fragment data parsed from the same object.
   */
  class Category(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      val marshallerFactory = ResponseFieldMarshaller.Companion
      return object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(responseFields[0], __typename)
          // Fragment fields are written into the same writer right after __typename, not as a
          // nested object, mirroring how parse reads them.
          fragments.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forString("__typename", "__typename", null, false, null))

      /**
       * The same reader is passed to Fragments.parse, so the fragment data comes from the object
       * that supplied typename.
       */
      fun parse(reader: ResponseReader): Category {
        val typename = reader.readString(responseFields[0])!!
        val fragments = Fragments.parse(reader)
        return Category(typename, fragments)
      }
    }

    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Category) return false
      if(__typename != other.__typename) return false
      if(fragments != other.fragments) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (fragments.hashCode())
      return result
    }

    override fun toString(): String {
      val value = mutableListOf<String>()
      value.add("__typename=${__typename}")
      value.add("fragments=${fragments}")
      return "Category(${value.joinToString(", ")})"

    }

    /**
     * Wraps the CategoryDetails fragment read from a category object.
     */
    class Fragments(
      val categoryDetails: CategoryDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        val marshallerFactory = ResponseFieldMarshaller.Companion
        return object: ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            // Writing through writeFragment lets the details' own marshaller emit its fields into
            // the current object.
            writer.writeFragment(categoryDetails.marshaller())
          }
        }
      }

      companion object {
        /**
         * The fragment field is keyed on __typename.
         */
        private val responseFields: Array<ResponseField> = arrayOf(ResponseField.Companion.forFragment("__typename", "__typename", null))

        fun parse(reader: ResponseReader): Fragments {
          // The fragment reader is handed to CategoryDetails; !! throws if readFragment returns
          // null.
          val categoryDetails = reader.readFragment(responseFields[0]) { fragmentReader ->
            CategoryDetails(fragmentReader)
          }!!
          return Fragments(categoryDetails)
        }
      }

      override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Fragments) return false
        if(categoryDetails != other.categoryDetails) return false
        return true
      }

      override fun hashCode(): Int {
        // With a single field the hash is just that field's hash.
        var result = categoryDetails.hashCode()
        return result
      }

      override fun toString(): String {
        val value = mutableListOf<String>()
        value.add("categoryDetails=${categoryDetails}")
        return "Fragments(${value.joinToString(", ")})"

      }
    }
  }

  /**
   * Mirrors Category field for field, with TagDetails in place of CategoryDetails.
   */
  class Tag(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      val marshallerFactory = ResponseFieldMarshaller.Companion
      return object: ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(responseFields[0], __typename)
          // Fragment fields follow __typename in the same writer, matching the order parse reads
          // them.
          fragments.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forString("__typename", "__typename", null, false, null))

      /**
       * The same reader feeds Fragments.parse so tag details come from this tag's object.
       */
      fun parse(reader: ResponseReader): Tag {
        val typename = reader.readString(responseFields[0])!!
        val fragments = Fragments.parse(reader)
        return Tag(typename, fragments)
      }
    }

    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Tag) return false
      if(__typename != other.__typename) return false
      if(fragments != other.fragments) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (fragments.hashCode())
      return result
    }

    override fun toString(): String {
      val value = mutableListOf<String>()
      value.add("__typename=${__typename}")
      value.add("fragments=${fragments}")
      return "Tag(${value.joinToString(", ")})"

    }

    /**
     * Wraps the TagDetails fragment read from a tag object.
     */
    class Fragments(
      val tagDetails: TagDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        val marshallerFactory = ResponseFieldMarshaller.Companion
        return object: ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeFragment(tagDetails.marshaller())
          }
        }
      }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(ResponseField.Companion.forFragment("__typename", "__typename", null))

        fun parse(reader: ResponseReader): Fragments {
          // TagDetails receives the fragment reader; a null result from readFragment throws here.
          val tagDetails = reader.readFragment(responseFields[0]) { fragmentReader ->
            TagDetails(fragmentReader)
          }!!
          return Fragments(tagDetails)
        }
      }

      override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Fragments) return false
        if(tagDetails != other.tagDetails) return false
        return true
      }

      override fun hashCode(): Int {
        // With a single field the hash is just tagDetails' hash.
        var result = tagDetails.hashCode()
        return result
      }

      override fun toString(): String {
        val value = mutableListOf<String>()
        // Output takes the form "Fragments(tagDetails=...)".
        value.add("tagDetails=${tagDetails}")
        return "Fragments(${value.joinToString(", ")})"

      }
    }
  }
}
