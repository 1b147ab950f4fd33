/*
 * Builds, reads and writes an Apollo GraphQL fragment for an article with a body, preamble,
 * required image, optional video, optional media list and optional call-to-action fields. The
 * companion's invoke turns a ResponseReader into an instance, and the marshaller writes the same
 * fields back through a ResponseWriter. The nested ImageAsset, VideoAsset and Medium types each
 * hold three strings and have their own responseFields table, reader and marshaller. Each type's
 * reader and marshaller address fields by position in a shared responseFields array, so the array
 * order, the reads and the writes must change together.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import type.CustomType

/**
 * Constructor parameters follow the responseFields order; the non-null parameters match the
 * entries declared with optional set to false.
 */
class MicroMomentArticleDetails(
  val typename: String,
  val id: String,
  val body: String,
  val preamble: String,
  val imageAsset: ImageAsset,
  val videoAsset: VideoAsset?,
  val media: List<Medium>?,
  val ctaUrl: String?,
  val ctaText: String?,
  val ctaOpensBrowser: Boolean
) {
  /**
   * Each access builds a new marshaller object that writes the current property values in the same
   * index order the companion's invoke reads them.
   */
  val marshaller: ResponseFieldMarshaller
    get() = object : ResponseFieldMarshaller {
      public override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], typename)
        // Index 1 is built with forCustomType and CustomType.ID, so this cast holds and the id
        // string goes through the custom-type path rather than writeString.
        writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, id)
        writer.writeString(responseFields[2], body)
        writer.writeString(responseFields[3], preamble)
        writer.writeObject(responseFields[4], imageAsset.marshaller)
        val videoAssetField = responseFields[5]
        val it = videoAsset
        // When videoAsset is null, the marshaller passed is null as well, so the optional field is
        // written as null.
        writer.writeObject(videoAssetField, it?.marshaller)
        val mediaField = responseFields[6]
        // The lambda receives the list handed to writeList; the null check covers a null media
        // list, and each Medium is written through its own marshaller.
        writer.writeList(mediaField, media) { items, listItemWriter ->
          if (items != null) {
            for (item in items) {
              listItemWriter.writeObject(item.marshaller)
            }
          }
        }
        writer.writeString(responseFields[7], ctaUrl)
        writer.writeString(responseFields[8], ctaText)
        writer.writeBoolean(responseFields[9], ctaOpensBrowser)
      }
    }

  /**
   * The first label is __typename, the GraphQL field name, rather than the Kotlin property name.
   */
  public override fun toString(): String = "MicroMomentArticleDetails(__typename=$typename, id=$id, body=$body, preamble=$preamble, imageAsset=$imageAsset, videoAsset=$videoAsset, media=$media, ctaUrl=$ctaUrl, ctaText=$ctaText, ctaOpensBrowser=$ctaOpensBrowser)"

  /**
   * Combines every field with the usual multiply-by-31 scheme, wrapping on Int overflow. Null
   * nullable fields add 0, and the boolean adds 1 or 0. For example, two instances that differ
   * only in ctaOpensBrowser give results one apart.
   */
  public override fun hashCode(): Int {
    var result = typename.hashCode()
    result = result * 31 + id.hashCode()
    result = result * 31 + body.hashCode()
    result = result * 31 + preamble.hashCode()
    result = result * 31 + imageAsset.hashCode()
    result = result * 31 + (videoAsset?.hashCode() ?: 0)
    result = result * 31 + (media?.hashCode() ?: 0)
    result = result * 31 + (ctaUrl?.hashCode() ?: 0)
    result = result * 31 + (ctaText?.hashCode() ?: 0)
    result = result * 31 + (if (ctaOpensBrowser) 1 else 0)
    return result
  }

  /**
   * Compares the same fields hashCode uses, so equal instances hash equally. It stops at the first
   * mismatch, and media is compared through List equality, which relies on Medium.equals for each
   * element.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other is MicroMomentArticleDetails) {
      if (typename != other.typename) return false
      if (id != other.id) return false
      if (body != other.body) return false
      if (preamble != other.preamble) return false
      if (imageAsset != other.imageAsset) return false
      if (videoAsset != other.videoAsset) return false
      if (media != other.media) return false
      if (ctaUrl != other.ctaUrl) return false
      if (ctaText != other.ctaText) return false
      if (ctaOpensBrowser != other.ctaOpensBrowser) return false
      return true
    }
    return false
  }

  /**
   * Required image object with three non-null strings, parsed and written through its own
   * three-entry field table.
   */
  class ImageAsset(
    val typename: String,
    val mimeType: String,
    val url: String
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object : ResponseFieldMarshaller {
        public override fun marshal(writer: ResponseWriter) {
          writer.writeString(responseFields[0], typename)
          writer.writeString(responseFields[1], mimeType)
          writer.writeString(responseFields[2], url)
        }
      }

    public override fun toString(): String = "ImageAsset(__typename=$typename, mimeType=$mimeType, url=$url)"

    public override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + mimeType.hashCode()
      result = result * 31 + url.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is ImageAsset) {
        if (typename != other.typename) return false
        if (mimeType != other.mimeType) return false
        if (url != other.url) return false
        return true
      }
      return false
    }

    public companion object {
      /**
       * All three entries are non-optional strings, and their positions are what invoke and the
       * marshaller index into.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("mimeType", "mimeType", null, false, null), ResponseField.forString("url",
          "url", null, false, null))

      /**
       * Reads the three strings in table order; !! throws NullPointerException if the reader
       * yields null for any of them.
       */
      public operator fun `invoke`(reader: ResponseReader): ImageAsset {
        val typename_ = reader.readString(responseFields[0])!!
        val mimeType_ = reader.readString(responseFields[1])!!
        val url_ = reader.readString(responseFields[2])!!
        return ImageAsset(typename = typename_, mimeType = mimeType_, url = url_)
      }
    }
  }

  /**
   * Same shape as ImageAsset but a separate class, so a VideoAsset never equals an ImageAsset even
   * with identical values.
   */
  class VideoAsset(
    val typename: String,
    val mimeType: String,
    val url: String
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object : ResponseFieldMarshaller {
        public override fun marshal(writer: ResponseWriter) {
          writer.writeString(responseFields[0], typename)
          writer.writeString(responseFields[1], mimeType)
          writer.writeString(responseFields[2], url)
        }
      }

    public override fun toString(): String = "VideoAsset(__typename=$typename, mimeType=$mimeType, url=$url)"

    public override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + mimeType.hashCode()
      result = result * 31 + url.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is VideoAsset) {
        if (typename != other.typename) return false
        if (mimeType != other.mimeType) return false
        if (url != other.url) return false
        return true
      }
      return false
    }

    public companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("mimeType", "mimeType", null, false, null), ResponseField.forString("url",
          "url", null, false, null))

      /**
       * Runs only when the parent's optional videoAsset field is present; a null field skips this
       * and leaves videoAsset null.
       */
      public operator fun `invoke`(reader: ResponseReader): VideoAsset {
        val typename_ = reader.readString(responseFields[0])!!
        val mimeType_ = reader.readString(responseFields[1])!!
        val url_ = reader.readString(responseFields[2])!!
        return VideoAsset(typename = typename_, mimeType = mimeType_, url = url_)
      }
    }
  }

  /**
   * Element type of the media list, with the same three required strings as the asset classes.
   */
  class Medium(
    val typename: String,
    val mimeType: String,
    val url: String
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = object : ResponseFieldMarshaller {
        public override fun marshal(writer: ResponseWriter) {
          writer.writeString(responseFields[0], typename)
          writer.writeString(responseFields[1], mimeType)
          writer.writeString(responseFields[2], url)
        }
      }

    public override fun toString(): String = "Medium(__typename=$typename, mimeType=$mimeType, url=$url)"

    public override fun hashCode(): Int {
      var result = typename.hashCode()
      result = result * 31 + mimeType.hashCode()
      result = result * 31 + url.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other is Medium) {
        if (typename != other.typename) return false
        if (mimeType != other.mimeType) return false
        if (url != other.url) return false
        return true
      }
      return false
    }

    public companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("mimeType", "mimeType", null, false, null), ResponseField.forString("url",
          "url", null, false, null))

      /**
       * Called once per list element by the parent's readList; any null string aborts the whole
       * parse with NullPointerException.
       */
      public operator fun `invoke`(reader: ResponseReader): Medium {
        val typename_ = reader.readString(responseFields[0])!!
        val mimeType_ = reader.readString(responseFields[1])!!
        val url_ = reader.readString(responseFields[2])!!
        return Medium(typename = typename_, mimeType = mimeType_, url = url_)
      }
    }
  }

  public companion object Companion { 
    /**
     * Positions 0 to 9 map to typename, id, body, preamble, imageAsset, videoAsset, media, ctaUrl,
     * ctaText and ctaOpensBrowser. Only videoAsset, media, ctaUrl and ctaText are marked optional.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("body", "body", null, false, null), ResponseField.forString("preamble",
        "preamble", null, false, null), ResponseField.forObject("imageAsset", "imageAsset", null, false,
        null), ResponseField.forObject("videoAsset", "videoAsset", null, true, null),
        ResponseField.forList("media", "media", null, true, null), ResponseField.forString("ctaUrl",
        "ctaUrl", null, true, null), ResponseField.forString("ctaText", "ctaText", null, true, null),
        ResponseField.forBoolean("ctaOpensBrowser", "ctaOpensBrowser", null, false, null))

    /**
     * Reads fields in table order. Required ones are forced with !! and throw if absent, while
     * optional ones stay nullable.
     */
    public operator fun `invoke`(reader: ResponseReader): MicroMomentArticleDetails {
      val typename_ = reader.readString(responseFields[0])!!
      val id_ = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!
      val body_ = reader.readString(responseFields[2])!!
      val preamble_ = reader.readString(responseFields[3])!!
      // readObject hands a nested reader to ImageAsset's invoke; the trailing !! enforces that
      // imageAsset is required.
      val imageAsset_ = reader.readObject(responseFields[4]) {	reader -> ImageAsset(reader) }!!
      val videoAsset_ = reader.readObject(responseFields[5]) {	reader -> VideoAsset(reader) }
      // readList yields a nullable list of nullable items. The ?.map keeps a null list null and
      // turns the elements into non-null Medium values, throwing on any null element.
      val media_ = reader.readList(responseFields[6]) { listItemReader -> listItemReader.readObject {
        reader -> 
    		Medium(reader) 
      } }?.map {
        it!!
      }
      // The call-to-action URL and text are optional, so they are kept without a null assertion.
      val ctaUrl_ = reader.readString(responseFields[7])
      val ctaText_ = reader.readString(responseFields[8])
      // The boolean is required, so a missing value throws here instead of defaulting to false.
      val ctaOpensBrowser_ = reader.readBoolean(responseFields[9])!!
      return MicroMomentArticleDetails(typename = typename_, id = id_, body = body_, preamble =
          preamble_, imageAsset = imageAsset_, videoAsset = videoAsset_, media = media_, ctaUrl =
          ctaUrl_, ctaText = ctaText_, ctaOpensBrowser = ctaOpensBrowser_)
    }
  }
}
