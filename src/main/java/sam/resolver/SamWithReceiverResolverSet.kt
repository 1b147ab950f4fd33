/*
 * Holds the given resolvers as a SamResolverSource and calls the storage manager's a() once when
 * the object is constructed.
 */
package sam.resolver

import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class SamWithReceiverResolverSet(storageManager: StorageManager, samWithReceiverResolvers: Iterable<Any>) :
    SamResolverSource {
    private val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        storageManager.a()
    }
}
