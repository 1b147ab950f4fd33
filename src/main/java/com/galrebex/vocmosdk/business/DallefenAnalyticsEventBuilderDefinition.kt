/*
 * Creates a DallefenAnalyticsEventBuilder whose car information handler comes from the requesting
 * scope; the lookup parameters are ignored, and each invocation constructs a new builder.
 */
package com.galrebex.vocmosdk.business

import dallefen.analytics.DallefenAnalyticsEventBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DallefenAnalyticsEventBuilderDefinition :
    (Scope, ParametersHolder) -> DallefenAnalyticsEventBuilder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DallefenAnalyticsEventBuilder {
        return DallefenAnalyticsEventBuilder(
            carInformationHandler = scope.get()
        )
    }
}
