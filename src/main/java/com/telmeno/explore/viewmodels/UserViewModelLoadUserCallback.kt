/*
 * Wraps a user-load listener as a function object that forwards each Resource update unchanged.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.network.Resource

internal class UserViewModelLoadUserCallback constructor(private val callback: (Resource<String>) -> Unit) : (Resource<String>) -> Unit {
    override fun invoke(update: Resource<String>) {
        callback(update)
    }
}
