/*
 * Runs a data generation pass into a temporary directory and checks the JSON it writes. It checks
 * the recipe count and two sample recipes. It checks that there is one block loot table per block,
 * with a half condition only on the moon seats. It checks that the pickaxe and axe mineable tags
 * list exactly the block ids that have loot tables. The helpers read a file as a JSON object, list
 * a directory in sorted order and turn a JSON array into strings.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.neoforged.fml.ModLoader;

class DataTest {
    private static JsonObject json(Path file) throws IOException { return JsonParser.parseString(Files.readString(file)).getAsJsonObject(); }

    private static List<Path> files(Path dir) throws IOException {
        // Files.list keeps a directory handle open, so try-with-resources closes it; sorting gives
        // the checks below a stable order.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().toList(); }
    }

    private static List<String> strings(JsonArray array) { return array.asList().stream().map(JsonElement::getAsString).toList(); }

    @Test
    void dataRunWritesRecipesLootTablesAndTags(@TempDir Path out) throws IOException {
        ModLoader.runData(out);
        Path data = out.resolve("data/casualswing");
        // 32 recipes, one for each of the 5 ropes and 27 seats counted in LoadTest.
        assertEquals(32, files(data.resolve("recipe")).size());
        JsonObject thick = json(data.resolve("recipe/thick_swing_rope.json"));
        assertEquals(List.of("SSS"), strings(thick.getAsJsonArray("pattern")));
        assertEquals("minecraft:chain", thick.getAsJsonObject("key").getAsJsonObject("S").get("item").getAsString());
        assertEquals(3, thick.getAsJsonObject("result").get("count").getAsInt());
        JsonObject moss = json(data.resolve("recipe/backed_moss_swing_seat.json"));
        assertEquals(List.of("SSS", "TTT"), strings(moss.getAsJsonArray("pattern")));
        assertEquals("minecraft:stick", moss.getAsJsonObject("key").getAsJsonObject("S").get("item").getAsString());
        assertEquals("minecraft:moss_block", moss.getAsJsonObject("key").getAsJsonObject("T").get("item").getAsString());
        assertEquals("casualswing:backed_moss_swing_seat", moss.getAsJsonObject("result").get("id").getAsString());

        List<Path> tables = files(data.resolve("loot_table/blocks"));
        assertEquals(32, tables.size());
        for (Path table : tables) {
            // A loot table file is named after its block, so oak_swing_seat.json gives the id
            // casualswing:oak_swing_seat.
            String name = table.getFileName().toString().replace(".json", "");
            JsonObject entry = json(table).getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
            assertEquals("casualswing:" + name, entry.get("name").getAsString());
            // Only the two-block moon seats carry a condition, and it matches the block state
            // half=lower, so only one of the two halves yields the drop.
            boolean moon = name.contains("moon");
            assertEquals(moon, entry.has("conditions"), name);
            if (moon) {
                JsonObject condition = entry.getAsJsonArray("conditions").get(0).getAsJsonObject();
                assertEquals("lower", condition.getAsJsonObject("properties").get("half").getAsString());
            }
        }

        // Both sides are sorted, so each tag must hold the same set of ids as the loot tables, in
        // any order.
        List<String> ids = tables.stream().map(t -> "casualswing:" + t.getFileName().toString().replace(".json", "")).sorted().toList();
        for (String tool : List.of("pickaxe", "axe")) {
            JsonArray values = json(out.resolve("data/minecraft/tags/block/mineable/" + tool + ".json")).getAsJsonArray("values");
            assertEquals(ids, strings(values).stream().sorted().toList(), tool);
        }
        // The working directory's src/main/resources/data must not exist, so the run wrote only
        // under the given output directory.
        assertFalse(Files.exists(Path.of("src/main/resources/data")));
    }
}
