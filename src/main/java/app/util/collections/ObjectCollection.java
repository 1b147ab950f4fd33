/*
 * Abstract Java-side Collection of Object carrying Kotlin's mapped-collection marker.
 */
package app.util.collections;

import java.util.Collection;

public abstract class ObjectCollection implements Collection<Object>, kotlin.jvm.internal.markers.KMappedMarker {
}
