/*
 * Generates shaped crafting recipes for the mod's ropes, wooden seats and moon seats. buildRecipes
 * calls the three helpers in turn. Each helper builds recipes with ShapedRecipeBuilder, resolves
 * the result item from its registry path through itemFor, and gates the recipe with an unlock
 * criterion on holding the main ingredient. Wooden seats come from the single WOODS table, which
 * yields two recipes per entry.
 */
package pelvavan.upo.casualswing.datagen;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ModRecipeProvider extends RecipeProvider {

    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {
        registerRopeRecipes(output);
        registerWoodSeatRecipes(output);
        registerMoonSeatRecipes(output);
    }

    /**
     * Every rope recipe unlocks once the player has a chain. Fabric and end rod ropes flank one
     * chain with two other items in a single row: "TST" with string gives 3 fabric ropes for 2
     * string and 1 chain.
     */
    private void registerRopeRecipes(RecipeOutput output) {
        // 粗绳
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("thick_swing_rope"), 3)
                .pattern("SSS").define('S', Blocks.CHAIN).unlockedBy("has_chain", has(Blocks.CHAIN)).save(output);

        // 细绳
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("thin_swing_rope"), 2)
                .pattern("SS ").define('S', Blocks.CHAIN).unlockedBy("has_chain", has(Blocks.CHAIN)).save(output);

        // 缠绕绳
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("fine_swing_rope"), 2)
                .pattern(" S ").pattern(" S ").define('S', Blocks.CHAIN).unlockedBy("has_chain", has(Blocks.CHAIN)).save(output);

        // 织物绳
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("fabric_rope"), 3)
                .pattern("TST").define('S', Blocks.CHAIN).define('T', Items.STRING).unlockedBy("has_chain", has(Blocks.CHAIN)).save(output);

        // 末地烛绳
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("end_rod_rope"), 3)
                .pattern("TST").define('S', Blocks.CHAIN).define('T', Blocks.END_ROD).unlockedBy("has_chain", has(Blocks.CHAIN)).save(output);
    }

    /**
     * Each key builds both result paths for its material, so "oak" yields "oak_swing_seat" and
     * "backed_oak_swing_seat". Moss maps to the full moss block instead of a slab. Map.ofEntries
     * rejects duplicate keys, and its iteration order is unspecified, so recipe output order can
     * vary.
     */
    private static final Map<String, Block> WOODS = Map.ofEntries(
    Map.entry("oak", Blocks.OAK_SLAB),
    Map.entry("spruce", Blocks.SPRUCE_SLAB),
    Map.entry("birch", Blocks.BIRCH_SLAB),
    Map.entry("jungle", Blocks.JUNGLE_SLAB),
    Map.entry("acacia", Blocks.ACACIA_SLAB),
    Map.entry("dark_oak", Blocks.DARK_OAK_SLAB),
    Map.entry("mangrove", Blocks.MANGROVE_SLAB),
    Map.entry("cherry", Blocks.CHERRY_SLAB),
    Map.entry("bamboo", Blocks.BAMBOO_SLAB),
    Map.entry("crimson", Blocks.CRIMSON_SLAB),
    Map.entry("warped", Blocks.WARPED_SLAB),
    Map.entry("moss", Blocks.MOSS_BLOCK)
    );


    private void registerWoodSeatRecipes(RecipeOutput output) {
        WOODS.forEach((wood, slab) -> {
            // 苔藓使用 "has_moss_block"，其余木材使用 "has_<木材>_slab"
            String unlockId = "has_" + wood + (wood.equals("moss") ? "_block" : "_slab");

            // A plain seat takes three material blocks in one row and yields 3 seats.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor(wood + "_swing_seat"), 3)
                    .pattern("TTT").define('T', slab).unlockedBy(unlockId, has(slab)).save(output);
            // A backed seat adds a row of three sticks above the three material blocks and also
            // yields 3.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor("backed_" + wood + "_swing_seat"), 3)
                    .pattern("SSS").pattern("TTT").define('T', slab).define('S', Items.STICK).unlockedBy(unlockId, has(slab)).save(output);
        });
    }

    private void registerMoonSeatRecipes(RecipeOutput output) {
        moonSeat(output, "sea_lantern_moon_swing_seat", Blocks.SEA_LANTERN, "has_sea_lantern");
        moonSeat(output, "quartz_moon_swing_seat", Blocks.QUARTZ_BLOCK, "has_quartz_block");
        moonSeat(output, "blue_ice_moon_swing_seat", Blocks.BLUE_ICE, "has_blue_ice");
    }

    /** 月秋千：有序配方 (SS / S  / SS) */
    private void moonSeat(RecipeOutput output, String name, Block material, String unlock) {
        // Five material blocks in a C shape that opens to the right yield 2 moon seats. The unlock
        // criterion name is passed in, not derived from the material.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, itemFor(name), 2)
                .pattern("SS ").pattern("S  ").pattern("SS ")
                .define('S', material).unlockedBy(unlock, has(material)).save(output);
    }

    /** 按注册路径获取本模组方块对应的物品 */
    private static Item itemFor(String blockPath) {
        // Results are resolved by casualswing path, so each name passed in must match the
        // registered block item's path.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("casualswing", blockPath));
    }
}
