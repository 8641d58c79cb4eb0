// Stand-in for NeoForge's ExistingFileHelper: checks files that providers refer to (the mod's providers refer to none).
package net.neoforged.neoforge.common.data;

/**
 * Empty here; NeoForge's checks that referenced resources exist.
 */
public class ExistingFileHelper {
}
