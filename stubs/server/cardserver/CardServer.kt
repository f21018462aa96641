// Replacement for the app's own card server, which cannot be had here: a small working server on
// the JDK's HttpServer with its state in memory, answering every request the app makes (see
// shared/server-api.md). Its data (scopes, price, promo codes, legal texts) is stubs/server/seed.json.
// It cannot check a store receipt, so verify-receipt always answers "not paid".
package cardserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Serves every /api/ request on one loopback port chosen at creation, one request at a time since
 * handle is synchronized over the shared in-memory users, cards and relation maps. A path under
 * img/ returns a stored upload, optionally rescaled to the width in its second segment; any other
 * path parses the body as JSON and answer dispatches on the first segment, acting as the user of
 * the token header or else an anonymous account keyed by the offline header. A Failure becomes a
 * 404 for images but otherwise a status-200 reply carrying internal_error_code 1 and its message.
 */
class CardServer(seedFile: File = File("stubs/server/seed.json")) {
    class User(val id: Int, var email: String?, var password: String?, var name: String? = null) {
        var token: String? = null
        var bonus = 0.0
        var freeCards = 0
        var trialUsed = false
        val promos = HashSet<String>()
        var deviceToken: String? = null
    }

    class Card(val id: Int, val owner: Int, val paper: Boolean, var json: JSONObject) {
        var employee: Int? = null
        var assignToken: String? = null
    }

    class Failure(message: String) : Exception(message)

    private val seed = JSONObject(seedFile.readText())
    private val users = ArrayList<User>()
    private val offline = HashMap<String, User>()
    val cards = LinkedHashMap<Int, Card>()
    private val digital = HashMap<Int, MutableSet<Int>>()
    private val favorites = HashMap<Int, MutableSet<Int>>()
    private val comments = HashMap<Pair<Int, Int>, String>()
    val images = HashMap<String, ByteArray>()
    /** The assignment links the server would have mailed, newest last. */
    val sentLinks = ArrayList<String>()
    private var nextId = 1
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val port get() = server.address.port
    val baseURL get() = "http://127.0.0.1:$port/api/"
    val imageURL get() = "http://127.0.0.1:$port/api/img/"

    init {
        server.createContext("/api/") { exchange -> handle(exchange) }
    }

    fun start(): CardServer = apply { server.start() }
    fun stop() = server.stop(0)

    fun userByEmail(email: String?) = users.firstOrNull { it.email.equals(email?.trim(), true) }

    private fun now(): String = format(Date())
    private fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }.format(date)
    private fun link(card: Card) = "https://cardservice.example/importcard/deeplink?id=${card.json.optString("qrcode")}"

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/")
        val status: Int
        val reply: ByteArray
        try {
            if (path.startsWith("img/")) {
                val (name, width) = path.removePrefix("img/").split("/").let { it[0] to it.getOrNull(1)?.toIntOrNull() }
                val bytes = images[name] ?: throw Failure("no image")
                reply = scaled(bytes, width)
                exchange.responseHeaders.add("Content-Type", "image/jpeg")
            } else {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val request = if (body.isBlank()) JSONObject() else JSONObject(body)
                val segments = path.split("/").map { URLDecoder.decode(it, "UTF-8") }
                reply = answer(segments, request, exchange).toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            }
            status = 200
            exchange.sendResponseHeaders(status, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        } catch (e: Failure) {
            if (path.startsWith("img/")) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val error = JSONObject().put("internal_error_code", 1).put("internal_error_description", e.message)
                    .toString().toByteArray()
                exchange.sendResponseHeaders(200, error.size.toLong())
                exchange.responseBody.use { it.write(error) }
            }
        } finally {
            exchange.close()
        }
    }

    /** The caller: the user of a valid token, else the anonymous account of the install id. */
    private fun identity(exchange: HttpExchange): User {
        val token = exchange.requestHeaders.getFirst("token")
        if (!token.isNullOrEmpty()) users.firstOrNull { it.token == token }?.let { return it }
        val installId = exchange.requestHeaders.getFirst("offline") ?: "unknown"
        return offline.getOrPut(installId) { User(nextId++, null, null).also { users.add(it) } }
    }

    private fun answer(path: List<String>, request: JSONObject, exchange: HttpExchange): Any {
        val me = identity(exchange)
        return when (path[0]) {
            "singup" -> signUp(request)
            "auth" -> {
                val user = userByEmail(request.optString("email"))
                if (user == null || user.password != request.optString("password").trim()) throw Failure("Неверный e-mail или пароль")
                if (user.token == null) user.token = UUID.randomUUID().toString()
                userJson(user).put("token", user.token)
            }
            "anon-sign-up" -> JSONObject().put("status", "ok")
            "set-device-token" -> {
                me.deviceToken = exchange.requestHeaders.getFirst("device-token")
                JSONObject().put("status", "ok")
            }
            "restore-password" -> {
                val user = userByEmail(request.optString("email")) ?: throw Failure("Пользователь не найден")
                user.password = UUID.randomUUID().toString().take(8)
                JSONObject().put("request_result", "ok").put("result_text", "Новый пароль: ${user.password}")
            }
            "get-agreement" -> JSONObject().put("status", "ok").put("agreement_text", seed.getString("agreement_text"))
            "privacy-policy" -> JSONObject().put("status", "ok").put("agreement_text", seed.getString("privacy_text"))
            "get-scope" -> seed.getJSONArray("scopes")
            "get-catalog" -> list(me, 5) { it.owner == me.id && !it.paper && registered(it) || it.employee == me.id }
            "get-basket" -> list(me, 5) { it.owner == me.id && !it.paper && !registered(it) }
            "get-catalog-user" -> list(me, 2) { digital[me.id]?.contains(it.id) == true }
            "get-catalog-selected" -> list(me, 3) { favorites[me.id]?.contains(it.id) == true }
            "get-catalog-paper" -> list(me, 4) { it.owner == me.id && it.paper }
            "getbusinesscatalogv2" -> list(me, 1) { card ->
                val region = card.json.optString("region")
                !card.paper && card.json.optString("appendBK") == "1" && registered(card) && !expired(card) &&
                    card.json.optString("scope").split(",").any { it.trim() == path[1] } &&
                    (region == "" || region == path[2])
            }
            "get-card" -> card(request.optInt("id")).let { view(it, me, relation(it, me)) }
            "save-card" -> save(me, request)
            "delete-card" -> delete(me, card(request.optInt("id")), request.optInt("catalog"))
            "toggle-favorite" -> toggle(favorites, me, card(request.optInt("id")), 3)
            "toggle-digital" -> toggle(digital, me, card(request.optInt("id")), 2)
            "assign-card" -> {
                val card = own(me, request.optInt("id"))
                card.assignToken = UUID.randomUUID().toString().take(12)
                card.json.put("assignedEmail", request.optString("email"))
                sentLinks.add(link(card) + "&mode=assign&token=${card.assignToken}")
                view(card, me, 5)
            }
            "unassign-card" -> {
                val card = own(me, request.optInt("id"))
                card.assignToken = null
                card.employee = null
                card.json.put("assignedEmail", "")
                view(card, me, 5)
            }
            "qr2" -> {
                val card = byQr(request.optString("qr"))
                val catalog = if (card.owner == me.id) 5 else 2
                if (catalog == 2) digital.getOrPut(me.id) { HashSet() }.add(card.id)
                imported(view(card, me, catalog))
            }
            "qremployee" -> {
                val card = byQr(request.optString("qr"))
                if (card.assignToken == null || card.assignToken != request.optString("check-token")) throw Failure("Ссылка недействительна")
                card.employee = me.id
                card.assignToken = null
                imported(view(card, me, 5))
            }
            "order-summ" -> {
                val card = draft(me, request.optString("qrcode"))
                val price = seed.getDouble("price")
                JSONObject().put("pay_summ", maxOf(0.0, price - me.bonus)).put("order_summ", price)
                    .put("can_try_for_free", if (me.trialUsed) 0 else 1)
                    .put("can_register_free", if (me.freeCards > 0) 1 else 0)
                    .put("order_content", JSONObject().put("bonus_value", minOf(me.bonus, price)).put("qrcode", card.json.optString("qrcode")))
            }
            "register-card" -> {
                val card = draft(me, request.optString("qrcode"))
                val price = seed.getDouble("price")
                when {
                    me.freeCards > 0 -> me.freeCards--
                    me.bonus >= price -> me.bonus -= price
                    else -> return JSONObject().put("status", "refused").put("affected_cards", JSONArray())
                }
                register(me, card, Calendar.YEAR, 1)
            }
            "try-for-free" -> {
                val card = draft(me, request.optString("qrcode"))
                if (me.trialUsed) return JSONObject().put("status", "refused").put("affected_cards", JSONArray())
                me.trialUsed = true
                register(me, card, Calendar.DAY_OF_YEAR, seed.getInt("trial_days"))
            }
            "verify-receipt" -> JSONObject().put("status", "not_verified")
            "activate-promo" -> {
                val code = path.getOrNull(1)?.trim()?.uppercase() ?: ""
                val promo = seed.getJSONObject("promo_codes").optJSONObject(code)
                if (promo == null || !me.promos.add(code)) JSONObject().put("status", "refused")
                else {
                    me.freeCards += promo.optInt("free_cards")
                    me.bonus += promo.optDouble("bonus", 0.0)
                    JSONObject().put("status", "ok")
                }
            }
            "get-purchased-cards-count" -> JSONObject().put("result", "OK")
                .put("cards_count", cards.values.count { it.owner == me.id && !it.paper && registered(it) })
                .put("free_cards_count", me.freeCards)
            else -> throw Failure("Unknown request ${path[0]}")
        }
    }

    private fun signUp(request: JSONObject): JSONObject {
        val email = request.optString("email").trim()
        if (email.isEmpty() || request.optString("password").trim().isEmpty()) throw Failure("Нужны e-mail и пароль")
        if (userByEmail(email) != null) throw Failure("Этот e-mail уже зарегистрирован")
        val user = User(nextId++, email.lowercase(), request.optString("password").trim(), request.optString("name"))
        users.add(user)
        return userJson(user)
    }

    private fun userJson(user: User) = JSONObject().put("id", user.id).put("name", user.name ?: "").put("email", user.email)
        .put("bonus_balance", user.bonus)

    private fun card(id: Int) = cards[id] ?: throw Failure("Визитка не найдена")
    private fun own(me: User, id: Int) = card(id).also { if (it.owner != me.id) throw Failure("Это не ваша визитка") }
    private fun registered(card: Card) = card.json.optString("expDateSrc") != ""
    private fun expired(card: Card) = card.json.optString("expDateSrc") < now()
    private fun draft(me: User, qrcode: String) =
        cards.values.firstOrNull { it.owner == me.id && it.json.optString("qrcode") == qrcode } ?: throw Failure("Визитка не найдена")

    private fun byQr(qr: String): Card {
        val code = Regex("[?&]id=([^&]+)").find(qr)?.groupValues?.get(1) ?: qr.trim()
        return cards.values.firstOrNull { !it.paper && it.json.optString("qrcode") == code } ?: throw Failure("Визитка не найдена")
    }

    private fun relation(card: Card, me: User) = when {
        card.owner == me.id || card.employee == me.id -> if (card.paper) 4 else 5
        digital[me.id]?.contains(card.id) == true -> 2
        favorites[me.id]?.contains(card.id) == true -> 3
        else -> 1
    }

    /** The card as the viewer sees it: its list, the viewer's flags and personal comment, no uploads. */
    private fun view(card: Card, me: User, catalog: Int): JSONObject {
        val shown = JSONObject(card.json.toString())
        listOf("imageContent", "backImageContent", "avatarImageContent").forEach { shown.remove(it) }
        val mine = card.owner == me.id
        shown.put("catalog", catalog).put("isMy", mine)
            .put("isDigital", digital[me.id]?.contains(card.id) == true)
            .put("isFavorite", favorites[me.id]?.contains(card.id) == true)
            .put("employee", if (card.employee == me.id) 1 else 0)
        if (!mine) {
            val comment = comments[me.id to card.id]
            if (comment == null) shown.remove("comment") else shown.put("comment", comment)
        }
        return shown
    }

    /** An import's reply: the card itself and the list change it makes. */
    private fun imported(shown: JSONObject) = JSONObject().put("card_info", shown).put("affected_cards", JSONArray().put(shown))

    private fun list(me: User, catalog: Int, filter: (Card) -> Boolean) =
        JSONArray(cards.values.filter(filter).map { view(it, me, catalog) })

    private fun save(me: User, sent: JSONObject): JSONObject {
        val existing = cards[sent.optInt("id")]
        if (existing != null && existing.owner != me.id) {
            // Someone else's card: only the viewer's own comment and nothing else is stored.
            comments[me.id to existing.id] = sent.optString("comment")
            val shown = view(existing, me, relation(existing, me))
            return JSONObject(shown.toString()).put("affected_cards", JSONArray().put(shown))
        }
        val card = existing ?: Card(nextId++, me.id, sent.optInt("catalog") == 4, JSONObject())
        val json = JSONObject(sent.toString())
        json.put("id", card.id).put("userID", me.id).put("dateUpdated", now())
        listOf("qrcode", "data", "expDateSrc", "assignedEmail").forEach { key ->
            if (card.json.has(key)) json.put(key, card.json.get(key)) else json.remove(key)
        }
        if (!card.paper && !json.has("qrcode")) json.put("qrcode", UUID.randomUUID().toString().replace("-", "").take(10))
        listOf("image", "backImage", "avatarImage").forEach { key ->
            val content = json.optString(key + "Content")
            if (content != "") {
                val name = "img" + UUID.randomUUID().toString().replace("-", "")
                images[name] = Base64.getDecoder().decode(content)
                json.put(key, name)
            }
            json.remove(key + "Content")
        }
        json.optJSONArray("cardProperties")?.let { props ->
            for (i in 0 until props.length()) props.getJSONObject(i).put("id", i + 1).put("card_id", card.id)
        }
        card.json = json
        cards[card.id] = card
        val shown = view(card, me, if (card.paper) 4 else 5)
        return JSONObject(shown.toString()).put("affected_cards", JSONArray().put(shown))
    }

    private fun delete(me: User, card: Card, catalog: Int): JSONObject {
        val shown = view(card, me, catalog)
        when {
            catalog == 2 -> digital[me.id]?.remove(card.id)
            catalog == 3 -> favorites[me.id]?.remove(card.id)
            card.employee == me.id -> card.employee = null
            card.owner == me.id -> cards.remove(card.id)
            else -> throw Failure("Это не ваша визитка")
        }
        return JSONObject().put("affected_cards", JSONArray().put(shown))
    }

    private fun toggle(relation: HashMap<Int, MutableSet<Int>>, me: User, card: Card, catalog: Int): JSONObject {
        val set = relation.getOrPut(me.id) { HashSet() }
        val state = if (set.remove(card.id)) false else set.add(card.id)
        return JSONObject().put("state", state).put("affected_cards", JSONArray().put(view(card, me, catalog)))
    }

    private fun register(me: User, card: Card, field: Int, amount: Int): JSONObject {
        val until = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        until.add(field, amount)
        card.json.put("expDateSrc", format(until.time)).put("data", link(card)).put("dateUpdated", now())
        return JSONObject().put("status", "ok").put("affected_cards", JSONArray().put(view(card, me, 5)))
    }

    /** The stored picture at the asked width, aspect kept; a picture it cannot read goes as it is. */
    private fun scaled(bytes: ByteArray, width: Int?): ByteArray {
        val source = ImageIO.read(bytes.inputStream()) ?: return bytes
        if (width == null || width <= 0 || width == source.width) return bytes
        val height = maxOf(1, source.height * width / source.width)
        val target = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        target.createGraphics().apply { drawImage(source, 0, 0, width, height, null); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(target, "jpeg", it) }.toByteArray()
    }

    companion object {
        /** Runs the server on its own, e.g. for the start command; it prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CardServer().start()
            println("Card server on ${server.baseURL}")
        }
    }
}
