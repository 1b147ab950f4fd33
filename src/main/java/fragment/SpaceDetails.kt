/*
 * Converts a GraphQL object describing a space between Apollo's response reader/writer and a
 * Kotlin value, including its nested city, image, location and portal-tag objects. Every class
 * keeps a companion responseFields array, and both its unmarshal and its marshaller pick fields by
 * index into that array, so one index must name the same field on both paths. Reading goes from
 * SpaceDetails.unmarshal into each nested class's unmarshal through readObject, and writing goes
 * the other way through nested marshallers. Fields declared non-optional are asserted with !! when
 * read.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class SpaceDetails(
  val __typename: String,
  val id: String?,
  val title: String?,
  val address: String?,
  val city: City?,
  val image: Image,
  val location: Location?,
  val spacePortalTag: SpacePortalTag?
) {
  /**
   * A new marshaller is built on every get. It writes the fields in the same index order as
   * responseFields, and an absent nested object passes a null marshaller for that field.
   */
  val marshaller: ResponseFieldMarshaller
    get() = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeString(responseFields[1], id)
      writer.writeString(responseFields[2], title)
      writer.writeString(responseFields[3], address)
      writer.writeObject(responseFields[4], city?.marshaller)
      // image is the only non-nullable nested object, so it is written without a safe call.
      writer.writeObject(responseFields[5], image.marshaller)
      writer.writeObject(responseFields[6], location?.marshaller)
      writer.writeObject(responseFields[7], spacePortalTag?.marshaller)
    }

  data class Image(
    val __typename: String,
    val url: String,
    val mimeType: String
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        writer.writeString(responseFields[1], url)
        writer.writeString(responseFields[2], mimeType)
      }

    companion object {
      /**
       * The fourth argument is false for all three fields, which marks them non-optional. This
       * matches the !! assertions in unmarshal below.
       */
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("mimeType", "mimeType", null, false, null)
      )

      fun unmarshal(reader: ResponseReader): Image {
        // The local value shadows the companion property and points to the same array. It only
        // shortens the lookups that follow.
        val responseFields = responseFields
        // If __typename, url or mimeType is null in the response, the !! throws a
        // NullPointerException instead of building a partial Image.
        val __typename = reader.readString(responseFields[0])!!
        val url = reader.readString(responseFields[1])!!
        val mimeType = reader.readString(responseFields[2])!!
        return Image(__typename, url, mimeType)
      }
    }
  }

  data class Location(
    val __typename: String,
    val latitude: Double?,
    val longitude: Double?
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        writer.writeDouble(responseFields[1], latitude)
        writer.writeDouble(responseFields[2], longitude)
      }

    companion object {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("latitude", "latitude", null, true, null),
        ResponseField.forDouble("longitude", "longitude", null, true, null)
      )

      fun unmarshal(reader: ResponseReader): Location {
        val responseFields = responseFields
        val __typename = reader.readString(responseFields[0])!!
        // Coordinates are optional and are not asserted, so a missing latitude or longitude
        // becomes null rather than an error.
        val latitude = reader.readDouble(responseFields[1])
        val longitude = reader.readDouble(responseFields[2])
        return Location(__typename, latitude, longitude)
      }
    }
  }

  data class SpacePortalTag(
    val __typename: String,
    val id: String?
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        writer.writeString(responseFields[1], id)
      }

    companion object {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null)
      )

      fun unmarshal(reader: ResponseReader): SpacePortalTag {
        val responseFields = responseFields
        // Only __typename is required here. A null id reads as null.
        val __typename = reader.readString(responseFields[0])!!
        val id = reader.readString(responseFields[1])
        return SpacePortalTag(__typename, id)
      }
    }
  }

  data class City(
    val __typename: String,
    val title: String?
  ) {
    val marshaller: ResponseFieldMarshaller
      get() = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        writer.writeString(responseFields[1], title)
      }

    companion object {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null)
      )

      fun unmarshal(reader: ResponseReader): City {
        val responseFields = responseFields
        val __typename = reader.readString(responseFields[0])!!
        val title = reader.readString(responseFields[1])
        return City(__typename, title)
      }
    }
  }

  companion object {
    /**
     * The index order here is the contract shared with unmarshal and marshaller. For example,
     * index 5 is "image": unmarshal reads it as an Image, and marshaller writes it from
     * image.marshaller. Moving an entry without changing both users would pair a field with the
     * wrong value.
     */
    val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forString("address", "address", null, true, null),
      ResponseField.forObject("city", "city", null, true, null),
      ResponseField.forObject("image", "image", null, false, null),
      ResponseField.forObject("location", "location", null, true, null),
      ResponseField.forObject("spacePortalTag", "spacePortalTag", null, true, null)
    )

    fun unmarshal(reader: ResponseReader): SpaceDetails {
      val responseFields = responseFields
      val __typename = reader.readString(responseFields[0])!!
      val id = reader.readString(responseFields[1])
      val title = reader.readString(responseFields[2])
      val address = reader.readString(responseFields[3])
      // readObject hands the lambda a reader scoped to the nested city object. It returns null
      // when the field is null, so the lambda runs only for present objects.
      val city: City? = reader.readObject(responseFields[4]) { 
        City.unmarshal(it) 
      }
      // image is declared non-optional, so the !! throws if the response carries a null image.
      val image: Image = reader.readObject(responseFields[5]) { 
        Image.unmarshal(it) 
      }!!
      val location: Location? = reader.readObject(responseFields[6]) { 
        Location.unmarshal(it) 
      }
      val spacePortalTag: SpacePortalTag? = reader.readObject(responseFields[7]) { 
        SpacePortalTag.unmarshal(it) 
      }
      // The arguments follow the constructor's declared order, which is also the responseFields
      // order.
      return SpaceDetails(__typename, id, title, address, city, image, location, spacePortalTag)
    }
  }
}
