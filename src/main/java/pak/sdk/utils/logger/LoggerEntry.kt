/*
 * Base logger entry that accepts a map, keeps nothing and reports an empty map.
 */
package pak.sdk.utils.logger

open class LoggerEntry  {
    constructor(map: Map<String, Any?>)

    open fun getMapRepresentation() : Map<String, Any?> {
        return HashMap<String, Any?>()
    }
}
