package lanrovik

import com.galrebex.vocmosdk.utils.lanrovik.LanroVikIdentifier
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType

/** Returns the frame identifier associated with the given type */
fun LanroVikType.toFrameIdentifier(): LanroVikIdentifier =
    when (this) {
      // With no else branch, a new LanroVikType value must be mapped here before this compiles.
      LanroVikType.ECDHE_REQUEST,
      LanroVikType.ECDHE_APPROVAL,
      LanroVikType.ECDHE_DECLINE,
      LanroVikType.AES,
      LanroVikType.AES_CSR_ACTOR,
      LanroVikType.AES_CSR_NEARFIELD,
      LanroVikType.AES_CA,
      LanroVikType.AES_BLE_CAR_INFO,
      LanroVikType.AES_CAR_ACTOR_CERT,
      LanroVikType.TLS,
      LanroVikType.AES_CERT_ACTOR,
      LanroVikType.AES_CERT_NEARFIELD -> LanroVikIdentifier.BASE
      // CC_MESSAGE is the only type that maps to RAW.
      LanroVikType.CC_MESSAGE -> LanroVikIdentifier.RAW
    }
