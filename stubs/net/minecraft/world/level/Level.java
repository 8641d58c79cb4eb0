// Stand-in for Minecraft 1.21.1's Level: one world that stores block states, block entities and entities, and ticks them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    /** Flag for setBlock: do not update the neighbours' shapes. */
    public static final int UPDATE_KNOWN_SHAPE = 16;

    public final boolean isClientSide;
    public final Random random = new Random();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private long gameTime;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Every position counts as loaded here, with no chunks.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public long getGameTime() { return gameTime; }
    public HolderLookup.Provider registryAccess() { return registries; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);

        if (old.getBlock() != state.getBlock()) {
            // Here onRemove runs only when the block changes, on either side, and onPlace never
            // runs; Minecraft's server level calls both on each state change, and its client level
            // calls neither.
            old.onRemove(this, pos, state, false);
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(pos, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            }
        } else if (blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        }

        if ((flags & UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction dir : Direction.values()) {
                BlockPos neighbourPos = pos.relative(dir);
                BlockState neighbour = getBlockState(neighbourPos);
                BlockState updated = neighbour.updateShape(dir.getOpposite(), getBlockState(pos), this, neighbourPos, pos);
                if (!updated.equals(neighbour)) {
                    if (updated.isAir()) destroyBlock(neighbourPos, true);
                    else setBlock(neighbourPos, updated, flags);
                }
            }
        }
        return true;
    }

    /** Breaks the block; this host spawns no drops. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Minecraft sends the change to the watching clients here; no client is connected to this host. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Particles are drawn by a client; this host draws none. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // An entity is matched here when its position lies in the box, while Minecraft tests
        // whether its bounding box intersects the box.
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.getX(), e.getY(), e.getZ())).toList();
    }

    /** One game tick: block entity tickers, entity ticks, then each passenger placed by its vehicle. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        // Block entities tick before entities here, while Minecraft's server level ticks entities
        // first, then block entities.
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : entities) {
            if (entity.getVehicle() != null) entity.getVehicle().positionRider(entity);
        }
    }
}
