/*
 * Part of the stand-in shop server: its in-memory store of tables (lists of rows) and single
 * records, filled from the plain seed files stubs/data/seed*.json (one per part of the shop, each
 * adding its own tables and records, or rows to a table another seed has too); reset() fills it anew.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private Map<String, Object> data;

    public Store() {
        reset();
    }

    @SuppressWarnings("unchecked")
    public final void reset() {
        data = new HashMap<>();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(
                Paths.get(Store.class.getResource("/seed.json").toURI()).getParent(), "seed*.json")) {
            for (Path seed : seeds) {
                try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                    Map<String, Object> part = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    for (Map.Entry<String, Object> entry : part.entrySet()) {
                        // A table that several seeds fill gets the rows of each.
                        Object rows = data.get(entry.getKey());
                        if (rows instanceof List && entry.getValue() instanceof List) {
                            ((List<Object>) rows).addAll((List<?>) entry.getValue());
                        } else {
                            data.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A single record of the seed, such as the about text. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> record(String name) {
        return (Map<String, Object>) data.get(name);
    }

    /** A table's rows; an unknown table starts empty. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    /** The first row of the table whose column holds the value (compared as text), or null. */
    public Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(column)).equals(text(value))) {
                return row;
            }
        }
        return null;
    }

    /** Numbers from the seed arrive as doubles; as text, 3.0 reads as "3". */
    public static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
