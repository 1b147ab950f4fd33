/*
 * Adapts Legal.parse into a function that readObject can call for nested objects.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseReader

object LegalReader : Function1<ResponseReader, LegalQuery.Legal> {
    override fun invoke(reader: ResponseReader): LegalQuery.Legal {
        return LegalQuery.Legal.parse(reader)
    }
}
