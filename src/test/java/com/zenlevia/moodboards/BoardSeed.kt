package com.zenlevia.moodboards

import com.dorlador.zenlevia.graphqlserver.Server
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** Boards of the signed-in test user (sub user-1) put straight into the GraphQL stand-in. */
class BoardSeed(private val server: Server) {
    /** Creates a board holding the given looks of the first show's collection; returns its id. */
    fun board(name: String, vararg looks: Int): Int = call(
        "mutation(\$n: String!, \$d: [CopilotDetail]) { c: createCollection(organizationId: \"o\", collectionName: \$n, copilotDetails: \$d) { id } }",
        JSONObject().put("n", name).put("d", details(looks)))

    /** Adds looks to a board as another device would. */
    fun add(id: Int, vararg looks: Int) {
        call("mutation(\$i: Int!, \$d: [CopilotDetail]) { c: updateCollection(id: \$i, addCopilotDetails: \$d) { id } }",
            JSONObject().put("i", id).put("d", details(looks)))
    }

    private fun details(looks: IntArray) = JSONArray(looks.map {
        JSONObject().put("copilotId", "show-1-collection-$it").put("meta", META)
    })

    private fun call(query: String, variables: JSONObject): Int {
        val c = URL("http://127.0.0.1:${server.port()}/graphql/federated").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer user-1")
        c.outputStream.use { it.write(JSONObject().put("query", query).put("variables", variables).toString().toByteArray()) }
        val reply = JSONObject(c.inputStream.reader().readText())
        return reply.getJSONObject("data").getJSONObject("c").getInt("id")
    }

    companion object {
        const val META = """{"slug":"fashion-shows/spring-2025-ready-to-wear/atelier-noor","brandName":"Atelier Noor","seasonName":"Spring 2025 Ready-to-Wear"}"""
    }
}
