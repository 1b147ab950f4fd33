/*
 * Converts one GraphQL fragment between Apollo's ResponseReader and ResponseWriter and a tree of
 * immutable data classes. The outer class holds two optional nested configuration objects, and
 * each of the three classes has its own field-descriptor array, marshaller and map function. The
 * outer map and marshaller hand off to the nested ones for the two object fields. Reading and
 * writing both index the descriptor arrays by position, so array order must match constructor
 * order and marshal order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class MarketBaseConfigurationDetails(
  val __typename: String,
  val serviceBookingConfiguration: ServiceBookingConfiguration?,
  val dallefenConfiguration: DallefenConfiguration?,
  val pomsCountryCode: String
) {
  /**
   * Writes fields in descriptor order; a null nested configuration passes a null marshaller to
   * writeObject for that field.
   */
  fun marshaller() = object : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], serviceBookingConfiguration?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], dallefenConfiguration?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], pomsCountryCode)
    }
  }

  data class ServiceBookingConfiguration(
    val __typename: String,
    val serviceBookingType: String,
    val serviceBookingFlow: String,
    val pudEnabled: Boolean
  ) {
    fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS_[0], __typename)
        writer.writeString(RESPONSE_FIELDS_[1], serviceBookingType)
        writer.writeString(RESPONSE_FIELDS_[2], serviceBookingFlow)
        writer.writeBoolean(RESPONSE_FIELDS_[3], pudEnabled)
      }
    }
    companion object {
      /**
       * All four descriptors are non-nullable (the false flag), and map applies !! to each read,
       * so a missing value throws NullPointerException rather than building a partial object.
       */
      private val RESPONSE_FIELDS_ = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("serviceBookingType", "serviceBookingType", null, false, null),
        ResponseField.forString("serviceBookingFlow", "serviceBookingFlow", null, false, null),
        ResponseField.forBoolean("pudEnabled", "pudEnabled", null, false, null)
      )

      fun map(reader: ResponseReader) = ServiceBookingConfiguration(
        reader.readString(RESPONSE_FIELDS_[0])!!,
        reader.readString(RESPONSE_FIELDS_[1])!!,
        reader.readString(RESPONSE_FIELDS_[2])!!,
        reader.readBoolean(RESPONSE_FIELDS_[3])!!
      )
    }
  }

  /**
   * Each nested class uses its own private RESPONSE_FIELDS_, so indices here refer to this class's
   * array, not the outer RESPONSE_FIELDS.
   */
  data class DallefenConfiguration(
    val __typename: String,
    val configurationId: String,
    val pakEnabled: Boolean,
    val dallefenEnabled: Boolean
  ) {
    fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS_[0], __typename)
        writer.writeString(RESPONSE_FIELDS_[1], configurationId)
        writer.writeBoolean(RESPONSE_FIELDS_[2], pakEnabled)
        writer.writeBoolean(RESPONSE_FIELDS_[3], dallefenEnabled)
      }
    }
    companion object {
      private val RESPONSE_FIELDS_ = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("configurationId", "configurationId", null, false, null),
        ResponseField.forBoolean("pakEnabled", "pakEnabled", null, false, null),
        ResponseField.forBoolean("dallefenEnabled", "dallefenEnabled", null, false, null)
      )

      /**
       * Reads in the same index order as RESPONSE_FIELDS_. pakEnabled and dallefenEnabled are both
       * booleans, so reordering their descriptors would silently swap the two values without any
       * type error.
       */
      fun map(reader: ResponseReader) = DallefenConfiguration(
        reader.readString(RESPONSE_FIELDS_[0])!!,
        reader.readString(RESPONSE_FIELDS_[1])!!,
        reader.readBoolean(RESPONSE_FIELDS_[2])!!,
        reader.readBoolean(RESPONSE_FIELDS_[3])!!
      )
    }
  }
  companion object {
    /**
     * Only the two nested objects are marked nullable (true); the two strings are required, which
     * matches the !! in map below.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("serviceBookingConfiguration", "serviceBookingConfiguration", null, true, null),
      ResponseField.forObject("dallefenConfiguration", "dallefenConfiguration", null, true, null),
      ResponseField.forString("pomsCountryCode", "pomsCountryCode", null, false, null)
    )
    /**
     * The readObject results are passed through without !!, so an absent nested object becomes
     * null, while a missing __typename or pomsCountryCode makes !! throw.
     */
    fun map(reader: ResponseReader) = MarketBaseConfigurationDetails(
      reader.readString(RESPONSE_FIELDS[0])!!,
      reader.readObject(RESPONSE_FIELDS[1]) {
        ServiceBookingConfiguration.map(it)
      },
      reader.readObject(RESPONSE_FIELDS[2]) {
        DallefenConfiguration.map(it)
      },
      reader.readString(RESPONSE_FIELDS[3])!!
    )
  }
}
