/*
 * Holds one car-details record read from a GraphQL response and can write it back out. The
 * companion's FIELDS array lists 21 response fields in a fixed order. map pulls each value from a
 * ResponseReader by its index in that array, and marshaller pushes the same values to a writer at
 * the same indices. equals and hashCode cover all 21 properties, so two instances built from
 * identical responses compare equal. Only the type name is required; every other field may be
 * null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Immutable value holder: every property is a val set once by the constructor, normally through
 * map, and typename is the only non-null property.
 */
class CarDetailsFragment (
        val typename: String,
        val consumerId: Int?,
        val engine: String?,
        val exterior: String?,
        val exteriorCode: String?,
        val exteriorImageUrl: String?,
        val gearbox: String?,
        val id: Int?,
        val interior: String?,
        val interiorCode: String?,
        val interiorImageUrl: String?,
        val model: String?,
        val modelYear: String?,
        val packageName: String?,
        val packageCode: String?,
        val pdfUrl: String?,
        val status: String?,
        val steering: String?,
        val vin: String?,
        val wheels: String?,
        val wheelsCode: String?
) {
    /**
     * Builds a new marshaller on each access. The lambda captures this instance and writes its
     * property values to whatever writer Apollo passes in, in FIELDS order. Each FIELDS index here
     * must match the one map reads from, or values land under the wrong response key.
     */
    val marshaller: ResponseFieldMarshaller get() {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], this.typename)
            // consumerId and id, at indices 1 and 7, are the only Int fields, so they use
            // writeInt; a null value is handed to the writer as null.
            writer.writeInt(FIELDS[1], this.consumerId)
            writer.writeString(FIELDS[2], this.engine)
            writer.writeString(FIELDS[3], this.exterior)
            writer.writeString(FIELDS[4], this.exteriorCode)
            writer.writeString(FIELDS[5], this.exteriorImageUrl)
            writer.writeString(FIELDS[6], this.gearbox)
            writer.writeInt(FIELDS[7], this.id)
            writer.writeString(FIELDS[8], this.interior)
            writer.writeString(FIELDS[9], this.interiorCode)
            writer.writeString(FIELDS[10], this.interiorImageUrl)
            writer.writeString(FIELDS[11], this.model)
            writer.writeString(FIELDS[12], this.modelYear)
            // Index 13 is declared with the response name "package", so packageName is written
            // under that key.
            writer.writeString(FIELDS[13], this.packageName)
            writer.writeString(FIELDS[14], this.packageCode)
            writer.writeString(FIELDS[15], this.pdfUrl)
            writer.writeString(FIELDS[16], this.status)
            writer.writeString(FIELDS[17], this.steering)
            writer.writeString(FIELDS[18], this.vin)
            writer.writeString(FIELDS[19], this.wheels)
            writer.writeString(FIELDS[20], this.wheelsCode)
        }
    }

    /**
     * Checks the type with an is-test rather than an exact class match, then compares each of the
     * 21 properties in turn. Nullable properties count as equal when both are null. A property
     * added to the class must also be added here and in hashCode, so that equal objects keep
     * hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        // A same-reference comparison returns early, before any field checks.
        if (this === other) return true
        if (other !is CarDetailsFragment) return false

        if (this.typename != other.typename) return false
        if (this.consumerId != other.consumerId) return false
        if (this.engine != other.engine) return false
        if (this.exterior != other.exterior) return false
        if (this.exteriorCode != other.exteriorCode) return false
        if (this.exteriorImageUrl != other.exteriorImageUrl) return false
        if (this.gearbox != other.gearbox) return false
        if (this.id != other.id) return false
        if (this.interior != other.interior) return false
        if (this.interiorCode != other.interiorCode) return false
        if (this.interiorImageUrl != other.interiorImageUrl) return false
        if (this.model != other.model) return false
        if (this.modelYear != other.modelYear) return false
        if (this.packageName != other.packageName) return false
        if (this.packageCode != other.packageCode) return false
        if (this.pdfUrl != other.pdfUrl) return false
        if (this.status != other.status) return false
        if (this.steering != other.steering) return false
        if (this.vin != other.vin) return false
        if (this.wheels != other.wheels) return false
        if (this.wheelsCode != other.wheelsCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each property into result with the multiplier 31, using 0 for a null, and Int
        // overflow simply wraps. For example, if all 20 nullable fields are null, the result is
        // typename.hashCode() multiplied by 31 twenty times, with wraparound.
        var result = typename.hashCode()
        result = 31 * result + (consumerId?.hashCode() ?: 0)
        result = 31 * result + (engine?.hashCode() ?: 0)
        result = 31 * result + (exterior?.hashCode() ?: 0)
        result = 31 * result + (exteriorCode?.hashCode() ?: 0)
        result = 31 * result + (exteriorImageUrl?.hashCode() ?: 0)
        result = 31 * result + (gearbox?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (interior?.hashCode() ?: 0)
        result = 31 * result + (interiorCode?.hashCode() ?: 0)
        result = 31 * result + (interiorImageUrl?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelYear?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (packageCode?.hashCode() ?: 0)
        result = 31 * result + (pdfUrl?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (steering?.hashCode() ?: 0)
        result = 31 * result + (vin?.hashCode() ?: 0)
        result = 31 * result + (wheels?.hashCode() ?: 0)
        result = 31 * result + (wheelsCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, showing null for absent values; typename is labelled __typename and
     * packageName is labelled package_.
     */
    override fun toString(): String {
        return "PomsConsumerCarDetails(__typename=$typename, consumerId=$consumerId, engine=$engine, exterior=$exterior, exteriorCode=$exteriorCode, exteriorImageUrl=$exteriorImageUrl, gearbox=$gearbox, id=$id, interior=$interior, interiorCode=$interiorCode, interiorImageUrl=$interiorImageUrl, model=$model, modelYear=$modelYear, package_=$packageName, packageCode=$packageCode, pdfUrl=$pdfUrl, status=$status, steering=$steering, vin=$vin, wheels=$wheels, wheelsCode=$wheelsCode)"
    }

    companion object {
        /**
         * Response field descriptors, in the order that map and marshaller index them. Each call
         * passes the response name, the field name, no arguments, an optional flag and no
         * conditions. Only __typename is marked non-optional.
         */
        private val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("consumerId", "consumerId", null, true, null),
                ResponseField.forString("engine", "engine", null, true, null),
                ResponseField.forString("exterior", "exterior", null, true, null),
                ResponseField.forString("exteriorCode", "exteriorCode", null, true, null),
                ResponseField.forString("exteriorImageUrl", "exteriorImageUrl", null, true, null),
                ResponseField.forString("gearbox", "gearbox", null, true, null),
                ResponseField.forInt("id", "id", null, true, null),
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
         * Reads one instance from a reader positioned on this fragment's object, matching each
         * FIELDS index to the constructor parameter the marshaller writes from. The !! on typename
         * throws NullPointerException when the response lacks a type name. Every other read may
         * return null and is stored as is.
         */
        fun map(reader: ResponseReader): CarDetailsFragment {
            return CarDetailsFragment(
                    typename = reader.readString(FIELDS[0])!!,
                    consumerId = reader.readInt(FIELDS[1]),
                    engine = reader.readString(FIELDS[2]),
                    exterior = reader.readString(FIELDS[3]),
                    exteriorCode = reader.readString(FIELDS[4]),
                    exteriorImageUrl = reader.readString(FIELDS[5]),
                    gearbox = reader.readString(FIELDS[6]),
                    id = reader.readInt(FIELDS[7]),
                    interior = reader.readString(FIELDS[8]),
                    interiorCode = reader.readString(FIELDS[9]),
                    interiorImageUrl = reader.readString(FIELDS[10]),
                    model = reader.readString(FIELDS[11]),
                    modelYear = reader.readString(FIELDS[12]),
                    packageName = reader.readString(FIELDS[13]),
                    packageCode = reader.readString(FIELDS[14]),
                    pdfUrl = reader.readString(FIELDS[15]),
                    status = reader.readString(FIELDS[16]),
                    steering = reader.readString(FIELDS[17]),
                    vin = reader.readString(FIELDS[18]),
                    wheels = reader.readString(FIELDS[19]),
                    wheelsCode = reader.readString(FIELDS[20])
            )
        }
    }
}
