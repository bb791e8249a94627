/*
 * Stands in for the publisher's back office behind its APIs: the member list (members.json), the
 * rights of each member and device (rights/member-<mid>.json, rights/device-<device id>.json), the
 * catalog of titles, versions and issues (catalog.json), the sale terms (terms.json), the releases and the feeds. Read from the
 * data folder at each request; dates are written "yyyy-MM-dd".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ServerData {
    public final File dir;

    ServerData(File dir) {
        this.dir = dir;
    }

    /** A file under a folder of the data folder, or null for a path that leaves that folder. */
    File file(String folder, String path) {
        File base = new File(dir, folder);
        File file = new File(base, path);
        try {
            return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private JsonArray array(String path) {
        File file = file("", path);
        if (file == null || !file.isFile()) return new JsonArray();
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The member with this login and password, or null. */
    JsonObject member(String login, String password) {
        for (JsonElement member : array("members.json")) {
            JsonObject m = member.getAsJsonObject();
            if (m.get("login").getAsString().equals(login) && m.get("password").getAsString().equals(password)) return m;
        }
        return null;
    }

    JsonObject memberByMid(String mid) {
        for (JsonElement member : array("members.json")) {
            if (member.getAsJsonObject().get("mid").getAsString().equals(mid)) return member.getAsJsonObject();
        }
        return null;
    }

    JsonArray memberRights(String mid) {
        return array("rights/member-" + mid + ".json");
    }

    JsonArray deviceRights(String deviceId) {
        return deviceId == null ? new JsonArray() : array("rights/device-" + deviceId + ".json");
    }

    JsonArray catalog() {
        return array("catalog.json");
    }

    JsonArray terms() {
        return array("terms.json");
    }

    /**
     * A right covers the issues that meet every condition it sets (issue, title, version, date or
     * date range, number or number range); a right that sets none covers nothing.
     */
    static boolean covers(JsonObject right, JsonObject title, JsonObject version, JsonObject issue) {
        String date = text(issue, "date");
        Integer number = has(issue, "number") ? issue.get("number").getAsInt() : null;
        boolean scoped = false;
        for (String key : new String[] {"issue_mid", "title_mid", "version_mid", "issue_date", "issue_date_start", "issue_date_end",
                "issue_number", "issue_number_start", "issue_number_end"}) {
            scoped |= has(right, key);
        }
        return scoped
                && (!has(right, "issue_mid") || text(right, "issue_mid").equals(text(issue, "mid")))
                && (!has(right, "title_mid") || text(right, "title_mid").equals(text(title, "mid")))
                && (!has(right, "version_mid") || text(right, "version_mid").equals(text(version, "mid")))
                && (!has(right, "issue_date") || text(right, "issue_date").equals(date))
                && (!has(right, "issue_date_start") || date != null && date.compareTo(text(right, "issue_date_start")) >= 0)
                && (!has(right, "issue_date_end") || date != null && date.compareTo(text(right, "issue_date_end")) <= 0)
                && (!has(right, "issue_number") || number != null && number == right.get("issue_number").getAsInt())
                && (!has(right, "issue_number_start") || number != null && number >= right.get("issue_number_start").getAsInt())
                && (!has(right, "issue_number_end") || number != null && number <= right.get("issue_number_end").getAsInt());
    }

    static boolean has(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    static String text(JsonObject object, String key) {
        return has(object, key) ? object.get(key).getAsString() : null;
    }
}
