/*
 * Pairs a nullable GraphQL data payload of type T with a nullable error list.
 */
package com.telmeno.explore.network.clients

internal data class GraphQLResponse<out T>(
    val data: T?,
    val errors: List<ServiceHolder>?
)
