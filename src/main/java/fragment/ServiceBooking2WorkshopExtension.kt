/*
 * Converts a GraphQL workshop object between a response reader and a Kotlin value. The companion's
 * invoke reads three required strings, then an optional list of capabilities, an optional list of
 * primary services and an optional pickup-delivery object. Each nested type first reads its own
 * __typename and then passes the same reader to its Fragments holder. That holder maps exactly one
 * fragment through another type's map function. Each marshaller property writes the same values
 * back by the same field indexes, so the fields arrays, the readers and the writers must stay in
 * step.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ServiceBooking2WorkshopExtension(
  val __typename: kotlin.String,
  val id: kotlin.String,
  val name: kotlin.String,
  val capabilities: kotlin.collections.List<Capability>?,
  val primaryServices: kotlin.collections.List<PrimaryService?>?,
  val pickupDelivery: PickupDelivery?
) {
  /**
   * A new marshaller is built on every access, and it writes indexes 0 to 5 in the order the
   * companion's fields array declares them. Capability items are non-null, so they are written
   * with it.marshaller. Primary-service items may be null, so a null item is passed to writeObject
   * as null.
   */
  val marshaller: ResponseFieldMarshaller

    get() = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(fields[0], this@ServiceBooking2WorkshopExtension.__typename)
      writer.writeString(fields[1], this@ServiceBooking2WorkshopExtension.id)
      writer.writeString(fields[2], this@ServiceBooking2WorkshopExtension.name)
      // The lambda receives the possibly null list, and the null-safe forEach writes no items when
      // the list is null.
      writer.writeList(fields[3], this@ServiceBooking2WorkshopExtension.capabilities, { `$list`, listItemWriter ->
        `$list`?.forEach { listItemWriter.writeObject(it.marshaller) }
      })
      writer.writeList(fields[4], this@ServiceBooking2WorkshopExtension.primaryServices, { `$list`, listItemWriter ->
        `$list`?.forEach { listItemWriter.writeObject(it?.marshaller) }
      })
      writer.writeObject(fields[5], this@ServiceBooking2WorkshopExtension.pickupDelivery?.marshaller)
    }

  data class Capability(
    val __typename: kotlin.String = "ServiceBooking2Capability",
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller

      get() = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(fields[0], this@Capability.__typename)
        // The fragment's fields go onto the same writer right after __typename, not into a nested
        // object, because the fragment describes this same response object.
        fragments.marshaller.marshal(writer)
      }

    data class Fragments(
      val serviceBooking2CapabilitiesDetails: CapabilitiesDetails
    ) {
      val marshaller: ResponseFieldMarshaller

        get() = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(serviceBooking2CapabilitiesDetails.marshaller())
        }

      companion object {
        /**
         * This holds one forFragment entry with null conditions, and it is the only key that
         * invoke reads.
         */
        private val fields: Array<ResponseField> = arrayOf(
           ResponseField.Companion.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! means a null fragment result throws NullPointerException, so every Capability
          // must carry capability details.
          val serviceBooking2CapabilitiesDetails = reader.readFragment(fields[0]) { reader ->CapabilitiesDetails.map(reader)
          }!!
          return Fragments(serviceBooking2CapabilitiesDetails)
        }
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
         ResponseField.Companion.forString("__typename", "__typename", null, false, null),
         ResponseField.Companion.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Capability {
        // A missing __typename throws here before the fragment is read, because the !! forces the
        // value.
        val __typename = reader.readString(fields[0])!!
        val fragments = Fragments.invoke(reader)
        return Capability(__typename, fragments)
      }
    }
  }

  data class PrimaryService(
    val __typename: kotlin.String,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller

      get() = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(fields[0], this@PrimaryService.__typename)
        // Same flow as in Capability: the product-details fragment is written inline after
        // __typename.
        fragments.marshaller.marshal(writer)
      }

    data class Fragments(
      val serviceBooking2ProductDetails: ProductDetails
    ) {
      val marshaller: ResponseFieldMarshaller

        get() = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(serviceBooking2ProductDetails.marshaller())
        }

      companion object {
        private val fields: Array<ResponseField> = arrayOf(
           ResponseField.Companion.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // If product-details mapping returns null, this throws, so any non-null primary service
          // needs that fragment.
          val serviceBooking2ProductDetails = reader.readFragment(fields[0]) { reader ->ProductDetails.map(reader)
          }!!
          return Fragments(serviceBooking2ProductDetails)
        }
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
         ResponseField.Companion.forString("__typename", "__typename", null, false, null),
         ResponseField.Companion.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PrimaryService {
        val __typename = reader.readString(fields[0])!!
        val fragments = Fragments.invoke(reader)
        return PrimaryService(__typename, fragments)
      }
    }
  }

  data class PickupDelivery(
    val __typename: kotlin.String,
    val fragments: Fragments
  ) {
    val marshaller: ResponseFieldMarshaller

      get() = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(fields[0], this@PickupDelivery.__typename)
        // Same flow as in the other nested types: the pickup-delivery details are written inline
        // after __typename.
        fragments.marshaller.marshal(writer)
      }

    data class Fragments(
      val serviceBooking2PickupDeliveryDetails: PickupDeliveryDetails
    ) {
      val marshaller: ResponseFieldMarshaller

        get() = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(serviceBooking2PickupDeliveryDetails.marshaller())
        }

      companion object {
        private val fields: Array<ResponseField> = arrayOf(
           ResponseField.Companion.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // If pickup-delivery details mapping returns null, this throws, even though the
          // enclosing pickupDelivery field itself may be null.
          val serviceBooking2PickupDeliveryDetails = reader.readFragment(fields[0]) { reader ->PickupDeliveryDetails.map(reader)
          }!!
          return Fragments(serviceBooking2PickupDeliveryDetails)
        }
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
         ResponseField.Companion.forString("__typename", "__typename", null, false, null),
         ResponseField.Companion.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PickupDelivery {
        val __typename = reader.readString(fields[0])!!
        val fragments = Fragments.invoke(reader)
        return PickupDelivery(__typename, fragments)
      }
    }
  }

  companion object {
    /**
     * Indexes 0 to 2 are non-optional strings, and indexes 3 to 5 are marked optional. The
     * primaryServices argument "vin" is bound to the query variable named vin. The pickupDelivery
     * argument "coordinates" is bound to the variable geocodeInput, so queries using this must
     * supply those variables.
     */
    private val fields: Array<ResponseField> = arrayOf(
       ResponseField.Companion.forString("__typename", "__typename", null, false, null),
       ResponseField.Companion.forString("id", "id", null, false, null),
       ResponseField.Companion.forString("name", "name", null, false, null),
       ResponseField.Companion.forList(
        "capabilities",
        "capabilities",
        null,
        true,
        null
      ),
       ResponseField.Companion.forList(
        "primaryServices",
        "primaryServices",
        
          mapOf("vin" to mapOf("kind" to "Variable", "variableName" to "vin"))
        ,
        true,
        null
      ),
       ResponseField.Companion.forObject(
        "pickupDelivery",
        "pickupDelivery",
        
          mapOf("coordinates" to mapOf("kind" to "Variable", "variableName" to "geocodeInput"))
        ,
        true,
        null
      )
    )

    /**
     * Reads each field in the same index order the marshaller writes, and builds the workshop from
     * the six results.
     */
    operator fun invoke(reader: ResponseReader): ServiceBooking2WorkshopExtension {
      // The three !! reads throw if __typename, id or name comes back null.
      val __typename = reader.readString(fields[0])!!
      val id = reader.readString(fields[1])!!
      val name = reader.readString(fields[2])!!
      // A null list stays null, but map { it!! } makes any null element throw. For example, a list
      // of [cap, null] fails instead of shrinking to one item.
      val capabilities = reader.readList(fields[3]) { reader ->reader.readObject { reader ->Capability.invoke(reader)
        }}?.map { it!! }
      // Unlike capabilities, null elements are kept, which matches the List<PrimaryService?>?
      // type.
      val primaryServices = reader.readList(fields[4]) { reader ->reader.readObject { reader ->PrimaryService.invoke(reader)
        }}
      // An absent pickupDelivery object yields null rather than an error.
      val pickupDelivery = reader.readObject<PickupDelivery>(fields[5]) { reader ->PickupDelivery.invoke(reader)
      }
      return ServiceBooking2WorkshopExtension(__typename, id, name, capabilities, primaryServices, pickupDelivery)
    }
  }
}
