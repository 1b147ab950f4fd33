/*
 * Adapts the LegalDetails constructor into a function that readFragment can call.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseReader
import fragment.LegalDetails

object LegalDetailsReader : Function1<ResponseReader, LegalDetails> {
    override fun invoke(reader: ResponseReader): LegalDetails {
        return LegalDetails(reader)
    }
}
