/*
 * Seat block that sets its PART from whether seats with the same facing sit directly to its left
 * and right, and then uses PART to choose a collision shape from its SwingSeatProfile and a rider
 * offset. Both placement and neighbour updates go through resolvePart, so row ends and middles
 * change as seats are added or removed. After a placement on the server, it walks each horizontal
 * direction to the last seat in the row. If a rope block entity sits above that seat, it asks it
 * to form a swing structure.
 */
package pelvavan.upo.casualswing.content.seat;

import pelvavan.upo.casualswing.content.rope.SwingRopeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * ぶらんこ椅子ブロック。
 *
 * 同じ向きで左右に並ぶ椅子との接続から PART (LEFT/MIDDLE/RIGHT/SINGLE) を決め、形状を切り替える。
 * X軸向き(東西)では X/Z を入れ替えた形状を使う。
 */
public class SwingSeatBlock extends BaseSwingSeatBlock {

    public enum SeatPart implements StringRepresentable {
        LEFT("left"), MIDDLE("middle"), RIGHT("right"), SINGLE("single");

        private final String name;
        SeatPart(String name) { this.name = name; }

        @Override
        public String getSerializedName() { return name; }
    }

    /**
     * When true, updateShape returns the state unchanged and the block renders nothing.
     */
    public static final BooleanProperty INVISIBLE = BooleanProperty.create("invisible");
    public static final EnumProperty<SeatPart> PART = EnumProperty.create("part", SeatPart.class);

    /**
     * Source of every collision shape and of the seat height offset for this block.
     */
    private final SwingSeatProfile profile;

    public SwingSeatBlock(SwingSeatProfile profile, BlockBehaviour.Properties props) {
        super(props);
        this.profile = profile;
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(INVISIBLE, false)
                .setValue(PART, SeatPart.SINGLE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, INVISIBLE, PART);
    }

    public SwingSeatProfile profile() {
        return profile;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // The seat faces back toward the placer, and PART is resolved right away from the seats
        // already present.
        BlockState state = this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
        return state.setValue(PART, resolvePart(state, context.getLevel(), context.getClickedPos()));
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // An invisible state is returned as it is, skipping even the parent's shape update.
        if (state.getValue(INVISIBLE)) return state;

        // 左右の隣接が変わったときだけ PART を再計算する
        Direction facing = state.getValue(FACING);
        // Only updates from the two sides can change the connection, so updates from other
        // directions go to the parent.
        if (direction != facing.getCounterClockWise() && direction != facing.getClockWise()) {
            return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
        return state.setValue(PART, resolvePart(state, level, pos));
    }

    private SeatPart resolvePart(BlockState state, LevelAccessor level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // Left is counter-clockwise of facing. For a seat facing NORTH, hasLeft checks the west
        // neighbour and hasRight checks the east one.
        boolean hasLeft = isConnectingSeat(level, pos.relative(facing.getCounterClockWise()), facing);
        boolean hasRight = isConnectingSeat(level, pos.relative(facing.getClockWise()), facing);
        if (hasLeft && hasRight) return SeatPart.MIDDLE;
        if (hasLeft) return SeatPart.RIGHT; // 左側に別の椅子 → 自分は右端
        if (hasRight) return SeatPart.LEFT;
        return SeatPart.SINGLE;
    }

    private boolean isConnectingSeat(LevelAccessor level, BlockPos pos, Direction facing) {
        BlockState neighbour = level.getBlockState(pos);
        // A neighbour counts only if it is this block class and faces the same way, so a seat
        // turned another way breaks the row.
        return neighbour.getBlock() instanceof SwingSeatBlock && neighbour.getValue(FACING) == facing;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.getValue(FACING);
        SeatPart part = state.getValue(PART);

        // X軸向き(東西)は X/Z を入れ替えた形状を使う
        if (facing.getAxis() == Direction.Axis.X) {
            return switch (part) {
                // East and west mirror each other. A LEFT seat facing EAST uses xLeft and one
                // facing WEST uses xRight; the Z case below does the same with SOUTH.
                case LEFT -> facing == Direction.EAST ? profile.xLeft() : profile.xRight();
                case MIDDLE -> profile.xMiddle();
                case RIGHT -> facing == Direction.EAST ? profile.xRight() : profile.xLeft();
                case SINGLE -> profile.xSingle();
            };
        }

        return switch (part) {
            case LEFT -> facing == Direction.SOUTH ? profile.zLeft() : profile.zRight();
            case MIDDLE -> profile.zMiddle();
            case RIGHT -> facing == Direction.SOUTH ? profile.zRight() : profile.zLeft();
            case SINGLE -> profile.zSingle();
        };
    }

    // INVISIBLE のときは描画しない
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return state.getValue(INVISIBLE) ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @Override
    public double getSeatOffset() {
        return profile.seatOffset();
    }

    /**
     * 乗車位置の左右オフセット。端の椅子は隣の椅子の側へ半ブロックずらす。
     */
    @Override
    public Vec3 getPassengerOffset(BlockState state) {
        Direction facing = state.getValue(FACING);
        // Ends move half a block toward their neighbour. For a seat facing NORTH, LEFT gives (0.5,
        // 0, 0) toward the east and RIGHT gives (-0.5, 0, 0) toward the west.
        double shift = 0.5;
        return switch (state.getValue(PART)) {
            case LEFT -> new Vec3(facing.getClockWise().getStepX() * shift, 0, facing.getClockWise().getStepZ() * shift);
            case MIDDLE, SINGLE -> Vec3.ZERO;
            case RIGHT -> new Vec3(facing.getCounterClockWise().getStepX() * shift, 0, facing.getCounterClockWise().getStepZ() * shift);
        };
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Runs on the server only.
        if (!level.isClientSide) {
            // Each walk follows adjacent seats of any facing for at most 32 steps and stops on the
            // last seat, or on this position if there is none. Example: with two seats to the
            // east, the walk stops two blocks east and tests the block above that seat.
            for (Direction dir : new Direction[]{Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.NORTH}) {
                BlockPos check = pos;
                for (int i = 0; i < 32; i++) {
                    BlockPos next = check.relative(dir);
                    if (!(level.getBlockState(next).getBlock() instanceof SwingSeatBlock)) break;
                    check = next;
                }
                BlockPos above = check.above();
                if (level.getBlockEntity(above) instanceof SwingRopeBlockEntity ropeBe) {
                    ropeBe.tryFormStructure();
                }
            }
        }
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SwingSeatBlockEntity(pos, state);
    }
}
