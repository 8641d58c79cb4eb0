// Stand-in for NeoForge 21.1's ModelData: extra data for a block model (none here).
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {}
}
