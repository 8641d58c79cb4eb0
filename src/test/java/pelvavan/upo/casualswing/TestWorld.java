package pelvavan.upo.casualswing;

import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** A loaded mod, a fresh level and a player who builds in it as a player would. */
final class TestWorld {
    final Level level = new Level(false);
    final Player player = new Player(level);
    /** Whether the swing's row runs along Z (seats facing east) instead of X (seats facing north). */
    final boolean alongZ;

    /**
     * ModLoader.load runs before any placing, because place looks mod items up by id in
     * BuiltInRegistries.
     */
    TestWorld(boolean alongZ) {
        ModLoader.load();
        this.alongZ = alongZ;
        level.addFreshEntity(player);
        player.setYRot(alongZ ? 90 : 0); // looking west or south: seats face east or north
    }

    TestWorld() { this(false); }

    /** Position a along the row, at height y. */
    BlockPos at(int a, int y) { return alongZ ? new BlockPos(0, y, a) : new BlockPos(a, y, 0); }

    BlockState state(BlockPos pos) { return level.getBlockState(pos); }

    /**
     * The cast is unchecked, so a wrong T fails with a ClassCastException where the caller assigns
     * the result, not here.
     */
    @SuppressWarnings("unchecked")
    <T> T be(BlockPos pos) { return (T) level.getBlockEntity(pos); }

    /** Places a vanilla block directly, a mod block through its item as a player does. */
    void place(String id, BlockPos pos) {
        ResourceLocation rl = ResourceLocation.parse(id);
        if (rl.getNamespace().equals("minecraft")) {
            // Flag 3 updates neighbours and sends the change to clients.
            level.setBlock(pos, BuiltInRegistries.BLOCK.get(rl).defaultBlockState(), 3);
        } else {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl));
            ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, stack, pos));
        }
    }

    void place(String id, int a, int y) { place(id, at(a, y)); }

    /** Planks over two columns of two thick ropes at a = 0 and 2, unless a support is given as null or at another height. */
    TestWorld doubleSwing(String farSupport, int farTop) {
        // With farTop = 3 the far column is a single rope at y = 3, and its support sits at y = 4.
        place("minecraft:oak_planks", 0, 5);
        if (farSupport != null) place(farSupport, 2, farTop + 1);
        for (int y = 3; y <= 4; y++) place("casualswing:thick_swing_rope", 0, y);
        for (int y = 3; y <= farTop; y++) place("casualswing:thick_swing_rope", 2, y);
        for (int a = 0; a <= 2; a++) place("casualswing:backed_oak_swing_seat", a, 2);
        return this;
    }

    TestWorld doubleSwing() { return doubleSwing("minecraft:oak_planks", 4); }

    /**
     * This is the top rope of the far column, and it holds a rope only when farTop is at least 4.
     */
    BaseSwingRopeBlockEntity master() { return be(at(2, 4)); }

    void sit(BlockPos seat) { state(seat).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, seat)); }

    void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }
}
