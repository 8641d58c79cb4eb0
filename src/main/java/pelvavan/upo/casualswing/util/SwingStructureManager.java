/*
 * Assembles loose rope and seat blocks into one swing structure on the server, and takes it apart
 * again. tryFormStructure scans the rope column through a rope block entity and requires a sturdy
 * block above it. It then branches on the block under the lowest rope: a SwingSeatBlock leads to
 * tryFormDouble, which needs a second rope column of equal top height over a row of same-facing
 * seats, and a MoonSwingSeatBlock leads to tryFormSingle. On success both paths call setupMaster,
 * which makes one top rope the master, gives it the part list and four render corners, hides the
 * parts and points their block entities at the master. disbandStructure reaches that master from
 * any linked rope and undoes these steps.
 */
package pelvavan.upo.casualswing.util;

import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.BaseSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 核心逻辑：形成秋千
 * 负责扫描、验证高度，并为秋千建立主从（Master/Slave）连接
 * 支持双人秋千 (DOUBLE) 与单人秋千 (SINGLE)
 */
public final class SwingStructureManager {
    /**
     * Limit for the vertical rope scans; the upward loops run from 0 to 64 inclusive, so they look
     * at 65 positions, and a column that is still rope at the last position counts as having no
     * support.
     */
    private  static final int MAX_ROPE_SCAN = 64;
    /**
     * How far tryFormDouble walks sideways in each direction, so the opposite rope column can be
     * at most 16 blocks from the first seat.
     */
    private  static final int MAX_HORIZONTAL_SCAN = 16;

    private SwingStructureManager(){}

    // 尝试组建双人秋千结构（Double Swing）或单人秋千结构（Single Swing）
    public static boolean tryFormStructure(BaseSwingRopeBlockEntity self) {
        Level level = self.getLevel();
        // 客户端、已有主人或无效的位置，直接忽略
        if (level == null || level.isClientSide || self.getFinalMasterPos() != null) return false;

        // Collects every rope and seat position of the candidate swing; the same list becomes the
        // master's part list and drives hiding and linking in setupMaster.
        List<BlockPos> parts = new ArrayList<>();
        BlockPos currentPos = self.getBlockPos();
        // Begins at self's own position and is replaced by each higher rope found; it is the
        // height checked against the opposite column and one of the two master candidates.
        BlockPos localTopPos = currentPos;
        boolean hasValidSupport = false;

        // 1. 向上扫描绳子，寻找顶部支撑点
       for (int i = 0 ; i <= MAX_ROPE_SCAN; i++ ){
           BlockPos checkPos = currentPos.above(i);
           BlockState checkState = level.getBlockState(checkPos);
           if (checkState.getBlock() instanceof SwingRopeBlock){
                localTopPos = checkPos;// 记录当前的顶部绳索位置
                if (!parts.contains(checkPos)) parts.add(checkPos);// 加入部件列表
           } else {
                // Only the first non-rope block above the column is tested, and only its bottom
                // face must be sturdy; air or a partial block there leaves hasValidSupport false.
                if (checkState.isFaceSturdy(level, checkPos, Direction.DOWN)) hasValidSupport = true;
                break;
           }
       }
       // Also reached when every scanned position is rope, because the loop then ends without
       // meeting a support block.
       if (!hasValidSupport) return false; // 上方没有坚固的支撑面，无法组建结构

        // 2. 找到底边绳索，向下扫描
        BlockPos bottomRopePos = currentPos; // 找到最底端绳索
        // Starts at 1 because the upward pass already covered self's position at i = 0.
        for (int i = 1; i <= MAX_ROPE_SCAN; i++) {
            BlockPos checkDown = currentPos.below(i);
            BlockState downState = level.getBlockState(checkDown);
            if (!(downState.getBlock() instanceof SwingRopeBlock)) {
                break;
            } else {
                bottomRopePos = checkDown;// 记录当前的底部绳索位置
                if (!parts.contains(bottomRopePos)){
                    parts.add(bottomRopePos);
                }

            }
        }

        //3、判断绳索下方是座椅，并且方块类型正确（按单座双座秋千类型）
        BlockPos seatPos = bottomRopePos.below();// 绳下方
        // Only the block directly under the lowest rope decides the swing type; any other block
        // there means no structure is formed.
        BlockState seatState = level.getBlockState(seatPos);//判断绳下方方块是否为座椅
        //判断是不是双人秋千
        if (seatState.getBlock() instanceof SwingSeatBlock) {
            return tryFormDouble(level, self, parts, localTopPos, seatPos, seatState); // 双人秋千
        } else if (seatState.getBlock() instanceof MoonSwingSeatBlock) {
            return tryFormSingle(level, self, parts, localTopPos, seatPos); // 单人秋千
        }

        return false;
    }

    /**
     * 双人秋千专属逻辑：向左右寻找同朝向的座椅及对侧绳索
     */
    private static boolean tryFormDouble(Level level, BaseSwingRopeBlockEntity self, List<BlockPos> parts, BlockPos localTopPos, BlockPos bottomSeatPos, BlockState bottomSeatState) {
        // The first seat's FACING defines the row: only seats with the same facing can join. The
        // sideways directions are its clockwise and counter-clockwise turns, tried in that order,
        // so the clockwise side is used when both sides would fit.
        Direction facing = bottomSeatState.getValue(BaseSwingSeatBlock.FACING);
        Direction[] searchDirs = {facing.getClockWise(), facing.getCounterClockWise()};

        for (Direction dir : searchDirs) {
            // Rebuilt for each direction, so seats from a side that failed are not carried into
            // the other.
            List<BlockPos> tempSeats = new ArrayList<>();
            tempSeats.add(bottomSeatPos);

            for (int dist = 1; dist <= MAX_HORIZONTAL_SCAN; dist++) {
                BlockPos nextSeatPos = bottomSeatPos.relative(dir, dist); // 向左右找座椅
                BlockState nextState = level.getBlockState(nextSeatPos);

                // 如果不是相同朝向的座椅、或者已经有主人，停止向这边寻找
                if (!(nextState.getBlock() instanceof SwingSeatBlock) ||
                        nextState.getValue(BaseSwingSeatBlock.FACING) != facing ||
                        (level.getBlockEntity(nextSeatPos) instanceof SwingSeatBlockEntity seat && seat.getMasterPos() != null)) {
                    // The first seat that breaks the row ends this direction, so the seats must be
                    // contiguous from the first seat outward.
                    break;
                }

                tempSeats.add(nextSeatPos);
                // A seat with no rope directly above it is treated as a middle seat, and the walk
                // continues past it toward the far column.
                BlockPos checkRopePos = nextSeatPos.above();// 筛选上面的秋千
                BlockState ropeState = level.getBlockState(checkRopePos);

                // 若该座椅上面紧挨着绳子，向上寻找第二半区的绳索
                if (ropeState.getBlock() instanceof SwingRopeBlock) {
                    BlockPos oppTopPos = checkRopePos;
                    boolean oppHasSupport = false;
                    List<BlockPos> tempOppRopes = new ArrayList<>();
                    // Same rule as the upward scan in tryFormStructure: up to 65 positions of
                    // rope, then the first non-rope block must have a sturdy bottom face.
                    for (int j = 0; j <= MAX_ROPE_SCAN; j++) {
                        BlockPos checkUp = checkRopePos.above(j);
                        BlockState upState = level.getBlockState(checkUp);
                        if (upState.getBlock() instanceof SwingRopeBlock) {
                            oppTopPos = checkUp;
                            tempOppRopes.add(checkUp);
                        } else {
                            if (upState.isFaceSturdy(level, checkUp, Direction.DOWN)) oppHasSupport = true;
                            break;
                        }
                    }

                    // 拿到第二栋秋千，若能找到顶部支持点，校验顶部高度是否一样，避免两栋秋千高低不同
                    if (oppHasSupport && oppTopPos.getY() == localTopPos.getY()) {
                        // An opposite column that is already linked ends the whole attempt at
                        // once, for both directions, instead of trying seats further out.
                        if (level.getBlockEntity(checkRopePos) instanceof BaseSwingRopeBlockEntity opp && opp.getFinalMasterPos() != null) return false;

                        // 校验通过！开始分配主从身份与渲染角映射

                        BlockPos targetMasterPos = oppTopPos.compareTo(localTopPos) > 0 ? oppTopPos : localTopPos; // 按坐标比较，取较大者为 master

                        // 映射渲染角
                        BlockPos renderTL = targetMasterPos.equals(oppTopPos) ? oppTopPos : localTopPos;
                        // The master's top becomes the top-left render corner and the other
                        // column's top the top-right one; for example, if localTopPos ranks
                        // higher, TL is localTopPos and TR is oppTopPos.
                        BlockPos renderTR = targetMasterPos.equals(oppTopPos) ? localTopPos : oppTopPos;
                        // oppTopPos 为对侧绳索的顶部，localTopPos 为本侧绳索的顶部，targetMasterPos 为主方块的坐标

                        parts.addAll(tempSeats);
                        // parts now holds both rope columns plus every seat from the first seat to
                        // the one under the opposite column, including seats in between.
                        parts.addAll(tempOppRopes);
                        // 给大统领（Master）设置renderCorners
                        if (level.getBlockEntity(targetMasterPos) instanceof BaseSwingRopeBlockEntity master) {
                            // 计算下方两个渲染角

                            BlockPos renderBL = new BlockPos(renderTL.getX(), bottomSeatPos.getY(), renderTL.getZ()); // 左下角
                            // Each bottom corner keeps its top corner's X and Z and takes the seat
                            // row's height; bottomSeatPos and nextSeatPos share one Y because the
                            // walk is horizontal.
                            BlockPos renderBR = new BlockPos(renderTR.getX(), nextSeatPos.getY(), renderTR.getZ()); // 右下角
                            setupMaster(level, master, targetMasterPos, parts, renderTL, renderTR, renderBL, renderBR, BaseSwingRopeBlockEntity.SwingType.DOUBLE);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when neither side gives a supported column of equal top height within 16 seats,
        // or when the chosen master position holds no rope block entity.
        return false;
    }

    //******************************************************************************************************************************

    /**
     * 单人秋千专属逻辑：无需向左右扫描，仅向下寻找座椅
     */
    private static boolean tryFormSingle(Level level, BaseSwingRopeBlockEntity self, List<BlockPos> parts, BlockPos localTopPos, BlockPos seatPos) {
        // 将发现的第一个座椅加入
        parts.add(seatPos);

        // 继续向下扫描，加入下方的座椅部件
        BlockPos lastFoundSeat = seatPos;
        BlockPos checkDown = seatPos.below();
        // Accepts any BaseSwingSeatBlock, so a stack of seats under the first one joins; this loop
        // has no scan limit and stops at the first other block.
        while (level.getBlockState(checkDown).getBlock() instanceof BaseSwingSeatBlock) {
            parts.add(checkDown);
            lastFoundSeat = checkDown;
            checkDown = checkDown.below();
        }


        // 给大统领（Master）设置renderCorners (单人简化版)
        if (level.getBlockEntity(localTopPos) instanceof BaseSwingRopeBlockEntity master) {
            // 单人形态左右重合
            setupMaster(level, master, localTopPos, parts, localTopPos, localTopPos, lastFoundSeat, lastFoundSeat, BaseSwingRopeBlockEntity.SwingType.SINGLE);
            // With no second column, both top corners are the rope top and both bottom corners are
            // the lowest seat in the stack.
            return true;
        }

        // Reached when the top rope position holds no rope block entity.
        return false;
    }


    //******************************************************************************************************************************

    /**
     * 核心调度：执行秋千形体捕获与主从关系的绑定
     * 以不通知邻居的方式修改 BlockState
     */
    private static void setupMaster(Level level, BaseSwingRopeBlockEntity master, BlockPos masterPos,
                                    List<BlockPos> parts, BlockPos renderTL, BlockPos renderTR,
                                    BlockPos renderBL, BlockPos renderBR, BaseSwingRopeBlockEntity.SwingType type) {
        // 1. 记录旧的方块状态用于发包更新
        Map<BlockPos, BlockState> oldStates = new HashMap<>();
        // States are captured before any change, so the client updates at the end can pass both
        // the old and the new state.
        for (BlockPos p : parts) {
            oldStates.put(p, level.getBlockState(p));
        }

        // 2. 初始化大统领的缓存数据，并推入渲染角落
        master.setFinalMaster(true);
        master.setFinalMasterPos(masterPos);
        master.swingType = type; // 记录类型，便于后续判断
        // Cleared before refilling, so the master entity's part list holds only this structure's
        // positions.
        master.getSwingParts().clear();
        master.getSwingParts().addAll(parts);
        master.setRenderCorners(renderTL, renderTR, renderBL, renderBR);

        // 3. 遍历扫描到的所有部件方块，赋予隐身 Property
        for (BlockPos part : parts) {
            BlockState partState = level.getBlockState(part);

            // --- 赋予隐身属性 ---
            if (partState.getBlock() instanceof SwingRopeBlock && partState.hasProperty(SwingRopeBlock.INVISIBLE)) {
                // Flag 2 sends the change to clients without neighbour updates, so neighbouring
                // blocks do not react to the swing being hidden.
                level.setBlock(part, partState.setValue(SwingRopeBlock.INVISIBLE, true), 2);
            } else if (partState.getBlock() instanceof SwingSeatBlock && partState.hasProperty(SwingSeatBlock.INVISIBLE)) {
                // 计算 Part (flag 2 不通知邻居)
                BlockState partStateComputed = computeSeatPart(level, part, parts, partState);
                // 一并写入 Invisible 和 计算后的 Part
                level.setBlock(part, partStateComputed.setValue(SwingSeatBlock.INVISIBLE, true), 2);
            } else if (partState.getBlock() instanceof MoonSwingSeatBlock && partState.hasProperty(MoonSwingSeatBlock.INVISIBLE)) {
                level.setBlock(part, partState.setValue(MoonSwingSeatBlock.INVISIBLE, true), 2);
            }

            // --- 4. 建立主从隶属关系 ---
            if (level.getBlockEntity(part) instanceof BaseSwingRopeBlockEntity slaveRope) {
                // Every rope in the structure, the master included, stores the master position;
                // only the others get the master flag cleared, which keeps the flag set on the
                // master above.
                slaveRope.setFinalMasterPos(masterPos);
                if (!part.equals(masterPos)) {
                    slaveRope.setFinalMaster(false);
                }
            } else if (level.getBlockEntity(part) instanceof SwingSeatBlockEntity slaveSeat) {
                // Seats only store the master position; they carry no master flag.
                slaveSeat.setMasterPos(masterPos);
            }
        }

        // 5. 向客户端发送方块更新，使其刷新隐藏状态
        level.sendBlockUpdated(masterPos, oldStates.get(masterPos), level.getBlockState(masterPos), 3);
        // Flag 3 both notifies and syncs, so clients redraw every part with its new hidden state.
        for (BlockPos p : parts) {
            level.sendBlockUpdated(p, oldStates.get(p), level.getBlockState(p), 3);
        }
    }

    /**
     * 座椅部件计算：根据左右相邻部件决定 PART
     */
    private static BlockState computeSeatPart(Level level, BlockPos pos, List<BlockPos> parts, BlockState state) {
        Direction facing = state.getValue(SwingSeatBlock.FACING);
        Direction leftDir = facing.getCounterClockWise();
        Direction rightDir = facing.getClockWise();

        // A neighbour counts only if it is in this structure's parts, not merely any seat next to
        // it.
        boolean hasLeft = parts.contains(pos.relative(leftDir));
        boolean hasRight = parts.contains(pos.relative(rightDir));

        // Example: seats A, B, C with B to the right of A and C to the right of B give A LEFT, B
        // MIDDLE and C RIGHT; a seat with no partner on either side, such as one stacked under a
        // moon seat, stays SINGLE.
        SwingSeatBlock.SeatPart part = SwingSeatBlock.SeatPart.SINGLE;

        if (hasLeft && hasRight) {
            part = SwingSeatBlock.SeatPart.MIDDLE;
        } else if (hasLeft) {
            // 我左边有伙伴，说明我是右边这堆的边界，应该是 RIGHT 端点
            part = SwingSeatBlock.SeatPart.RIGHT;
        } else if (hasRight) {
            // 我右边有伙伴，说明我是左边这堆的边界，应该是 LEFT 端点
            part = SwingSeatBlock.SeatPart.LEFT;
        }

        return state.setValue(SwingSeatBlock.PART, part);
    }

    //******************************************************************************************************************************

    /**
     * 彻底解散结构，恢复所有相关方块的真身
     */
    public static void disbandStructure(BaseSwingRopeBlockEntity self) {
        Level level = self.getLevel();
        if (level == null || level.isClientSide) return;

        // 如果我不是大统领，就找到我的大统领进行解散
        if (!self.isFinalMaster()) {
            // A part that is not the master hands off to the master it stores; with no stored
            // position, or no rope block entity there, nothing is disbanded.
            BlockPos masterPos = self.getFinalMasterPos();
            if (masterPos != null && level.getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity master) {
                disbandStructure(master); // 递归寻找 Master 执行解散
            }
            return;
        }

        // --- 以下代码均为 Master 方块的执行逻辑 ---
        // 1. 复制一份部件清单，因为稍后会清空大统领的部件列表
        List<BlockPos> partsToDisband = new ArrayList<>(self.getSwingParts());

        // A master with an empty part list returns here, before any of its own fields are cleared.
        if (partsToDisband.isEmpty()) return;

        // 记录旧的方块状态

        Map<BlockPos, BlockState> oldStates = new HashMap<>();
        for (BlockPos part : partsToDisband) {
            BlockState partState = level.getBlockState(part);
            oldStates.put(part, partState);

        }

        // 2. 清空大统领的缓存数据
        self.getSwingParts().clear();
        self.setFinalMaster(false);
        self.setFinalMasterPos(null);
        self.setRenderCorners(null, null, null, null);
        // Marks the master entity as changed, so the cleared link data is saved.
        self.setChanged();

        // 3. 遍历清单：逐一拆除领导关系、取消隐身、发包通知
        for (BlockPos partPos : partsToDisband) {
            BlockState partState = level.getBlockState(partPos);

            // --- 恢复部件的可见状态 ---
            if (partState.getBlock() instanceof SwingRopeBlock && partState.hasProperty(SwingRopeBlock.INVISIBLE)) {
                // 🌟 灭掉隐身属性
                level.setBlock(partPos, partState.setValue(SwingRopeBlock.INVISIBLE, false), 2);
            } else if (partState.getBlock() instanceof SwingSeatBlock && partState.hasProperty(SwingSeatBlock.INVISIBLE)) {
                // 🌟 灭掉隐身属性
                level.setBlock(partPos, partState.setValue(SwingSeatBlock.INVISIBLE, false), 2);
            } else if (partState.getBlock() instanceof MoonSwingSeatBlock && partState.hasProperty(MoonSwingSeatBlock.INVISIBLE)) {

                // 🌟 灭掉隐身属性
                level.setBlock(partPos, partState.setValue(MoonSwingSeatBlock.INVISIBLE, false), 2);
            }

            // --- 解开从属关系 ---
            if (level.getBlockEntity(partPos) instanceof BaseSwingRopeBlockEntity rope) {
                // Each linked rope ends with no master position and the master flag off, so
                // tryFormStructure can use it again.
                rope.setFinalMasterPos(null);
                rope.setFinalMaster(false);
                rope.setChanged();
            } else if (level.getBlockEntity(partPos) instanceof SwingSeatBlockEntity seat) {
                // The seat's PART value set at formation is kept; only visibility and the master
                // link are reset.
                seat.setMasterPos(null);
                seat.setChanged();
            }

            // --- 给客户端发包，刷新该方块的显示 ---
            level.sendBlockUpdated(partPos, partState, partState, 3);
        }

        // 发包
        level.sendBlockUpdated(self.getBlockPos(), oldStates.getOrDefault(self.getBlockPos(), self.getBlockState()), self.getBlockState(), 3);
    }
}
