/*
 * Maps one order record between an Apollo GraphQL response and a Kotlin value, in both directions.
 * The companion's invoke pulls each value out of a ResponseReader using a fixed table of
 * ResponseField descriptors. The marshaller pushes the same values back to a writer using that
 * same table, so index n in the table, in the reader calls and in the writer calls must always
 * name the same field. The car and each list item are nested objects whose own invoke and
 * marshaller do the same job, then hand the shared reader or writer to a Fragments holder for the
 * car or item details fragment. Only __typename is required; every other property may be null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds the order as read; each property except __typename is nullable, matching the optional flag
 * (the boolean argument) on its descriptor in fields, which is false only for __typename.
 */
data class MyStarOrderDetails(
    val `__typename`: String,
    val `type`: String?,
    val `address`: String?,
    val `city`: String?,
    val `configurationId`: String?,
    val `consumerId`: Int?,
    val `country`: String?,
    val `countryCode`: String?,
    val `deposit`: Double?,
    val `district`: String?,
    val `downPayment`: Double?,
    val `externalOrderId`: String?,
    val `orderId`: String?,
    val `orderState`: String?,
    val `packageId`: Int?,
    val `placedAt`: String?,
    val `province`: String?,
    val `redirectUrl`: String?,
    val `totalPrice`: Double?,
    val `zipCode`: String?,
    val `car`: Car?,
    val `items`: List<Item?>?
) {
    /**
     * Builds a writer callback: nothing is written until the returned marshaller is given a
     * writer, and it then emits the properties in descriptor order, passing null values through as
     * they are.
     */
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], this@MyStarOrderDetails.`__typename`)
            writer.writeString(fields[1], this@MyStarOrderDetails.`type`)
            writer.writeString(fields[2], this@MyStarOrderDetails.`address`)
            writer.writeString(fields[3], this@MyStarOrderDetails.`city`)
            writer.writeString(fields[4], this@MyStarOrderDetails.`configurationId`)
            writer.writeInt(fields[5], this@MyStarOrderDetails.`consumerId`)
            writer.writeString(fields[6], this@MyStarOrderDetails.`country`)
            writer.writeString(fields[7], this@MyStarOrderDetails.`countryCode`)
            writer.writeDouble(fields[8], this@MyStarOrderDetails.`deposit`)
            writer.writeString(fields[9], this@MyStarOrderDetails.`district`)
            writer.writeDouble(fields[10], this@MyStarOrderDetails.`downPayment`)
            writer.writeString(fields[11], this@MyStarOrderDetails.`externalOrderId`)
            writer.writeString(fields[12], this@MyStarOrderDetails.`orderId`)
            writer.writeString(fields[13], this@MyStarOrderDetails.`orderState`)
            writer.writeInt(fields[14], this@MyStarOrderDetails.`packageId`)
            writer.writeString(fields[15], this@MyStarOrderDetails.`placedAt`)
            writer.writeString(fields[16], this@MyStarOrderDetails.`province`)
            writer.writeString(fields[17], this@MyStarOrderDetails.`redirectUrl`)
            writer.writeDouble(fields[18], this@MyStarOrderDetails.`totalPrice`)
            writer.writeString(fields[19], this@MyStarOrderDetails.`zipCode`)
            // A null car is written as a null object; otherwise the car's own marshaller writes
            // its typename and fragment fields inside the nested car object.
            writer.writeObject(fields[20], this@MyStarOrderDetails.`car`?.marshaller())
            // The list callback receives the items list itself; when items is null the loop is
            // skipped and no entries are written, and a null entry inside the list is written as a
            // null object.
            writer.writeList(fields[21], this@MyStarOrderDetails.`items`) { value, listItemWriter ->
            if (value != null) {
                for (item in value) {
                    listItemWriter.writeObject(item?.marshaller())
                }
            }
        }
        }
    }

    companion object {
        /**
         * Descriptor table shared by the reading and writing paths, and position matters. For
         * example, fields[8] is deposit as a Double, and both invoke and marshaller use index 8
         * for it. Inserting an entry before it shifts every later index, so each readX and writeX
         * call after that point must be renumbered as well.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename",
                "__typename", null, false, null),
            ResponseField.forString("type", "type", null,
                true, null),
            ResponseField.forString("address", "address",
                null, true, null),
            ResponseField.forString("city", "city", null,
                true, null),
            ResponseField.forString("configurationId",
                "configurationId", null, true, null),
            ResponseField.forInt("consumerId", "consumerId",
                null, true, null),
            ResponseField.forString("country", "country",
                null, true, null),
            ResponseField.forString("countryCode", "countryCode",
                null, true, null),
            ResponseField.forDouble("deposit", "deposit",
                null, true, null),
            ResponseField.forString("district", "district",
                null, true, null),
            ResponseField.forDouble("downPayment",
                "downPayment", null, true, null),
            ResponseField.forString("externalOrderId",
                "externalOrderId", null, true, null),
            ResponseField.forString("orderId", "orderId",
                null, true, null),
            ResponseField.forString("orderState",
                "orderState", null, true, null),
            ResponseField.forInt("packageId", "packageId",
                null, true, null),
            ResponseField.forString("placedAt", "placedAt",
                null, true, null),
            ResponseField.forString("province", "province",
                null, true, null),
            ResponseField.forString("redirectUrl",
                "redirectUrl", null, true, null),
            ResponseField.forDouble("totalPrice",
                "totalPrice", null, true, null),
            ResponseField.forString("zipCode", "zipCode",
                null, true, null),
            ResponseField.forObject("car",
                "car", null, true, null),
            ResponseField.forList("items", "items", null,
                true, null))

        /**
         * Builds the order from a reader positioned on one order object, reading in the same index
         * order the marshaller writes. It is not marked operator, so callers must name invoke
         * explicitly, as Car.invoke and Item.invoke are called below.
         */
        fun invoke(reader: ResponseReader): MyStarOrderDetails {
            // The !! turns a missing __typename into a NullPointerException, so an order without
            // it fails instead of producing a partial value.
            val typename = reader.readString(fields[0])!!
            val type = reader.readString(fields[1])
            val address = reader.readString(fields[2])
            val city = reader.readString(fields[3])
            val configurationId = reader.readString(fields[4])
            val consumerId = reader.readInt(fields[5])
            val country = reader.readString(fields[6])
            val countryCode = reader.readString(fields[7])
            val deposit = reader.readDouble(fields[8])
            val district = reader.readString(fields[9])
            val downPayment = reader.readDouble(fields[10])
            val externalOrderId = reader.readString(fields[11])
            val orderId = reader.readString(fields[12])
            val orderState = reader.readString(fields[13])
            val packageId = reader.readInt(fields[14])
            val placedAt = reader.readString(fields[15])
            val province = reader.readString(fields[16])
            val redirectUrl = reader.readString(fields[17])
            val totalPrice = reader.readDouble(fields[18])
            val zipCode = reader.readString(fields[19])
            // The lambda turns the nested car object into a Car, using a reader for that nested
            // object; Car.invoke reads its fields from there.
            val car = reader.readObject(fields[20]) { reader ->
                Car.invoke(reader)
            }

            // Each list entry is read as an object and turned into an Item; the element type Item?
            // leaves room for null entries, and items itself is nullable for an absent list.
            val items = reader.readList(fields[21]) { listItemReader ->
                listItemReader.readObject { reader ->
                    Item.invoke(reader)
                }
            }

            // Named arguments bind each local to its matching property, so the constructor's
            // parameter order does not have to follow the reading order.
            return MyStarOrderDetails(
                    __typename = typename,
                    type = type,
                    address = address,
                    city = city,
                    configurationId = configurationId,
                    consumerId = consumerId,
                    country = country,
                    countryCode = countryCode,
                    deposit = deposit,
                    district = district,
                    downPayment = downPayment,
                    externalOrderId = externalOrderId,
                    orderId = orderId,
                    orderState = orderState,
                    packageId = packageId,
                    placedAt = placedAt,
                    province = province,
                    redirectUrl = redirectUrl,
                    totalPrice = totalPrice,
                    zipCode = zipCode,
                    car = car,
                    items = items
            )
        }
    }

    /**
     * Nested car object: only its __typename is read directly, while the car's detail fields come
     * from the MyStarCarDetails fragment held in fragments.
     */
    data class Car(
        val `__typename`: String,
        val `fragments`: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], this@Car.`__typename`)
                // The fragment's marshaller runs against this same writer rather than a nested
                // one, so its fields land beside __typename in the car object.
                this@Car.`fragments`.marshaller().marshal(writer)
            }
        }

        companion object {
            /**
             * Only fields[0] is read or written by this class.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename",
                    "__typename", null, false, null),
                ResponseField.forString("__typename",
                    "__typename", null, false, null))

            /**
             * Reads __typename, then passes the same reader to Fragments.invoke, so the fragment
             * is read from this car object rather than a child of it; a missing __typename throws
             * through the !!.
             */
            fun invoke(reader: ResponseReader): Car {
                val typename = reader.readString(fields[0])!!
                val fragments = Fragments.invoke(reader)

                return Car(
                        __typename = typename,
                        fragments = fragments
                )
            }
        }

        /**
         * Wraps the car's details fragment; the property is non-null, so every Car carries a
         * MyStarCarDetails.
         */
        data class Fragments(
            val `myStarCarDetails`: MyStarCarDetails
        ) {
            /**
             * Hands the fragment's own marshaller to the writer, which writes the detail fields
             * into the current car object.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(this@Fragments.`myStarCarDetails`.marshaller())
                }
            }

            companion object {
                /**
                 * The single forFragment descriptor, keyed on __typename, is what readFragment is
                 * given to read the fragment from the current object.
                 */
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename",
                        "__typename", null))

                fun invoke(reader: ResponseReader): Fragments {
                    // readFragment builds the details through MyStarCarDetails.invoke; the !!
                    // makes a null result throw a NullPointerException rather than leave the car
                    // without details.
                    val myStarCarDetails = reader.readFragment(fields[0]) { reader ->
                        MyStarCarDetails.invoke(reader)
                    }!!

                    return Fragments(
                            myStarCarDetails = myStarCarDetails
                    )
                }
            }
        }
    }

    /**
     * Same shape as Car, for one entry of items: __typename plus a MyStarOrderItemDetails fragment
     * read from the entry's own object.
     */
    data class Item(
        val `__typename`: String,
        val `fragments`: Fragments
    ) {
        /**
         * Writes __typename, then runs the fragment marshaller on the same writer, so the item's
         * detail fields sit in the same list entry.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], this@Item.`__typename`)
                this@Item.`fragments`.marshaller().marshal(writer)
            }
        }

        companion object {
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename",
                    "__typename", null, false, null),
                ResponseField.forString("__typename",
                    "__typename", null, false, null))

            /**
             * Called once per list entry by the items reader in MyStarOrderDetails.invoke, with a
             * reader scoped to that entry.
             */
            fun invoke(reader: ResponseReader): Item {
                val typename = reader.readString(fields[0])!!
                // Passes the entry's reader on unchanged, so the fragment is read from this item
                // object, as with Car.
                val fragments = Fragments.invoke(reader)

                return Item(
                        __typename = typename,
                        fragments = fragments
                )
            }
        }

        /**
         * Holds the item's required details fragment; the property is non-null, so every Item
         * carries a MyStarOrderItemDetails.
         */
        data class Fragments(
            val `myStarOrderItemDetails`: MyStarOrderItemDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(this@Fragments.`myStarOrderItemDetails`.marshaller())
                }
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename",
                        "__typename", null))

                fun invoke(reader: ResponseReader): Fragments {
                    // Same rule as the car fragment: a null result from readFragment throws
                    // through the !!, so an entry without item details fails the whole read.
                    val myStarOrderItemDetails = reader.readFragment(fields[0]) { reader ->
                        MyStarOrderItemDetails.invoke(reader)
                    }!!

                    return Fragments(
                            myStarOrderItemDetails = myStarOrderItemDetails
                    )
                }
            }
        }
    }
}
