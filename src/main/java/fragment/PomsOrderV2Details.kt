/*
 * Converts one GraphQL order selection between Apollo's response reader and writer and a tree of
 * immutable Kotlin data classes. Each class has a companion invoke(reader) that builds an instance
 * from a ResponseReader, and a marshaller() that writes the same fields back through a
 * ResponseWriter. Reads go by position in the class's own private RESPONSE_FIELDS array, and the
 * marshallers outside the two Fragments holders write through those same positions. Reading goes
 * down the tree: the top-level invoke hands nested readers to Configuration, Extra, Financing,
 * Market, HandoverBooking and Pricing, and these read Dimension, Specification, Feature and Media
 * in turn. Writing follows the same path through each child's marshaller.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Top-level order object. Only __typename is non-null, because its descriptor is the only one
 * built with optional set to false. Every other property stays null when the response leaves that
 * field out or sends null for it.
 */
data class PomsOrderV2Details(
  val __typename: String,
  val configuration: Configuration?,
  val configurationId: String?,
  val extras: List<Extra?>?,
  val financing: Financing?,
  val handoverBooking: HandoverBooking?,
  val market: Market?,
  val orderId: String?,
  val orderType: String?,
  val preliminaryDeliveryDate: String?,
  val pricing: Pricing?,
  val redirectUrl: String?,
  val returnUrl: String?,
  val source: String?,
  val status: String?,
  val deliveryProcess: String?
) {
  /**
   * Returns a callback and writes nothing yet; output appears only when the returned
   * ResponseFieldMarshaller is run against a ResponseWriter. Each write uses the same index as the
   * matching read in invoke, so both must be changed together when a field is added or moved.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // A null configuration gives a null marshaller, so the field is written as null rather than
    // left out. A non-null one writes its own fields nested under this entry.
    writer.writeObject(RESPONSE_FIELDS[1], configuration?.marshaller())
    writer.writeString(RESPONSE_FIELDS[2], configurationId)
    // The safe call skips the loop when extras itself is null. A null element passes null to
    // writeObject instead of being dropped, so that element's place in the list is kept.
    writer.writeList(RESPONSE_FIELDS[3], extras) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value?.marshaller())
        }
    }
    writer.writeObject(RESPONSE_FIELDS[4], financing?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], handoverBooking?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[6], market?.marshaller())
    writer.writeString(RESPONSE_FIELDS[7], orderId)
    writer.writeString(RESPONSE_FIELDS[8], orderType)
    writer.writeString(RESPONSE_FIELDS[9], preliminaryDeliveryDate)
    // Pricing writes its __typename and then its fragment's fields, all nested under the pricing
    // entry.
    writer.writeObject(RESPONSE_FIELDS[10], pricing?.marshaller())
    writer.writeString(RESPONSE_FIELDS[11], redirectUrl)
    writer.writeString(RESPONSE_FIELDS[12], returnUrl)
    writer.writeString(RESPONSE_FIELDS[13], source)
    writer.writeString(RESPONSE_FIELDS[14], status)
    // Index 15 is the sixteenth and last descriptor, so the array holds exactly one entry per
    // constructor property, in constructor order.
    writer.writeString(RESPONSE_FIELDS[15], deliveryProcess)
  }

  companion object {
    /**
     * Lets callers write PomsOrderV2Details(reader) as if calling a constructor. If the reader
     * returns null for __typename, the !! throws a NullPointerException and no order is built. A
     * nested object that lacks its own __typename also throws, from inside the lambda passed to
     * readObject or readList here.
     */
    operator fun invoke(reader: ResponseReader): PomsOrderV2Details {
      // Each nested object is built from the reader handed to its lambda, which covers just that
      // object. For a list, the per-item lambda reads one object for each element; for example, an
      // extras array of three entries calls Extra.invoke three times.
      return PomsOrderV2Details(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        configuration = reader.readObject<Configuration>(RESPONSE_FIELDS[1]) { reader ->
          Configuration.invoke(reader)
        },
        configurationId = reader.readString(RESPONSE_FIELDS[2]),
        extras = reader.readList<Extra>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Extra> { reader ->
            Extra.invoke(reader)
          }
        },
        financing = reader.readObject<Financing>(RESPONSE_FIELDS[4]) { reader ->
          Financing.invoke(reader)
        },
        handoverBooking = reader.readObject<HandoverBooking>(RESPONSE_FIELDS[5]) { reader ->
          HandoverBooking.invoke(reader)
        },
        market = reader.readObject<Market>(RESPONSE_FIELDS[6]) { reader ->
          Market.invoke(reader)
        },
        orderId = reader.readString(RESPONSE_FIELDS[7]),
        orderType = reader.readString(RESPONSE_FIELDS[8]),
        preliminaryDeliveryDate = reader.readString(RESPONSE_FIELDS[9]),
        pricing = reader.readObject<Pricing>(RESPONSE_FIELDS[10]) { reader ->
          Pricing.invoke(reader)
        },
        redirectUrl = reader.readString(RESPONSE_FIELDS[11]),
        returnUrl = reader.readString(RESPONSE_FIELDS[12]),
        source = reader.readString(RESPONSE_FIELDS[13]),
        status = reader.readString(RESPONSE_FIELDS[14]),
        deliveryProcess = reader.readString(RESPONSE_FIELDS[15])
      )
    }

    /**
     * Arguments are response key, schema field name, arguments (none), optional flag and
     * conditions (none); key and name are the same throughout. The positions are what marshaller
     * and invoke share. Inserting a descriptor at index 4, for example, would shift financing to
     * 5, and RESPONSE_FIELDS[4] would then read the wrong field.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("configuration", "configuration", null, true, null),
      ResponseField.forString("configurationId", "configurationId", null, true, null),
      ResponseField.forList("extras", "extras", null, true, null),
      ResponseField.forObject("financing", "financing", null, true, null),
      ResponseField.forObject("handoverBooking", "handoverBooking", null, true, null),
      ResponseField.forObject("market", "market", null, true, null),
      ResponseField.forString("orderId", "orderId", null, true, null),
      ResponseField.forString("orderType", "orderType", null, true, null),
      ResponseField.forString("preliminaryDeliveryDate", "preliminaryDeliveryDate", null, true,
          null),
      ResponseField.forObject("pricing", "pricing", null, true, null),
      ResponseField.forString("redirectUrl", "redirectUrl", null, true, null),
      ResponseField.forString("returnUrl", "returnUrl", null, true, null),
      ResponseField.forString("source", "source", null, true, null),
      ResponseField.forString("status", "status", null, true, null),
      ResponseField.forString("deliveryProcess", "deliveryProcess", null, true, null)
    )
  }

  /**
   * Nested configuration object: three lists of child objects (dimensions, specifications,
   * features) and seven string fields, __typename included.
   */
  data class Configuration(
    val __typename: String,
    val dimensions: List<Dimension?>?,
    val specifications: List<Specification?>?,
    val exteriorImageUrl: String?,
    val features: List<Feature?>?,
    val interiorImageUrl: String?,
    val model: String?,
    val modelCode: String?,
    val modelYear: String?,
    val pno34PlusOptions: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Dimension and Specification have the same label/value shape, but they are separate types
      // with their own descriptors. Each list writes only its own element type.
      writer.writeList(RESPONSE_FIELDS[1], dimensions) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
          }
      }
      writer.writeList(RESPONSE_FIELDS[2], specifications) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
          }
      }
      writer.writeString(RESPONSE_FIELDS[3], exteriorImageUrl)
      // Feature elements write their Int quantity through writeInt, not as a string.
      writer.writeList(RESPONSE_FIELDS[4], features) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
          }
      }
      writer.writeString(RESPONSE_FIELDS[5], interiorImageUrl)
      writer.writeString(RESPONSE_FIELDS[6], model)
      writer.writeString(RESPONSE_FIELDS[7], modelCode)
      writer.writeString(RESPONSE_FIELDS[8], modelYear)
      writer.writeString(RESPONSE_FIELDS[9], pno34PlusOptions)
    }

    companion object {
      /**
       * Each list field is read with readList, and its lambda reads one object per element. A list
       * that is absent or null stays null, rather than becoming an empty list.
       */
      operator fun invoke(reader: ResponseReader): Configuration {
        return Configuration(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          dimensions = reader.readList<Dimension>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Dimension> { reader ->
              Dimension.invoke(reader)
            }
          },
          specifications = reader.readList<Specification>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Specification> { reader ->
              Specification.invoke(reader)
            }
          },
          exteriorImageUrl = reader.readString(RESPONSE_FIELDS[3]),
          features = reader.readList<Feature>(RESPONSE_FIELDS[4]) { reader ->
            reader.readObject<Feature> { reader ->
              Feature.invoke(reader)
            }
          },
          interiorImageUrl = reader.readString(RESPONSE_FIELDS[5]),
          model = reader.readString(RESPONSE_FIELDS[6]),
          modelCode = reader.readString(RESPONSE_FIELDS[7]),
          modelYear = reader.readString(RESPONSE_FIELDS[8]),
          pno34PlusOptions = reader.readString(RESPONSE_FIELDS[9])
        )
      }

      /**
       * Ten descriptors match the ten properties. Indices 1, 2 and 4 are lists and pair with the
       * readList/writeList calls above; the rest are strings.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("dimensions", "dimensions", null, true, null),
        ResponseField.forList("specifications", "specifications", null, true, null),
        ResponseField.forString("exteriorImageUrl", "exteriorImageUrl", null, true, null),
        ResponseField.forList("features", "features", null, true, null),
        ResponseField.forString("interiorImageUrl", "interiorImageUrl", null, true, null),
        ResponseField.forString("model", "model", null, true, null),
        ResponseField.forString("modelCode", "modelCode", null, true, null),
        ResponseField.forString("modelYear", "modelYear", null, true, null),
        ResponseField.forString("pno34PlusOptions", "pno34PlusOptions", null, true, null)
      )
    }
  }

  /**
   * Financing values are kept as the raw strings read; currency and type are neither parsed nor
   * checked.
   */
  data class Financing(
    val __typename: String,
    val currency: String?,
    val type: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], currency)
      writer.writeString(RESPONSE_FIELDS[2], type)
    }

    companion object {
      /**
       * Only a missing __typename fails here; a missing currency or type simply leaves that
       * property null.
       */
      operator fun invoke(reader: ResponseReader): Financing {
        return Financing(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          currency = reader.readString(RESPONSE_FIELDS[1]),
          type = reader.readString(RESPONSE_FIELDS[2])
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("currency", "currency", null, true, null),
        ResponseField.forString("type", "type", null, true, null)
      )
    }
  }

  /**
   * Market country and language are stored exactly as read, with no normalising or validation.
   */
  data class Market(
    val __typename: String,
    val country: String?,
    val language: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], country)
      writer.writeString(RESPONSE_FIELDS[2], language)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Market {
        return Market(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          country = reader.readString(RESPONSE_FIELDS[1]),
          language = reader.readString(RESPONSE_FIELDS[2])
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("country", "country", null, true, null),
        ResponseField.forString("language", "language", null, true, null)
      )
    }
  }

  /**
   * Line item under extras. Unlike Feature.quantity, quantity here is a String, read with
   * readString. The three totals and three unit amounts are each read on their own and never
   * derived from one another. For example, unitPrice 10.0 with quantity "2" does not set
   * totalPrice; totalPrice is whatever the response held, or null.
   */
  data class Extra(
    val __typename: String,
    val articleNumber: String?,
    val media: Media?,
    val productId: String?,
    val productType: String?,
    val quantity: String?,
    val title: String?,
    val totalPrice: Double?,
    val totalTax: Double?,
    val totalVat: Double?,
    val unitPrice: Double?,
    val unitTax: Double?,
    val unitVat: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], articleNumber)
      // Media is the only nested object inside an extra; null media writes null.
      writer.writeObject(RESPONSE_FIELDS[2], media?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], productId)
      writer.writeString(RESPONSE_FIELDS[4], productType)
      writer.writeString(RESPONSE_FIELDS[5], quantity)
      writer.writeString(RESPONSE_FIELDS[6], title)
      // The six amount fields go through writeDouble, and a null amount writes null.
      writer.writeDouble(RESPONSE_FIELDS[7], totalPrice)
      writer.writeDouble(RESPONSE_FIELDS[8], totalTax)
      writer.writeDouble(RESPONSE_FIELDS[9], totalVat)
      writer.writeDouble(RESPONSE_FIELDS[10], unitPrice)
      writer.writeDouble(RESPONSE_FIELDS[11], unitTax)
      writer.writeDouble(RESPONSE_FIELDS[12], unitVat)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Extra {
        // Indices 7 to 12 use readDouble, matching their forDouble descriptors. Changing a kind on
        // only one side would pair a descriptor with the wrong read call.
        return Extra(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          articleNumber = reader.readString(RESPONSE_FIELDS[1]),
          media = reader.readObject<Media>(RESPONSE_FIELDS[2]) { reader ->
            Media.invoke(reader)
          },
          productId = reader.readString(RESPONSE_FIELDS[3]),
          productType = reader.readString(RESPONSE_FIELDS[4]),
          quantity = reader.readString(RESPONSE_FIELDS[5]),
          title = reader.readString(RESPONSE_FIELDS[6]),
          totalPrice = reader.readDouble(RESPONSE_FIELDS[7]),
          totalTax = reader.readDouble(RESPONSE_FIELDS[8]),
          totalVat = reader.readDouble(RESPONSE_FIELDS[9]),
          unitPrice = reader.readDouble(RESPONSE_FIELDS[10]),
          unitTax = reader.readDouble(RESPONSE_FIELDS[11]),
          unitVat = reader.readDouble(RESPONSE_FIELDS[12])
        )
      }

      /**
       * Thirteen descriptors for thirteen properties: strings at 0, 1 and 3 to 6, an object at 2,
       * doubles at 7 to 12.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("articleNumber", "articleNumber", null, true, null),
        ResponseField.forObject("media", "media", null, true, null),
        ResponseField.forString("productId", "productId", null, true, null),
        ResponseField.forString("productType", "productType", null, true, null),
        ResponseField.forString("quantity", "quantity", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forDouble("totalPrice", "totalPrice", null, true, null),
        ResponseField.forDouble("totalTax", "totalTax", null, true, null),
        ResponseField.forDouble("totalVat", "totalVat", null, true, null),
        ResponseField.forDouble("unitPrice", "unitPrice", null, true, null),
        ResponseField.forDouble("unitTax", "unitTax", null, true, null),
        ResponseField.forDouble("unitVat", "unitVat", null, true, null)
      )
    }
  }

  /**
   * Only __typename is read directly. The rest of the handover booking data lives in the
   * HandoverBookingDetails fragment held by fragments.
   */
  data class HandoverBooking(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into this same writer, so its fields sit at the same level as
      // __typename rather than under a nested key.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the single non-null fragment that carries this object's data.
     */
    data class Fragments(
      val handoverBookingDetails: HandoverBookingDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(handoverBookingDetails.marshaller())
      }

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment is read through the forFragment descriptor. The !! throws if the reader
          // yields no fragment, so no HandoverBooking is built with its details missing.
          val handoverBookingDetails = reader.readFragment<HandoverBookingDetails>(RESPONSE_FIELDS[0]) { reader ->
            HandoverBookingDetails(reader)
          }!!
          return Fragments(
            handoverBookingDetails = handoverBookingDetails
          )
        }

        /**
         * A single fragment descriptor, keyed on __typename.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): HandoverBooking {
        // Fragments.invoke gets the same reader that was just used for __typename. The fragment is
        // therefore read from this object's own fields, not from a child object.
        return HandoverBooking(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = HandoverBooking.Fragments.invoke(reader)
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Has the same shape as HandoverBooking, but its data lives in the PomsPricingDetails fragment.
   */
  data class Pricing(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Pricing fragment fields go into the writer that already holds __typename, at the same
      // level.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pomsPricingDetails: PomsPricingDetails
    ) {
      /**
       * Writes the pricing fragment's fields into the enclosing writer.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pomsPricingDetails.marshaller)
      }

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // PomsPricingDetails.map builds the fragment from this reader. The !! throws when no
          // fragment is returned, so Pricing never holds a partial result.
          val pomsPricingDetails = reader.readFragment<PomsPricingDetails>(RESPONSE_FIELDS[0]) { reader ->
            PomsPricingDetails.map(reader)
          }!!
          return Fragments(
            pomsPricingDetails = pomsPricingDetails
          )
        }

        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Pricing {
        // Like HandoverBooking, the fragment is read from the same reader as __typename.
        return Pricing(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Pricing.Fragments.invoke(reader)
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Element of the configuration's features list. quantity is an Int, so the descriptor is forInt
   * and the calls are readInt/writeInt.
   */
  data class Feature(
    val __typename: String,
    val code: String?,
    val displayType: String?,
    val pnoType: String?,
    val quantity: Int?,
    val title: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], code)
      writer.writeString(RESPONSE_FIELDS[2], displayType)
      writer.writeString(RESPONSE_FIELDS[3], pnoType)
      writer.writeInt(RESPONSE_FIELDS[4], quantity)
      writer.writeString(RESPONSE_FIELDS[5], title)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Feature {
        // Reads use indices 0 to 5 in descriptor order; only a missing __typename throws.
        return Feature(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          code = reader.readString(RESPONSE_FIELDS[1]),
          displayType = reader.readString(RESPONSE_FIELDS[2]),
          pnoType = reader.readString(RESPONSE_FIELDS[3]),
          quantity = reader.readInt(RESPONSE_FIELDS[4]),
          title = reader.readString(RESPONSE_FIELDS[5])
        )
      }

      /**
       * Index 4 is the only non-string descriptor here; it must stay forInt to match readInt and
       * writeInt.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, true, null),
        ResponseField.forString("displayType", "displayType", null, true, null),
        ResponseField.forString("pnoType", "pnoType", null, true, null),
        ResponseField.forInt("quantity", "quantity", null, true, null),
        ResponseField.forString("title", "title", null, true, null)
      )
    }
  }

  /**
   * Label/value pair in the configuration's dimensions list; both values are read and written as
   * strings.
   */
  data class Dimension(
    val __typename: String,
    val label: String?,
    val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], label)
      writer.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      /**
       * Either label or value may be null on its own; only __typename is required.
       */
      operator fun invoke(reader: ResponseReader): Dimension {
        return Dimension(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          label = reader.readString(RESPONSE_FIELDS[1]),
          value = reader.readString(RESPONSE_FIELDS[2])
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("label", "label", null, true, null),
        ResponseField.forString("value", "value", null, true, null)
      )
    }
  }

  /**
   * Same label/value shape as Dimension, but built only from the specifications list.
   */
  data class Specification(
    val __typename: String,
    val label: String?,
    val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], label)
      writer.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      /**
       * As with Dimension, only a missing __typename stops construction.
       */
      operator fun invoke(reader: ResponseReader): Specification {
        return Specification(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          label = reader.readString(RESPONSE_FIELDS[1]),
          value = reader.readString(RESPONSE_FIELDS[2])
        )
      }

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("label", "label", null, true, null),
        ResponseField.forString("value", "value", null, true, null)
      )
    }
  }

  /**
   * Reached only through Extra.media; holds one optional url string next to __typename.
   */
  data class Media(
    val __typename: String,
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Media {
        // If url is absent it comes back null, and an extra with null media never calls this.
        return Media(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1])
        )
      }

      /**
       * Two descriptors: __typename, which is required, and url, which is optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
      )
    }
  }
}
