package pelvavan.upo.casualswing.content.seat;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;
import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Common base of the swing seats: facing, the seat block entity, sitting down and
 * disbanding the swing when a seat is removed.
 */
public abstract class BaseSwingSeatBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected BaseSwingSeatBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /** Vertical offset added to the rider's seat height. */
    public double getSeatOffset() {
        return 0.0;
    }

    /** Sideways offset of the rider from the centre of the seat block. */
    public Vec3 getPassengerOffset(BlockState state) {
        return Vec3.ZERO;
    }

    /** Height of the surface the rider sits on, above the seat block's own y: the top of its shape. */
    public double getSeatSurfaceY(BlockState state) {
        return getShape(state, null, BlockPos.ZERO, CollisionContext.empty()).max(Direction.Axis.Y);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SwingSeatBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        SwingSeatEntity seat = new SwingSeatEntity(level);
        seat.setOriginPos(pos);
        level.addFreshEntity(seat);
        player.startRiding(seat);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SwingSeatBlockEntity seat
                && seat.getMasterPos() != null
                && level.getBlockEntity(seat.getMasterPos()) instanceof BaseSwingRopeBlockEntity master) {
            master.disbandStructure();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
