// Stand-in for NeoForge's BlockTagsProvider: block tags as tag JSON under data/NS/tags/block.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Collects the block tags that addTags fills through tag and writes each one as a values list; the
 * existing-file helper is ignored, whereas NeoForge uses it to check that referenced tags exist.
 */
public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<Block>, TagAppender> builders = new LinkedHashMap<>();

    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Block> tag) { return builders.computeIfAbsent(tag, t -> new TagAppender()); }

    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<Block>, TagAppender> tag : builders.entrySet()) {
            JsonObject json = new JsonObject();
            json.add("values", tag.getValue().values);
            DataProvider.saveStable(output.json("tags/block", tag.getKey().location()), json);
        }
    }

    @Override
    public String getName() { return "Block Tags: " + modId; }

    public static class TagAppender {
        private final JsonArray values = new JsonArray();

        public TagAppender add(Block block) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            values.add(id.toString());
            return this;
        }
    }
}
