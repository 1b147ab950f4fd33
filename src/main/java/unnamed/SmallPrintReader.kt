/*
 * Adapts SmallPrint.parse into a function that readObject can call for the smallPrint field.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseReader

object SmallPrintReader : Function1<ResponseReader, LegalQuery.SmallPrint> {
    override fun invoke(reader: ResponseReader): LegalQuery.SmallPrint {
        return LegalQuery.SmallPrint.parse(reader)
    }
}
