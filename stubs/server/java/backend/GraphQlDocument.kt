/*
 * Tokenizes a GraphQL document in the constructor and parses it recursively into definitions of
 * fields, fragment spreads and inline fragments, which are then looked up by operation name or
 * fragment name.
 */
package backend

/*
 * Stand-in for the backend's GraphQL front: reads the operation documents the app sends (fields,
 * arguments, variables, fragment spreads, inline fragments). Written for the stand-in server.
 */

sealed class Selection

class Field(val name: String, val alias: String?, val args: Map<String, Any?>, val selections: List<Selection>) : Selection()

class FragmentSpread(val name: String) : Selection()

class InlineFragment(val typeCondition: String?, val selections: List<Selection>) : Selection()

class Variable(val name: String)

class Definition(val kind: String, val name: String?, val typeCondition: String?, val selections: List<Selection>)

class GraphQlDocument(source: String) {
    private val tokens = tokenize(source)
    private var pos = 0
    val definitions = mutableListOf<Definition>()

    init {
        while (pos < tokens.size) definitions += definition()
    }

    val fragments: Map<String, Definition> get() = definitions.filter { it.kind == "fragment" }.associateBy { it.name!! }

    fun operation(name: String?): Definition =
        definitions.first { it.kind != "fragment" && (name == null || it.name == name) }

    private fun peek() = tokens.getOrNull(pos)
    private fun next() = tokens[pos++]
    private fun expect(token: String) = check(next() == token) { "Expected $token near token $pos" }

    private fun definition(): Definition {
        if (peek() == "{") return Definition("query", null, null, selectionSet())
        val kind = next()
        if (kind == "fragment") {
            val name = next()
            expect("on")
            return Definition(kind, name, next(), selectionSet())
        }
        val name = if (peek() != "(" && peek() != "{") next() else null
        // Variable definitions and their default values are skipped rather than read.
        if (peek() == "(") skipVariableDefinitions()
        return Definition(kind, name, null, selectionSet())
    }

    private fun skipVariableDefinitions() {
        var depth = 0
        do {
            when (next()) { "(" -> depth++; ")" -> depth-- }
        } while (depth > 0)
    }

    private fun selectionSet(): List<Selection> {
        expect("{")
        val selections = mutableListOf<Selection>()
        while (peek() != "}") selections += selection()
        next()
        return selections
    }

    private fun selection(): Selection {
        if (peek() == "...") {
            next()
            return when {
                peek() == "on" -> { next(); InlineFragment(next(), selectionSet()) }
                peek() == "{" -> InlineFragment(null, selectionSet())
                else -> FragmentSpread(next())
            }
        }
        var name = next()
        var alias: String? = null
        if (peek() == ":") { next(); alias = name; name = next() }
        val args = linkedMapOf<String, Any?>()
        if (peek() == "(") {
            next()
            while (peek() != ")") {
                val argName = next()
                expect(":")
                args[argName] = value()
            }
            next()
        }
        return Field(name, alias, args, if (peek() == "{") selectionSet() else emptyList())
    }

    private fun value(): Any? {
        val token = next()
        return when {
            token == "$" -> Variable(next())
            token == "[" -> mutableListOf<Any?>().apply { while (peek() != "]") add(value()); next() }
            token == "{" -> linkedMapOf<String, Any?>().apply {
                while (peek() != "}") { val key = next(); expect(":"); put(key, value()) }
                next()
            }
            token.startsWith("\"") -> token.substring(1, token.length - 1)
            token == "true" || token == "false" -> token.toBoolean()
            token == "null" -> null
            // Unlike the GraphQL language, every number becomes a Double and enum values stay as
            // bare strings.
            token[0] == '-' || token[0].isDigit() -> token.toDouble()
            else -> token
        }
    }

    private fun tokenize(source: String): List<String> {
        val out = mutableListOf<String>()
        var i = 0
        while (i < source.length) {
            val c = source[i]
            when {
                c.isWhitespace() || c == ',' -> i++
                c == '#' -> while (i < source.length && source[i] != '\n') i++
                source.startsWith("...", i) -> { out += "..."; i += 3 }
                c in "!$():=@[]{}|" -> { out += c.toString(); i++ }
                c == '"' -> {
                    val sb = StringBuilder("\"")
                    i++
                    while (source[i] != '"') {
                        if (source[i] == '\\') { i++; sb.append(if (source[i] == 'n') '\n' else source[i]) } else sb.append(source[i])
                        i++
                    }
                    out += sb.append('"').toString()
                    i++
                }
                else -> {
                    val start = i
                    val number = c == '-' || c.isDigit()
                    while (i < source.length && (source[i].isLetterOrDigit() || source[i] == '_' ||
                            number && source[i] in ".-+")) i++
                    out += source.substring(start, i)
                }
            }
        }
        return out
    }
}
