/*
 * Combines several DescriptorScope objects into one by forwarding each call to every inner scope,
 * in list order. Name queries concatenate each scope's list into a new list. The add methods pass
 * the caller's collection to each scope in turn, so each scope appends to the same result and can
 * see what earlier scopes added.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.m0_2
import kotlin.reflect.jvm.internal.impl.name.f_2

class CompositeScope(inner: List<DescriptorScope>) : DescriptorScope {
    private val scopes: List<DescriptorScope>;

    init {
        this.scopes = inner;
    }

    override fun getClassifierNames(thisDescriptor: d_2): List<f_2> {
        // Duplicates are kept. If two scopes both report a name, it appears twice, and an empty
        // scope list yields an empty list.
        val result: MutableList<f_2> = ArrayList();
        for (scope in scopes) {
            result.addAll(scope.getClassifierNames(thisDescriptor));
        }
        return result;
    }

    override fun addSyntheticFunctions(thisDescriptor: d_2, name: f_2, result: MutableCollection<m0_2>) {
        for (scope in scopes) {
            // The same result collection goes to each scope, so additions accumulate in scope
            // order.
            scope.addSyntheticFunctions(thisDescriptor, name, result);
        }
    }

    override fun addSyntheticClassifiers(thisDescriptor: d_2, result: MutableList<c_2>) {
        for (scope in scopes) {
            scope.addSyntheticClassifiers(thisDescriptor, result);
        }
    }

    override fun getSyntheticPropertyNames(thisDescriptor: d_2): List<f_2> {
        // As with classifier names, results are concatenated without removing duplicates.
        val result: MutableList<f_2> = ArrayList();
        for (scope in scopes) {
            result.addAll(scope.getSyntheticPropertyNames(thisDescriptor));
        }
        return result;
    }

    override fun addSyntheticProperties(thisDescriptor: d_2, name: f_2, result: MutableCollection<m0_2>) {
        for (scope in scopes) {
            scope.addSyntheticProperties(thisDescriptor, name, result);
        }
    }
}
