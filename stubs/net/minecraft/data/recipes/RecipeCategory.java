// Stand-in for Minecraft 1.21.1's RecipeCategory: the recipe book group of a recipe.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    DECORATIONS;

    public String getFolderName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
