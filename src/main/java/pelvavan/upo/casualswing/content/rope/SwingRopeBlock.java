/*
 * Defines the swing's rope block. Each placed rope gets a SwingRopeBlockEntity, and the shared
 * BaseSwingRopeBlockEntity tick drives it. An INVISIBLE state flag only switches the render shape
 * between MODEL and INVISIBLE. When the rope is replaced by a different block, its entity's
 * disbandStructure runs before the base removal deletes that entity.
 */
package pelvavan.upo.casualswing.content.rope;

import pelvavan.upo.casualswing.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

/** A rope block; the ropes of a formed swing are drawn by its master and hidden themselves. */
public class SwingRopeBlock extends Block implements EntityBlock {

    public static final BooleanProperty INVISIBLE = BooleanProperty.create("invisible");

    public SwingRopeBlock(BlockBehaviour.Properties props) {
        super(props);
        // Ropes start visible. INVISIBLE must also be added in createBlockStateDefinition, or this
        // setValue throws for an unknown property.
        this.registerDefaultState(this.stateDefinition.any().setValue(INVISIBLE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(INVISIBLE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SwingRopeBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the SWING_ROPE_BE type gets a ticker, and it gets one on both client and server
        // because the level is not checked. The double cast is needed because the method reference
        // is typed for the base rope entity.
        return type == ModBlockEntities.SWING_ROPE_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<BaseSwingRopeBlockEntity>) BaseSwingRopeBlockEntity::tick
                : null;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Toggling INVISIBLE changes only drawing; the block, its entity and its shape stay in
        // place.
        return state.getValue(INVISIBLE) ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The block check skips state-only changes such as toggling INVISIBLE, which would
        // otherwise disband the swing. The entity must be read before super.onRemove, which
        // removes it.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof BaseSwingRopeBlockEntity rope) {
            rope.disbandStructure();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
