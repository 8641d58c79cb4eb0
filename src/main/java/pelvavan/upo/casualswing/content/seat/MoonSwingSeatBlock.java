/*
 * Places a seat as two stacked blocks that share FACING, with HALF telling them apart. Placement
 * is refused unless the space above is air, and the upper half is written right after the lower
 * one. updateShape clears either half once its partner no longer matches. On the server, a rope
 * entity two blocks above the lower half is then asked to form a swing.
 */
package pelvavan.upo.casualswing.content.seat;

import pelvavan.upo.casualswing.content.rope.SwingRopeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

/** A two-block-tall moon seat: the lower half where it is placed, the upper half above. */
public class MoonSwingSeatBlock extends BaseSwingSeatBlock {

    public static final BooleanProperty INVISIBLE = BooleanProperty.create("invisible");
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public MoonSwingSeatBlock(BlockBehaviour.Properties props) {
        super(props);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(INVISIBLE, false)
                .setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, INVISIBLE, HALF);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // The upper half needs free space above
        if (!context.getLevel().getBlockState(context.getClickedPos().above()).isAir()) return null;
        // The seat faces the placer, so a player looking north gets FACING south. Only FACING is
        // set, so the placed block keeps the default HALF LOWER and INVISIBLE false.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Flag 3 notifies neighbours and sends the change to clients. The upper half copies the
        // lower state, so FACING and INVISIBLE match.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);

        // A rope hanging over the upper half forms a single swing
        if (!level.isClientSide && level.getBlockEntity(pos.above(2)) instanceof SwingRopeBlockEntity ropeBe) {
            // pos.above(2) is the block just over the upper half. Forming runs on the server only,
            // after the upper half is already placed.
            ropeBe.tryFormStructure();
        }
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A half whose other half is gone goes too
        DoubleBlockHalf half = state.getValue(HALF);
        // Only the neighbour that holds the partner counts: UP for the lower half, DOWN for the
        // upper. For example, a lower half notified from UP gives true == true, so it checks;
        // notified from DOWN, it gives true == false and falls through to the base.
        if (direction.getAxis() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (direction == Direction.UP)) {
            // The partner must be this block with the other HALF; otherwise this half turns to
            // air. Breaking either half therefore removes both.
            return neighborState.is(this) && neighborState.getValue(HALF) != half ? state : Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return state.getValue(INVISIBLE) ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }
}
