/*
 * Maps a GraphQL fragment describing a car (model, engine, trim codes, image and PDF links, VIN,
 * status) to and from Apollo's response API. invoke pulls each field from a ResponseReader into
 * the data class, and marshaller pushes the same values to a writer. Both walk the private
 * responseFields array by index, so reordering or inserting a field there means renumbering every
 * index in both methods. Only __typename is required; every other field is declared optional and
 * may be null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Every property except __typename is nullable, matching the optional flag (true) on its
 * ResponseField, so a null from the response simply stays null here.
 */
data class MyStarCarDetails(
  val __typename: String,
  val id: Int?,
  val consumerId: Int?,
  val engine: String?,
  val exterior: String?,
  val exteriorCode: String?,
  val exteriorImageUrl: String?,
  val gearbox: String?,
  val interior: String?,
  val interiorCode: String?,
  val interiorImageUrl: String?,
  val model: String?,
  val modelYear: String?,
  val package_: String?,
  val packageCode: String?,
  val pdfUrl: String?,
  val status: String?,
  val steering: String?,
  val vin: String?,
  val wheels: String?,
  val wheelsCode: String?
) {
  /**
   * Returns a marshaller that captures this instance; nothing is written until Apollo calls it
   * with a writer, at which point all 21 fields go out in array order, indices 0 to 20.
   */
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], this@MyStarCarDetails.__typename)
      // id and consumerId are Int? and are handed to the writer as they are, null included, with
      // no default put in their place.
      writer.writeInt(responseFields[1], this@MyStarCarDetails.id)
      writer.writeInt(responseFields[2], this@MyStarCarDetails.consumerId)
      writer.writeString(responseFields[3], this@MyStarCarDetails.engine)
      writer.writeString(responseFields[4], this@MyStarCarDetails.exterior)
      writer.writeString(responseFields[5], this@MyStarCarDetails.exteriorCode)
      writer.writeString(responseFields[6], this@MyStarCarDetails.exteriorImageUrl)
      writer.writeString(responseFields[7], this@MyStarCarDetails.gearbox)
      writer.writeString(responseFields[8], this@MyStarCarDetails.interior)
      writer.writeString(responseFields[9], this@MyStarCarDetails.interiorCode)
      writer.writeString(responseFields[10], this@MyStarCarDetails.interiorImageUrl)
      writer.writeString(responseFields[11], this@MyStarCarDetails.model)
      writer.writeString(responseFields[12], this@MyStarCarDetails.modelYear)
      // The Kotlin property is package_ because package is a reserved word; the name on the wire
      // stays package, as set at index 13 of responseFields.
      writer.writeString(responseFields[13], this@MyStarCarDetails.package_)
      writer.writeString(responseFields[14], this@MyStarCarDetails.packageCode)
      writer.writeString(responseFields[15], this@MyStarCarDetails.pdfUrl)
      writer.writeString(responseFields[16], this@MyStarCarDetails.status)
      writer.writeString(responseFields[17], this@MyStarCarDetails.steering)
      writer.writeString(responseFields[18], this@MyStarCarDetails.vin)
      writer.writeString(responseFields[19], this@MyStarCarDetails.wheels)
      writer.writeString(responseFields[20], this@MyStarCarDetails.wheelsCode)
    }
  }

  companion object {
    /**
     * Each entry gives the response name and field name (identical here), no arguments, the
     * optional flag and no conditions; the entry at index i must stay the field that both methods
     * read or write at i.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("id", "id", null, true, null),
      ResponseField.forInt("consumerId", "consumerId", null, true, null),
      ResponseField.forString("engine", "engine", null, true, null),
      ResponseField.forString("exterior", "exterior", null, true, null),
      ResponseField.forString("exteriorCode", "exteriorCode", null, true, null),
      ResponseField.forString("exteriorImageUrl", "exteriorImageUrl", null, true, null),
      ResponseField.forString("gearbox", "gearbox", null, true, null),
      ResponseField.forString("interior", "interior", null, true, null),
      ResponseField.forString("interiorCode", "interiorCode", null, true, null),
      ResponseField.forString("interiorImageUrl", "interiorImageUrl", null, true, null),
      ResponseField.forString("model", "model", null, true, null),
      ResponseField.forString("modelYear", "modelYear", null, true, null),
      ResponseField.forString("package", "package", null, true, null),
      ResponseField.forString("packageCode", "packageCode", null, true, null),
      ResponseField.forString("pdfUrl", "pdfUrl", null, true, null),
      ResponseField.forString("status", "status", null, true, null),
      ResponseField.forString("steering", "steering", null, true, null),
      ResponseField.forString("vin", "vin", null, true, null),
      ResponseField.forString("wheels", "wheels", null, true, null),
      ResponseField.forString("wheelsCode", "wheelsCode", null, true, null)
    )
    /**
     * Reads fields in array order; the !! on __typename throws NullPointerException if the
     * response lacks it, while the other twenty reads keep null as null.
     */
    operator fun invoke(reader: ResponseReader): MyStarCarDetails = reader.run {
      MyStarCarDetails(
        __typename = readString(responseFields[0])!!,
  id = readInt(responseFields[1]),
  consumerId = readInt(responseFields[2]),
  engine = readString(responseFields[3]),
  exterior = readString(responseFields[4]),
  exteriorCode = readString(responseFields[5]),
  exteriorImageUrl = readString(responseFields[6]),
  gearbox = readString(responseFields[7]),
  interior = readString(responseFields[8]),
  interiorCode = readString(responseFields[9]),
  interiorImageUrl = readString(responseFields[10]),
  model = readString(responseFields[11]),
  modelYear = readString(responseFields[12]),
  package_ = readString(responseFields[13]),
  packageCode = readString(responseFields[14]),
  pdfUrl = readString(responseFields[15]),
  status = readString(responseFields[16]),
  steering = readString(responseFields[17]),
  vin = readString(responseFields[18]),
  wheels = readString(responseFields[19]),
  wheelsCode = readString(responseFields[20])
      )
    }
  }

}
