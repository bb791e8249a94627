/*
 * Stands in for the publisher's V4 JSON-RPC 2.0 API: members/authenticate (checks the member
 * list), rights/compiled (the catalog cut down to the issues the request's rights cover), rights
 * (the raw rights of the request's device and members), catalog (titles, versions and issues with
 * has_right for the request), terms (the sale terms, terms.json) and issues (one version's issues,
 * newest first).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ApiV4 {
    static final int WRONG_CREDENTIALS = 401;

    /** An error that goes back in the envelope's error field. */
    static final class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void handle(LocalServer server, HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(LocalServer.body(exchange)).getAsJsonObject();
        JsonObject params = request.getAsJsonObject("params");
        JsonObject response = new JsonObject();
        response.addProperty("jsonrpc", "2.0");
        response.add("id", request.get("id"));
        try {
            JsonElement value;
            switch (exchange.getRequestURI().getPath().substring("/4.0/".length())) {
                case "members/authenticate": value = authenticate(server.data, params); break;
                case "rights/compiled": value = titles(server.data, params, true, null); break;
                case "rights": value = rights(server.data, params); break;
                case "catalog": value = titles(server.data, params, false, null); break;
                case "issues": value = issues(server.data, params); break;
                case "terms": value = server.data.terms(); break;
                default: LocalServer.send(exchange, 404, "text/plain", new byte[0]); return;
            }
            JsonObject result = new JsonObject();
            result.add("messages", new JsonArray());
            result.add("value", value);
            response.add("result", result);
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            error.addProperty("code", e.code);
            response.add("error", error);
        }
        LocalServer.sendJson(exchange, 200, response);
    }

    private static JsonObject checkedMember(ServerData data, JsonObject sync) {
        JsonObject login = sync == null ? null : sync.getAsJsonObject("params");
        JsonObject member = login == null ? null : data.member(ServerData.text(login, "login"), ServerData.text(login, "password"));
        if (member == null) throw new RpcError(WRONG_CREDENTIALS, "Wrong login or password");
        return member;
    }

    private static JsonObject authenticate(ServerData data, JsonObject params) {
        JsonObject member = checkedMember(data, params.getAsJsonObject("sync"));
        JsonObject value = new JsonObject();
        value.add("mid", member.get("mid"));
        value.add("info", member.get("info"));
        return value;
    }

    /** The rights of the request: the device's, then each member's (whose login is checked). */
    private static JsonArray rights(ServerData data, JsonObject params) {
        JsonArray rights = data.deviceRights(ServerData.text(params, "device_id"));
        JsonArray members = params.has("members") ? params.getAsJsonArray("members") : new JsonArray();
        for (JsonElement element : members) {
            JsonObject member = checkedMember(data, element.getAsJsonObject().getAsJsonObject("sync"));
            for (JsonElement right : data.memberRights(ServerData.text(member, "mid"))) {
                right.getAsJsonObject().add("account_mid", member.get("mid"));
                rights.add(right);
            }
        }
        return rights;
    }

    /** The catalog with has_right for the request's rights; compiled: only the covered issues. */
    private static JsonArray titles(ServerData data, JsonObject params, boolean compiled, String versionMid) {
        JsonArray rights = rights(data, params);
        JsonArray formats = params.getAsJsonArray("accept_formats");
        JsonArray titles = new JsonArray();
        for (JsonElement t : data.catalog()) {
            JsonObject title = t.getAsJsonObject();
            JsonArray versions = new JsonArray();
            for (JsonElement v : title.getAsJsonArray("versions")) {
                JsonObject version = v.getAsJsonObject();
                if (versionMid != null && !versionMid.equals(ServerData.text(version, "mid"))) continue;
                JsonArray issues = new JsonArray();
                for (JsonElement i : version.getAsJsonArray("issues")) {
                    JsonObject issue = i.getAsJsonObject();
                    boolean covered = false;
                    for (JsonElement right : rights) covered |= ServerData.covers(right.getAsJsonObject(), title, version, issue);
                    if (compiled && !covered) continue;
                    issue.addProperty("has_right", covered);
                    if (formats != null) issue.add("releases", accepted(issue.getAsJsonArray("releases"), formats));
                    if (compiled && !(params.has("with_add_ins") && params.get("with_add_ins").getAsBoolean())) issue.remove("add_ins");
                    issues.add(issue);
                }
                if (compiled && issues.isEmpty()) continue;
                version.add("issues", issues);
                versions.add(version);
            }
            if (compiled && versions.isEmpty()) continue;
            title.add("versions", versions);
            titles.add(title);
        }
        return titles;
    }

    private static JsonArray accepted(JsonArray releases, JsonArray formats) {
        JsonArray accepted = new JsonArray();
        if (releases != null) {
            for (JsonElement release : releases) {
                if (formats.contains(release.getAsJsonObject().get("format"))) accepted.add(release);
            }
        }
        return accepted;
    }

    /** One version's issues, newest first, at most "limit" of them. */
    private static JsonArray issues(ServerData data, JsonObject params) {
        List<JsonObject> issues = new ArrayList<>();
        for (JsonElement title : titles(data, params, false, ServerData.text(params, "version"))) {
            for (JsonElement version : title.getAsJsonObject().getAsJsonArray("versions")) {
                for (JsonElement issue : version.getAsJsonObject().getAsJsonArray("issues")) issues.add(issue.getAsJsonObject());
            }
        }
        issues.sort((a, b) -> String.valueOf(ServerData.text(b, "date")).compareTo(String.valueOf(ServerData.text(a, "date"))));
        JsonArray value = new JsonArray();
        int limit = params.has("limit") ? params.get("limit").getAsInt() : issues.size();
        for (JsonObject issue : issues.subList(0, Math.min(limit, issues.size()))) value.add(issue);
        return value;
    }
}
