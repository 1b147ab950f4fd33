/*
 * Holds the identifiers, validity window, keys and VIN of one connection, and serializes them
 * through custom readObject and writeObject hooks. writeObject emits the fields in a fixed order
 * and passes LAK and PAKMHelloKey through PAKService.config.encryptKey. readObject reads them back
 * in the same order through decryptKey, so PAKService.config must be usable whenever an instance
 * is saved or loaded. The setters are private, so fields change only during deserialization.
 */
package pak.p319.sdk

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamException
import java.io.Serializable
import java.security.Key
import java.util.Date
import java.util.UUID

class ConnectionInfo (
    UID: UID,
    PAKMUUID: UUID,
    private var PAKMBeaconUUID: UUID,
    private var TCAMUUID: UUID,
    private var TCAMBeaconUUID: UUID,
    startTime: Date,
    endTime: Date,
    LAK: Key,
    PAKMHelloKey: Key,
    VIN: String
) : Serializable {

    var UID = UID
        private set
    var PAKMUUID = PAKMUUID
        private set
    var startTime = startTime
        private set
    var endTime = endTime
        private set
    var LAK = LAK
        private set
    var PAKMHelloKey = PAKMHelloKey
        private set
    var VIN = VIN
        private set

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        // Reads must mirror the writeObject order exactly; reordering either side, or adding a
        // field anywhere but after VIN, misaligns every later read.
        UID = inputStream.readObject() as UID
        PAKMUUID = inputStream.readObject() as UUID
        PAKMBeaconUUID = inputStream.readObject() as UUID
        TCAMUUID = inputStream.readObject() as UUID
        TCAMBeaconUUID = inputStream.readObject() as UUID
        startTime = inputStream.readObject() as Date
        endTime = inputStream.readObject() as Date
        // Any failure while reading or decrypting either key, including a wrong object type,
        // surfaces as a bare IOException, which aborts deserialization.
        try {
            val `in` = inputStream.readObject() as Key
            this.LAK = PAKService.config.decryptKey(`in`)
            val `in2` = inputStream.readObject() as Key
            this.PAKMHelloKey = PAKService.config.decryptKey(`in2`)
        }
        catch (e: Exception) {
            throw IOException()
        }
        // If the stream's object data ends after the keys, readObject throws an
        // ObjectStreamException, which leaves VIN as this empty string instead of failing.
        var vin = ""
        try {
            vin = inputStream.readObject() as String
        }
        catch (e: ObjectStreamException) {}
        this.VIN = vin
    }

    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        outputStream.writeObject(UID)
        outputStream.writeObject(PAKMUUID);
        outputStream.writeObject(PAKMBeaconUUID);
        outputStream.writeObject(TCAMUUID);
        outputStream.writeObject(TCAMBeaconUUID);
        outputStream.writeObject(startTime);
        outputStream.writeObject(endTime);

        try {
            outputStream.writeObject(PAKService.config.encryptKey(LAK))
            outputStream.writeObject(PAKService.config.encryptKey(PAKMHelloKey))
        }
        catch (e: Exception) {
            throw IOException()
        }
        outputStream.writeObject(this.VIN)
    }

    override fun equals(other: Any?): Boolean  {
        // Equality rests on PAKMUUID alone; a null other yields false because the safe call gives
        // null and PAKMUUID is never null.
        return if (other == null || other is ConnectionInfo)
            PAKMUUID == (other as ConnectionInfo?)?.PAKMUUID
        else
            false;
    }
}
