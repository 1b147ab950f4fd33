/*
 * vin is required and always written first. The other four fields appear only when their Input is
 * defined, and equipmentIds goes through writeStrings, so a defined null list is written as null.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ServiceBooking2InputService(
  val vin: String,
  val freeText: Input<String?> = Input.absent(),
  val equipmentIds: Input<List<String>?> = Input.absent(),
  val loanerCarRequested: Input<Boolean?> = Input.absent(),
  val loanerServiceRequested: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("vin", vin)
    if (freeText.defined) writer.writeString("freeText", freeText.value)
    writeStrings(writer, "equipmentIds", equipmentIds)
    // The two loaner flags are independent; each can be absent, true, false or a defined null.
    if (loanerCarRequested.defined) writer.writeBoolean("loanerCarRequested", loanerCarRequested.value)
    if (loanerServiceRequested.defined) writer.writeBoolean("loanerServiceRequested", loanerServiceRequested.value)
  }
}
