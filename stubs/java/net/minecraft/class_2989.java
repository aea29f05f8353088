// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads each
// data/<namespace>/advancement/<path>.json and the names of its criteria.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    public void reload(class_3300 manager) throws Exception {
        advancements.clear();
        for (var entry : manager.method_14488("advancement", id -> id.path().endsWith(".json")).entrySet()) {
            String path = entry.getKey().path();
            class_2960 id = new class_2960(entry.getKey().namespace(), path.substring("advancement/".length(), path.length() - ".json".length()));
            // A file that fails to read or parse ends the reload with an exception here, where the
            // game logs it and loads the rest.
            try (Reader reader = new InputStreamReader(entry.getValue().method_14482())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                advancements.put(id, new class_8779(id, new class_161(json.getAsJsonObject("criteria").keySet())));
            }
        }
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }

    public Collection<class_8779> getAdvancements() {
        return advancements.values();
    }
}
