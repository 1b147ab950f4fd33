/*
 * Runs each request body through a small executor of its own rather than one built on a schema.
 * handle parses the document and picks the operation. Holding the instance lock, it walks select,
 * field, resolve and complete, so the in-memory users, bookmarks, bookings and devices change one
 * request at a time. Unlike a GraphQL server built on a schema, it checks no request against
 * types, arguments or nullability. A field with no case in resolve gives the value of that name
 * from the object it is selected on.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.schedule
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/*
 * Stand-in for the app's GraphQL backend, which can't be had here. An HTTP server on 127.0.0.1 that
 * answers each operation from the data file backend/data.json and the request's variables, with
 * __typename on every object. Users, bookmarks, micro-moment states, space check-ins, bookings,
 * support requests and registered devices are kept in memory. Clients whose Explore-Protocol-Version
 * is below minimumProtocolVersion (which may be raised while it runs) get 426 Upgrade Required. The
 * chat configuration names liveAgentPod when one is set. It stops itself after maxLifetimeMillis.
 */
class BackendStandIn(
    @Volatile var minimumProtocolVersion: Double = 4.0,
    maxLifetimeMillis: Long = 120_000
) : AutoCloseable {
    /** The live-agent pod (host[:port]) the market configuration names, if not the data file's. */
    @Volatile var liveAgentPod: String? = null

    class GraphQlError(message: String) : RuntimeException(message)

    private class User(val id: String) {
        var locale: String? = null
        val bookmarks = linkedSetOf<String>()
        val states = mutableMapOf<String, String>()
        var checkedInSpace: String? = null
    }

    private class Request(val document: GraphQlDocument, val variables: Map<String, Any?>, val userId: String?)

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    // $BACKEND in the data file stands for this server's own address (its web pages and media).
    @Suppress("UNCHECKED_CAST")
    private val data by lazy {
        json.fromJson(javaClass.classLoader!!.getResource("backend/data.json")!!.readText()
            .replace("\$BACKEND", "http://127.0.0.1:${server.address.port}")) as Map<String, Any?>
    }
    private val users = mutableMapOf<String, User>()
    private val bookings = mutableListOf<MutableMap<String, Any?>>()
    /** The support requests received, in order, as sent. */
    val supportRequests = mutableListOf<Map<String, Any?>>()
    private val devices = mutableListOf<Map<String, Any?>>()
    private val ids = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val timer = Timer(true)

    val url: String get() = "http://127.0.0.1:${server.address.port}/graphql"

    /** The market's service booking type, when set in place of the data file's. */
    @Volatile var serviceBookingType: String? = null

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.createContext("/web/") { exchange -> exchange.use { serveFile(it) } }
        server.executor = Executors.newFixedThreadPool(2) { Thread(it, "backend-stand-in").apply { isDaemon = true } }
        server.start()
        timer.schedule(maxLifetimeMillis) { close() }
    }

    /** The space a user is checked in to, if any. */
    fun checkedInSpace(userId: String): String? = synchronized(this) { users[userId]?.checkedInSpace }

    override fun close() {
        timer.cancel()
        server.stop(0)
        (server.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val version = exchange.requestHeaders.getFirst("Explore-Protocol-Version")?.toDoubleOrNull() ?: 0.0
        if (version < minimumProtocolVersion) {
            return respond(exchange, 426, mapOf("errors" to listOf(mapOf("message" to "UPGRADE_REQUIRED"))))
        }
        @Suppress("UNCHECKED_CAST")
        val body = json.fromJson(exchange.requestBody.reader().readText()) as Map<String, Any?>
        val userId = exchange.requestHeaders.entries
            .firstOrNull { it.key.endsWith("Unified-App-User-Id", ignoreCase = true) }?.value?.firstOrNull()
        val result = try {
            val document = GraphQlDocument(body["query"] as String)
            val operation = document.operation(body["operationName"] as String?)
            @Suppress("UNCHECKED_CAST")
            val request = Request(document, body["variables"] as Map<String, Any?>? ?: emptyMap(), userId)
            val root = mapOf("__typename" to if (operation.kind == "mutation") "Mutation" else "Query")
            synchronized(this) { mapOf("data" to select(root, operation.selections, request)) }
        } catch (e: GraphQlError) {
            mapOf("data" to null, "errors" to listOf(mapOf("message" to e.message)))
        }
        respond(exchange, 200, result)
    }

    // The web pages and media that the data names (configurator, call-to-action pages, videos),
    // from backend/web.
    private fun serveFile(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/web/")
        val bytes = javaClass.classLoader!!.getResource("backend/web/$name")?.readBytes()
            ?: return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.add("Content-Type", when (name.substringAfterLast('.')) {
            "html" -> "text/html; charset=utf-8"
            "pdf" -> "application/pdf"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        })
        exchange.sendResponseHeaders(200, if (exchange.requestMethod == "HEAD") -1 else bytes.size.toLong())
        if (exchange.requestMethod != "HEAD") exchange.responseBody.write(bytes)
    }

    private fun respond(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // Executes a selection set on one object: fields, and fragments whose type condition is the
    // object's __typename.
    private fun select(obj: Map<String, Any?>, selections: List<Selection>, request: Request): MutableMap<String, Any?> {
        val out = linkedMapOf<String, Any?>()
        for (selection in selections) {
            when (selection) {
                is Field -> out.add(selection.alias ?: selection.name, field(obj, selection, request))
                is FragmentSpread -> request.document.fragments.getValue(selection.name).let {
                    // Here, as for inline fragments below, a fragment applies only when its type
                    // condition equals the object's __typename exactly; in the GraphQL spec it
                    // also applies when the condition names an interface or union that the
                    // object's type belongs to.
                    if (it.typeCondition == obj["__typename"]) select(obj, it.selections, request).forEach { (k, v) -> out.add(k, v) }
                }
                is InlineFragment -> if (selection.typeCondition == null || selection.typeCondition == obj["__typename"]) {
                    select(obj, selection.selections, request).forEach { (k, v) -> out.add(k, v) }
                }
            }
        }
        return out
    }

    // A field selected twice (by the object and by a fragment) keeps the fields of both.
    @Suppress("UNCHECKED_CAST")
    private fun MutableMap<String, Any?>.add(key: String, value: Any?) {
        // Two selections under one response key are merged only when both values are maps;
        // otherwise a later non-null value replaces the earlier one, whereas a server that follows
        // the spec rejects, during validation, same-key fields that differ in name or arguments.
        val old = this[key]
        if (old is MutableMap<*, *> && value is Map<*, *>) {
            value.forEach { (k, v) -> (old as MutableMap<String, Any?>).add(k as String, v) }
        } else if (value != null || !containsKey(key)) {
            this[key] = value
        }
    }

    private fun field(obj: Map<String, Any?>, field: Field, request: Request): Any? {
        // __typename is the only meta-field answered here; __schema and __type, which the spec
        // requires on the query root, reach resolve like any namespace and give a map holding just
        // __typename unless the data file has an entry of that name.
        if (field.name == "__typename") return obj["__typename"]
        val args = field.args.mapValues { argument(it.value, request) }
        return complete(resolve(obj, field.name, args, request), field.selections, request)
    }

    @Suppress("UNCHECKED_CAST")
    private fun complete(value: Any?, selections: List<Selection>, request: Request): Any? = when {
        value == null || selections.isEmpty() -> value
        value is List<*> -> value.map { complete(it, selections, request) }
        else -> select(value as Map<String, Any?>, selections, request)
    }

    /**
     * A variable is looked up only in the request's variables, so one the request leaves out
     * becomes null even where the operation declares a default value, which the spec would use
     * instead.
     */
    private fun argument(value: Any?, request: Request): Any? = when (value) {
        is Variable -> request.variables[value.name]
        is List<*> -> value.map { argument(it, request) }
        is Map<*, *> -> value.mapValues { argument(it.value, request) }
        else -> value
    }

    private fun user(request: Request): User =
        request.userId?.let { users[it] } ?: throw GraphQlError("NO_USER_FOUND")

    private fun now(offsetMillis: Long = 0): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + offsetMillis))

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String): List<Map<String, Any?>> = data[key] as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun map(value: Any?): Map<String, Any?> = value as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun strings(value: Any?): List<String>? = value as List<String>?

    private fun obj(typename: String, vararg fields: Pair<String, Any?>) = linkedMapOf("__typename" to typename, *fields)

    // Root fields are namespaces whose static fields come from the data file entry of that name.
    private fun resolve(obj: Map<String, Any?>, name: String, args: Map<String, Any?>, request: Request): Any? {
        val type = obj["__typename"] as String?
        if (type == "Query" || type == "Mutation") {
            val namespace = name.replaceFirstChar { it.uppercase() }
            return (data[namespace] as Map<*, *>? ?: emptyMap<String, Any?>()) + ("__typename" to namespace)
        }
        if (type == "RegisterDeviceResult") {
            return obj("RegisterDeviceResponse", "message" to "Device registered", "responseStatus" to "SUCCEEDED",
                "salesforceId" to "sf-${devices.size}")
        }
        return when ("$type.$name") {
            "Content.microMoments" -> moments(map(args["query"]), request).second
            "Content.microMomentCollection" -> moments(map(args["query"]), request)
                .let { (total, page) -> obj("MicroMomentCollection", "microMoments" to page, "totalCount" to total) }
            "Content.microMomentsByIds" -> strings(args["ids"])!!.mapNotNull { id ->
                list("microMoments").firstOrNull { it["id"] == id }?.let { withLog(it, request.userId?.let(users::get)) }
            }
            "Content.addBookmarks" -> strings(args["microMomentIds"])!!.let { mmIds ->
                if (mmIds.any { id -> list("microMoments").none { it["id"] == id } }) throw GraphQlError("INVALID_INPUT")
                user(request).bookmarks.addAll(mmIds)
                "OK"
            }
            "Content.removeBookmarks" -> user(request).bookmarks.removeAll(strings(args["microMomentIds"])!!.toSet()).let { "OK" }
            "Content.changeMicroMomentState" -> (args["microMomentId"] as String).let { id ->
                if (list("microMoments").none { it["id"] == id }) throw GraphQlError("INVALID_INPUT")
                user(request).states[id] = args["newState"] as String
                log(id, user(request))
            }
            "User.createAnonymousUser" -> User("user-${ids.incrementAndGet()}").let {
                it.locale = args["locale"] as String?
                users[it.id] = it
                obj("User", "id" to it.id)
            }
            "User.updateUser" -> user(request).let {
                map(args["fields"])["locale"]?.let { locale -> it.locale = locale as String }
                obj("User", "id" to it.id, "locale" to it.locale)
            }
            "User.userById" -> obj("UserProfile", "id" to user(request).id)
            "UserProfile.bookmarks" -> users.getValue(obj["id"] as String).bookmarks
                .take((args["limit"] as Number?)?.toInt() ?: Int.MAX_VALUE)
                .map { obj("Bookmark", "id" to "bookmark-$it", "microMomentId" to it) }
            "SmallPrint.acceptPrivacyPolicy" -> (args["revision"] as String).let { revision ->
                if (revision != map(map(data["SmallPrint"])["legal"])["privacyPolicyRevision"]) throw GraphQlError("INVALID_INPUT")
                obj("PrivacyPolicyAcceptance", "id" to (request.userId ?: "anonymous"), "revision" to revision)
            }
            "Translation.i18n" -> (args["locale"] as String? ?: "en-GB").let { locale ->
                val dictionary = map(data["translations"])[locale] ?: throw GraphQlError("INVALID_INPUT")
                obj("I18n", "id" to locale, "dictionary" to map(dictionary).map { (key, text) ->
                    obj("TranslationEntry", "key" to key, "translation" to text)
                })
            }
            "Spaces.spaceByTagId" -> list("spaces").firstOrNull { map(it["spacePortalTag"])["id"] == args["spaceTagId"] }
            "Spaces.checkIn" -> list("spaces").firstOrNull { it["id"] == args["spaceTagId"] || map(it["spacePortalTag"])["id"] == args["spaceTagId"] }
                ?.let { space ->
                    user(request).checkedInSpace = space["id"] as String
                    obj("SpaceCheckInResult", "expires" to now(2 * 3_600_000), "status" to "CHECKED_IN")
                } ?: throw GraphQlError("SPACE_NOT_FOUND")
            "Spaces.checkOut" -> user(request).let {
                val status = if (it.checkedInSpace != null) "CHECKED_OUT" else "NOT_CHECKED_IN"
                it.checkedInSpace = null
                obj("SpaceCheckOutResult", "status" to status)
            }
            "PhoneAsKeyConfigurations.phoneAsKeyConfigurationForModelNumber" ->
                list("phoneAsKeyConfigurations").firstOrNull { it["modelNumber"] == args["modelNumber"] }
            "ConnectedCar.carPairingSupport" ->
                obj("CarPairingSupport", "pairingSupport" to (args["vin"] in strings(data["pairingSupportedVins"])!!))
            "Workarounds.canUseServiceBooking" ->
                list("serviceBookingOrders").any { it["orderId"] == args["orderId"] && it["vin"] == args["vin"] }
            "Support.submitSupportRequest" -> map(args["supportRequest"]).let {
                if ((it["email"] as String?)?.contains('@') != true) throw GraphQlError("INVALID_INPUT")
                supportRequests += it
                "support-${supportRequests.size}"
            }
            "PushNotifications.registerDevice" -> {
                devices += args
                obj("RegisterDeviceResult")
            }
            "ServiceBooking.createServiceBooking" -> map(args["req"]).let { req ->
                if ((map(req["service"])["vin"] as String?).isNullOrBlank()) {
                    obj("ServiceBookingResult", "error" to obj("ServiceBookingError", "code" to "INVALID_INPUT", "message" to "No car given"), "status" to 400)
                } else obj("ServiceBookingResult", "error" to null, "status" to 201)
            }
            "ServiceBooking2.listPrimaryServices" -> obj("ServiceBooking2ProductList", "items" to (map(data["primaryServices"])[args["market"]] ?: emptyList<Any>()))
            "ServiceBooking2.getWorkshop" -> list("workshops").firstOrNull { it["id"] == args["id"] }
            "ServiceBooking2Workshop.primaryServices" -> map(data["primaryServices"])[obj["marketId"]]
            "ServiceBooking2Workshop.pickupDelivery" -> map(obj["pickupDelivery"]).let { pud ->
                val maxKm = (pud["maxDistance"] as Number).toDouble()
                val coordinates = args["coordinates"]?.let(::map)
                // Without an address: whether the workshop picks up at all; with one: whether it lies in range.
                val available = coordinates == null || distanceMeters(coordinates, map(obj["geoCode"])) <= maxKm * 1000
                obj("ServiceBooking2PickupDelivery", "available" to available, "maxDistance" to maxKm)
            }
            "ServiceBooking2.listWorkshops" -> obj("ServiceBooking2WorkshopList", "workshops" to workshops(map(args["filter"])))
            "ServiceBooking2.listTimeslotsForWorkshops" -> map(args["input"]).let { input ->
                obj("ServiceBooking2TimeslotsForWorkshopsResult", "timeslotsForWorkshops" to strings(input["retailers"])!!.map { retailer ->
                    val slots = freeTimeslots(retailer).filter {
                        (it["startTimestamp"] as String).take(10) in (input["startDate"] as String).take(10)..(input["endDate"] as String).take(10)
                    }
                    obj("ServiceBooking2TimeslotsForWorkshop", "retailer" to retailer,
                        "noTimeslotsReasonCode" to if (slots.isEmpty()) "NO_TIMESLOTS" else null,
                        "noTimeslotsReasonDetails" to if (slots.isEmpty()) "No free timeslots in the period" else null,
                        "timeslots" to slots)
                })
            }
            "ServiceBooking2.createBooking" -> map(args["booking"]).let { input ->
                if (list("workshops").none { it["id"] == input["retailerId"] }) throw GraphQlError("INVALID_INPUT")
                val booking = input.toMutableMap()
                booking["id"] = "booking-${ids.incrementAndGet()}"
                booking["status"] = "PLANNED"
                booking["bookingTimestamp"] = now()
                bookings += booking
                obj("ServiceBooking2Booking", "id" to booking["id"], "cancellationAccepted" to null)
            }
            "ServiceBooking2.listBookings" -> map(args["input"]).let { input ->
                val statuses = strings(input["statuses"])
                val fromDate = (input["fromDate"] as String?)?.take(10) ?: ""
                obj("ServiceBooking2BookingList", "bookingResults" to bookings
                    .filter { it["vin"] == input["vin"] && (statuses == null || it["status"] in statuses) }
                    .filter { booking -> startOf(booking).take(10) >= fromDate }
                    .take((input["limit"] as Number?)?.toInt() ?: Int.MAX_VALUE)
                    .map(::bookingResult))
            }
            "ServiceBooking2.cancelBooking" -> bookings.firstOrNull { it["id"] == args["bookingId"] }?.let {
                it["status"] = "CANCELLED"
                obj("ServiceBooking2Booking", "id" to it["id"], "cancellationAccepted" to true)
            } ?: throw GraphQlError("BOOKING_NOT_FOUND")
            "MarketConfiguration.salesforceChatConfiguration" -> map(obj[name]).let { chat -> liveAgentPod?.let { chat + ("liveAgentPod" to it) } ?: chat }
            "ServiceBookingConfiguration.serviceBookingType" -> serviceBookingType ?: obj[name]
            "Vdms.vehicleInformation" -> list("vehicles").firstOrNull { it["vin"] == args["vin"] }
            else -> obj[name]
        }
    }

    // Filters the micro-moments with a MicroMomentsQueryInput; returns the number that match and
    // the page offset/limit selects, each with the user's log and bookmark.
    private fun moments(query: Map<String, Any?>, request: Request): Pair<Int, List<Map<String, Any?>>> {
        val user = request.userId?.let(users::get)
        fun state(mm: Map<String, Any?>) = user?.states?.get(mm["id"]) ?: "NOT_COMPLETED"
        fun ids(key: String, mm: Map<String, Any?>) = (mm[key] as List<*>).map { map(it)["id"] }
        // An empty tag or category list (the feed sends them with nothing chosen) keeps every post
        // in and leaves every post out of the private filter; a private filter with nothing
        // given leaves none out.
        fun matches(filter: Map<String, Any?>, mm: Map<String, Any?>, empty: Boolean): Boolean {
            val created = mm["createdAt"] as String
            return strings(filter["tags"])?.let { tags -> if (tags.isEmpty()) empty else ids("tags", mm).any { it in tags } } ?: true &&
                strings(filter["categories"])?.let { cats -> if (cats.isEmpty()) empty else ids("categories", mm).any { it in cats } } ?: true &&
                strings(filter["createdAt_from"])?.firstOrNull()?.let { created >= it } ?: true &&
                strings(filter["createdAt_to"])?.firstOrNull()?.let { created <= it } ?: true
        }
        val types = strings(query["contentTypes"])?.map { "MicroMoment" + it.lowercase().replaceFirstChar(Char::uppercase) }
        val preFilter = query["preFilter"]?.let(::map)
        val found = list("microMoments").filter { mm ->
            (types == null || map(mm["content"])["__typename"] in types) &&
                strings(query["categoryIds"])?.let { cats -> ids("categories", mm).any { it in cats } } ?: true &&
                strings(query["tagIds"])?.let { tags -> ids("tags", mm).any { it in tags } } ?: true &&
                strings(query["microMomentIds"])?.let { mm["id"] in it } ?: true &&
                strings(query["excludedMicroMomentIds"])?.let { mm["id"] !in it } ?: true &&
                strings(query["states"])?.let { state(mm) in it } ?: true &&
                (query["excludeCompleted"] != true || state(mm) != "COMPLETED") &&
                preFilter?.get("include")?.let { matches(map(it), mm, true) } ?: true &&
                preFilter?.get("private")?.let(::map)?.takeIf { it.values.any { v -> v != null } }?.let { !matches(it, mm, false) } ?: true
        }
        val page = found.drop((query["offset"] as Number?)?.toInt() ?: 0)
            .take((query["limit"] as Number?)?.toInt() ?: Int.MAX_VALUE)
        return found.size to page.map { withLog(it, user) }
    }

    private fun log(id: Any?, user: User?) =
        obj("MicroMomentLog", "id" to "log-$id", "microMomentStatus" to (user?.states?.get(id) ?: "NOT_COMPLETED"))

    private fun withLog(mm: Map<String, Any?>, user: User?) =
        obj("MicroMomentWithLog", "log" to log(mm["id"], user), "microMoment" to mm,
            "isBookmarked" to (user?.bookmarks?.contains(mm["id"]) == true))

    // Workshops in the filter's market that offer all its activities, within maxLatLongRadius
    // meters of geoLocation when one is given, nearest first.
    private fun workshops(filter: Map<String, Any?>): List<Map<String, Any?>> {
        val center = filter["geoLocation"]?.let(::map)
        val radius = (filter["maxLatLongRadius"] as Number?)?.toDouble()
        return list("workshops")
            .filter { ws -> filter["market"] == null || ws["marketId"] == filter["market"] }
            .filter { ws -> strings(filter["activities"])?.all { it in strings(ws["activities"])!! } ?: true }
            .map { ws -> ws + ("distanceTo" to center?.let { distanceMeters(it, map(ws["geoCode"])) }) +
                ("nextAvailableTimeslot" to freeTimeslots(ws["id"] as String).firstOrNull()) }
            .filter { ws -> radius == null || (ws["distanceTo"] as Double?)?.let { it <= radius } ?: true }
            .sortedBy { it["distanceTo"] as Double? ?: 0.0 }
    }

    private fun startOf(booking: Map<String, Any?>): String =
        (booking["timeslots"] as List<*>).firstOrNull()?.let { map(it)["startTime"] as String? } ?: ""

    // The workshop's timeslots that no planned booking holds.
    private fun freeTimeslots(workshopId: String): List<Map<String, Any?>> {
        val booked = bookings.filter { it["retailerId"] == workshopId && it["status"] == "PLANNED" }.map(::startOf)
        return (map(data["timeslots"])[workshopId] as List<*>? ?: emptyList<Any>()).map(::map)
            .filter { it["startTimestamp"] !in booked }
    }

    private fun bookingResult(booking: Map<String, Any?>): Map<String, Any?> {
        val workshop = list("workshops").first { it["id"] == booking["retailerId"] }
        val appointment = map(booking["appointment"])
        val products = map(data["primaryServices"])[workshop["marketId"]] as List<*>? ?: emptyList<Any>()
        return obj("ServiceBooking2Booking",
            "id" to booking["id"],
            "appointmentDetails" to obj("ServiceBooking2AppointmentDetails",
                "additionalOptions" to emptyList<Any>(),
                "dropoffOption" to appointment["dropoffOption"],
                "dropoffOptionTranslated" to appointment["dropoffOption"],
                "primaryServices" to (appointment["activities"] as List<*>).map { map(it)["activityId"] }.map { id ->
                    obj("ServiceBooking2PrimaryService", "uid" to "${booking["id"]}-$id", "id" to id,
                        "heading" to products.map(::map).firstOrNull { it["id"] == id }?.get("heading"))
                },
                "customerInformation" to appointment["customerInfo"],
                "pickupAddress" to appointment["pickupAddress"],
                "pickupLocation" to appointment["pickupLocation"]?.let { map(it) + ("__typename" to "ServiceBooking2Location") }),
            "bookingTimestamp" to booking["bookingTimestamp"],
            "cancellationAccepted" to if (booking["status"] == "CANCELLED") true else null,
            "dealer" to obj("ServiceBooking2Dealer", "id" to workshop["id"], "name" to workshop["name"],
                "addressLines" to workshop["addressLines"], "postalCode" to workshop["postalCode"],
                "cityName" to workshop["cityName"], "phone" to workshop["phone"], "geoCode" to workshop["geoCode"],
                "url" to null, "vccDealerId" to workshop["id"]),
            "vehicle" to obj("ServiceBooking2Vehicle", "VIN" to booking["vin"]),
            "retailerId" to booking["retailerId"],
            "status" to booking["status"],
            "metadata" to null,
            "statusTranslated" to booking["status"],
            "timeslots" to (booking["timeslots"] as List<*>).map(::map).mapIndexed { i, slot ->
                obj("ServiceBooking2TimeSlot", "id" to "${booking["id"]}-slot-$i", "start" to slot["startTime"],
                    "end" to slot["endTime"], "preference" to null, "resource" to slot["location"])
            })
    }

    // Great-circle distance in meters between two {latitude, longitude} points.
    private fun distanceMeters(a: Map<String, Any?>, b: Map<String, Any?>): Double {
        fun rad(p: Map<String, Any?>, key: String) = Math.toRadians((p[key] as Number).toDouble())
        val dLat = rad(b, "latitude") - rad(a, "latitude")
        val dLon = rad(b, "longitude") - rad(a, "longitude")
        val h = sin(dLat / 2).pow(2) + cos(rad(a, "latitude")) * cos(rad(b, "latitude")) * sin(dLon / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }
}
