// Stand-in for Minecraft 1.21.1's RecipeProvider: collects the recipes a mod builds and writes them to data/NS/recipe.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) { this.output = output; }

    protected abstract void buildRecipes(RecipeOutput output);

    /** The advancement criterion "has this item in the inventory". */
    protected static JsonObject has(ItemLike item) {
        JsonObject criterion = new JsonObject();
        criterion.addProperty("trigger", "minecraft:inventory_changed");
        criterion.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        return criterion;
    }

    @Override
    public void run() throws IOException {
        try {
            buildRecipes((id, recipe) -> {
                try {
                    // A recipe id given twice is simply written again here, while Minecraft's
                    // recipe provider throws for a duplicate recipe and also writes each recipe's
                    // unlock advancement.
                    DataProvider.saveStable(output.json("recipe", id), recipe);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public String getName() { return "Recipes"; }
}
