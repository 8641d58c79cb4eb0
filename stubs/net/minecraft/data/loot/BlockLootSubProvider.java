// Stand-in for Minecraft 1.21.1's BlockLootSubProvider: block loot tables as loot table JSON, one for each known block.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final HolderLookup.Provider registries;
    private final Map<Block, JsonObject> tables = new LinkedHashMap<>();

    /**
     * explosionResistant and enabledFeatures are ignored. Every table gets survives_explosion,
     * while Minecraft leaves that condition off explosion-resistant items and skips blocks of
     * disabled features.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() { return BuiltInRegistries.BLOCK.values(); }

    protected void add(Block block, JsonObject table) { tables.put(block, table); }
    protected void add(Block block, Function<Block, JsonObject> factory) { add(block, factory.apply(block)); }
    protected void dropSelf(Block block) { add(block, createSingleItemTable(block, null)); }

    public <T extends Comparable<T>> JsonObject createSinglePropConditionTable(Block block, Property<T> property, T value) {
        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:block_state_property");
        condition.addProperty("block", id(block).toString());
        JsonObject properties = new JsonObject();
        properties.addProperty(property.getName(), property.getName(value));
        condition.add("properties", properties);
        return createSingleItemTable(block, condition);
    }

    /** One roll of the block's item, if it survives the explosion, and only where the entry condition holds. */
    private static JsonObject createSingleItemTable(Block block, JsonObject entryCondition) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        if (entryCondition != null) {
            JsonArray conditions = new JsonArray();
            conditions.add(entryCondition);
            entry.add("conditions", conditions);
        }
        entry.addProperty("name", BuiltInRegistries.ITEM.getKey(block.asItem()).toString());
        JsonObject pool = new JsonObject();
        pool.addProperty("bonus_rolls", 0.0);
        JsonArray poolConditions = new JsonArray();
        JsonObject survives = new JsonObject();
        survives.addProperty("condition", "minecraft:survives_explosion");
        poolConditions.add(survives);
        pool.add("conditions", poolConditions);
        JsonArray entries = new JsonArray();
        entries.add(entry);
        pool.add("entries", entries);
        pool.addProperty("rolls", 1.0);
        JsonObject table = new JsonObject();
        table.addProperty("type", "minecraft:block");
        JsonArray pools = new JsonArray();
        pools.add(pool);
        table.add("pools", pools);
        return table;
    }

    private static ResourceLocation id(Block block) { return BuiltInRegistries.BLOCK.getKey(block); }

    @Override
    public void generate(BiConsumer<ResourceLocation, JsonObject> output) {
        generate();
        for (Block block : getKnownBlocks()) {
            JsonObject table = tables.get(block);
            // Every known block must have a table here. Minecraft skips blocks without a loot
            // table, and it also fails on tables made for blocks it does not list, which this loop
            // lets pass.
            if (table == null) throw new IllegalStateException("Missing loottable for '" + id(block) + "'");
            ResourceLocation tableId = ResourceLocation.fromNamespaceAndPath(id(block).getNamespace(), "blocks/" + id(block).getPath());
            table.addProperty("random_sequence", tableId.toString());
            output.accept(tableId, table);
        }
    }
}
