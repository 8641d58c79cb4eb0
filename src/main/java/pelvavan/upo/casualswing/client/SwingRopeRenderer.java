/*
 * Draws a multi-block swing as one rigid group from its master block entity. render turns the pose
 * about the master's top-face centre by the current swing angle, then redraws every listed part
 * block at its offset, with invisible flags cleared. The axis comes from the group's top corners,
 * or from the seat's facing when those corners coincide. The static helpers turn points, circles
 * and paths into particle lines using the same X-or-Z axis rule, and RIDER_TRAILS keeps recent
 * passenger positions between frames.
 */
package pelvavan.upo.casualswing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;
import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.BaseSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Vector3d;

/**
 * Holds only the block model dispatcher; every value it draws is read from the block entity and
 * the level on each call.
 */
public class SwingRopeRenderer<T extends BaseSwingRopeBlockEntity> implements BlockEntityRenderer<T> {

    private static final boolean DEBUG_BOUNDS = false;
    /**
     * Taken from the provider context so each part is drawn through the normal block model
     * pipeline.
     */
    private final BlockRenderDispatcher blockRenderer;

    public SwingRopeRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        // Part positions are world positions; subtracting this master position below turns them
        // into offsets in the renderer's local space, whose origin is the master block.
        BlockPos localMasterPos = blockEntity.getBlockPos();

        // 仅主方块渲染整组
        if (!blockEntity.isFinalMaster() || blockEntity.getSwingParts().isEmpty()) {
            // Non-master pieces draw nothing, so the group is drawn exactly once, and an empty
            // part list leaves nothing to rotate.
            return;
        }

        // 必须拿到渲染缓存的边界
        BlockPos localRenderTL = blockEntity.getRenderTopLeft();
        BlockPos localRenderTR = blockEntity.getRenderTopRight();
        // Both top corners are needed to pick the axis, so without them the group is skipped for
        // this frame.
        if (localRenderTL == null || localRenderTR == null) return;

        // 判断旋转方向：顶面两点在 X 轴不同，绕 X 旋转；在 Z 轴不同，绕 Z 旋转
        Level level = blockEntity.getLevel();
        if (level == null) return;
        // Angle for this partial tick, in degrees, which is the unit rotationDegrees below
        // expects.
        float currentAngle = (float) blockEntity.getSwingAngleDegrees(partialTick);

        // The axis is resolved every frame, so it also reads the seat block's current state when
        // the group is a single column.
        Axis rotationAxis = resolveRotationAxis(level, localRenderTL, localRenderTR, blockEntity.getRenderBottomLeft());

        // Translate, rotate, translate back makes the pivot the master's top-face centre (0.5, 1,
        // 0.5) instead of its corner; e.g. a part at offset (0,-3,0) has its centre 3.5 below the
        // pivot and sweeps an arc of that radius. The outer push/pop keeps the rotation from
        // leaking into other renderers.
        poseStack.pushPose();
        // 1. 移到枢轴 (枢轴在方块顶面中心)
        poseStack.translate(0.5f, 1f, 0.5f);
        // 2. 应用单点旋转
        poseStack.mulPose(rotationAxis.rotationDegrees(currentAngle));
        // 3. 移回渲染原点
        poseStack.translate(-0.5f, -1f, -0.5f);

        // Each part's state is read live from the level on every frame, so changed or broken part
        // blocks show up at once.
        for (BlockPos partPos : blockEntity.getSwingParts()) {
            // 1. 获取实时方块状态
            BlockState state = level.getBlockState(partPos);

            // 在客户端渲染时，强制清除 invisible 属性，
            // 使隐藏的部件仍随整组一起画出
            BlockState renderState = state;
            // setValue returns a new state, so the block in the world keeps its flag and only the
            // copy handed to the model renderer is made visible. The checks run in order, and only
            // the first property found is cleared.
            if (state.hasProperty(SwingRopeBlock.INVISIBLE)) {
                renderState = state.setValue(SwingRopeBlock.INVISIBLE, false);
            } else if (state.hasProperty(SwingSeatBlock.INVISIBLE)) {
                renderState = state.setValue(SwingSeatBlock.INVISIBLE, false);
            } else if (state.hasProperty(MoonSwingSeatBlock.INVISIBLE)) {
                renderState = state.setValue(MoonSwingSeatBlock.INVISIBLE, false);
            }

            // 2. 计算该方块相对于主方块的局部偏移
            int dx = partPos.getX() - localMasterPos.getX();
            int dy = partPos.getY() - localMasterPos.getY();
            int dz = partPos.getZ() - localMasterPos.getZ();

            poseStack.pushPose();
            // The offset is applied inside the shared rotation, so every part turns about the same
            // pivot as one body.
            poseStack.translate(dx, dy, dz);

            // 3. 执行光照/模型渲染
            blockRenderer.renderSingleBlock(renderState, poseStack, buffer, combinedLight, combinedOverlay, ModelData.EMPTY, null);

            poseStack.popPose();
        }

        poseStack.popPose();
    }

    // 简单轨迹记录：riderId -> 最近N帧的世界坐标
    private static final Map<Integer, ArrayDeque<double[]>> RIDER_TRAILS = new ConcurrentHashMap<>();

    /**
     * Looks for seat entities in a box 16 blocks larger on every side than the group's render box.
     * Each passenger's interpolated position is appended to its trail, the oldest entries beyond
     * 80 are dropped, and the whole trail plus three jittered points (within ±0.075 on X and Z)
     * are emitted as particles.
     */
    private void drawRiderActualPositions(Level level, T blockEntity, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // 扩大范围，捕捉靠近方块但未重叠的乘客
        List<SwingSeatEntity> entities = level.getEntitiesOfClass(
                SwingSeatEntity.class,
                blockEntity.getRenderBoundingBox().inflate(16.0)
        );
        for (SwingSeatEntity seat : entities) {
            // 使用 passenger 的渲染位置而非 seat.position，以更贴近真实渲染
            for (Entity passenger : seat.getPassengers()) {
                // Interpolates between last tick and this tick; e.g. xo=10, x=11 and partialTick
                // 0.25 give 10.25.
                double rx = Mth.lerp(partialTick, passenger.xo, passenger.getX());
                double ry = Mth.lerp(partialTick, passenger.yo, passenger.getY());
                double rz = Mth.lerp(partialTick, passenger.zo, passenger.getZ());
                // 记录轨迹
                ArrayDeque<double[]> trail = RIDER_TRAILS.computeIfAbsent(passenger.getId(), k -> new ArrayDeque<>());
                trail.addLast(new double[]{rx, ry, rz});
                while (trail.size() > 80) trail.removeFirst();
                // 画轨迹（绿色点）
                for (double[] p : trail) {
                    // The whole trail is emitted again each call, so the plotted path covers the
                    // last 80 recorded positions.
                    level.addParticle(ParticleTypes.HAPPY_VILLAGER, p[0], p[1], p[2], 0.0, 0.0, 0.0);
                }
                // 当前位置用确保可见的粒子
                for (int i = 0; i < 3; i++) {
                    level.addParticle(ParticleTypes.HAPPY_VILLAGER, rx + (mc.level.random.nextDouble() - 0.5) * 0.15, ry, rz + (mc.level.random.nextDouble() - 0.5) * 0.15, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    /**
     * Rotates the four render corners about the world-space pivot by the same angle and axis used
     * in render, then joins them tl→tr→br→bl→tl with END_ROD lines. If any corner is missing, no
     * outline is drawn.
     */
    private void drawDebugBounds(T blockEntity, BlockPos masterPos, float currentAngleDeg, Axis rotationAxis) {
        // 只画四角连线即可观察旋转后的“屏幕框”
        BlockPos tl = blockEntity.getRenderTopLeft();
        BlockPos tr = blockEntity.getRenderTopRight();
        BlockPos bl = blockEntity.getRenderBottomLeft();
        BlockPos br = blockEntity.getRenderBottomRight();
        if (tl == null || tr == null || bl == null || br == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // 旋转枢轴为视觉顶面中心：(master.x + 0.5, master.y + 1.0, master.z + 0.5)
        double px = masterPos.getX() + 0.5;
        double py = masterPos.getY() + 1.0;
        double pz = masterPos.getZ() + 0.5;

        double rad = Math.toRadians(currentAngleDeg);

        // 顶部两角取方块中心，底部两角取方块顶面中心，绕枢轴旋转
        Vec3 p1 = rotateAround(tl.getX() + 0.5, tl.getY() + 0.5, tl.getZ() + 0.5, px, py, pz, rad, rotationAxis);
        Vec3 p2 = rotateAround(tr.getX() + 0.5, tr.getY() + 0.5, tr.getZ() + 0.5, px, py, pz, rad, rotationAxis);
        Vec3 p3 = rotateAround(bl.getX() + 0.5, bl.getY() + 1.0, bl.getZ() + 0.5, px, py, pz, rad, rotationAxis);
        Vec3 p4 = rotateAround(br.getX() + 0.5, br.getY() + 1.0, br.getZ() + 0.5, px, py, pz, rad, rotationAxis);

        // 四条边
        drawParticleLine(mc.level, p1, p2, ParticleTypes.END_ROD);
        drawParticleLine(mc.level, p2, p4, ParticleTypes.END_ROD);
        drawParticleLine(mc.level, p4, p3, ParticleTypes.END_ROD);
        drawParticleLine(mc.level, p3, p1, ParticleTypes.END_ROD);
    }

    /**
     * 调试绘制：
     * 1) 大圆形轨迹（END_ROD 粒子）——以枢轴为圆心，椅子与枢轴的距离作为半径
     * 2) 每个座位实体的 Rider 参考弧线（FLAME 粒子）
     * 3) Rider 模型轨迹（WITCH 粒子）
     */
    private void drawDebugCircles(T blockEntity, Level level, BlockPos masterPos, float currentAngleDeg, Axis rotationAxis) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        BlockPos bl = blockEntity.getRenderBottomLeft();
        if (bl == null) return;

        // 枢轴
        double pivotX = masterPos.getX() + 0.5;
        double pivotY = masterPos.getY() + 1.0;
        double pivotZ = masterPos.getZ() + 0.5;

        // 椅子中心（近似）
        double seatX = bl.getX() + 0.5;
        // Example: a master at y=10 and a bottom-left corner at y=6 in the same column give pivot
        // y=11, seat y=7 and a radius of 4.
        double seatY = bl.getY() + 1.0;
        double seatZ = bl.getZ() + 0.5;

        // 基于距离的半径
        double radius = Math.sqrt((seatX - pivotX) * (seatX - pivotX) + (seatY - pivotY) * (seatY - pivotY) + (seatZ - pivotZ) * (seatZ - pivotZ));

        // 1) 绘制大圆（绕 X/Z 轴旋转）
        drawArc(mc.level, pivotX, pivotY, pivotZ, radius, rotationAxis, ParticleTypes.END_ROD);

        // 2) 从实体拿更精确的 pivot 与起点，绘制 Rider 的参考弧线（FLAME）
        List<SwingSeatEntity> entities = level.getEntitiesOfClass(
                SwingSeatEntity.class,
                blockEntity.getRenderBoundingBox().inflate(16.0)
        );
        // Each seat entity supplies its own pivot and origin arrays, which can differ from the
        // block-derived pivot above; seats missing either are skipped.
        for (SwingSeatEntity seat : entities) {
            double[] pivot = seat.getPivot();
            double[] origin = seat.getOriginVec();
            if (pivot == null || origin == null) continue;

            // 由 pivot 与 origin 精确计算 R
            double rr = Math.sqrt(
                    (origin[0] - pivot[0]) * (origin[0] - pivot[0]) +
                            (origin[1] - pivot[1]) * (origin[1] - pivot[1]) +
                            (origin[2] - pivot[2]) * (origin[2] - pivot[2])
            );
            // Rider 参考弧线（FLAME）
            drawArc(mc.level, pivot[0], pivot[1], pivot[2], rr, rotationAxis, ParticleTypes.FLAME);

            // 3) Rider 模型轨迹（依据 origin/pivot 计算）
            drawRiderModelTrajectory(mc.level, seat, rotationAxis);

        }
    }

    /**
     * Rider 模型轨迹：
     * 直接从 Seat 读取 pivot 与 origin，使 origin 绕对应轴旋转一整圈，
     * 并在每点沿旋转后的“向上”方向施加固定偏移（-0.5m，即向下），生成粒子轨迹。
     */
    private static void drawRiderModelTrajectory(Level level, SwingSeatEntity seat, Axis rotationAxis) {
        double[] pivot = seat.getPivot();
        double[] origin = seat.getOriginVec();
        // Both arrays are read as x, y, z by index, so a seat without them draws no path.
        if (pivot == null || origin == null) return;

        // Rider 相对底座中心的固定偏移（沿旋转后的 Y 轴方向，负值表示向下）
        final double RIDER_OFFSET_MAG = -0.5;
        // With i running from 0 to 96 there are 97 points and the last equals the first, so the 96
        // segments close the loop.
        final int STEPS = 96;

        double prevX = 0, prevY = 0, prevZ = 0;
        for (int i = 0; i <= STEPS; i++) {
            double angle = 2.0 * Math.PI * i / STEPS;

            // 1) 原点相对枢轴的向量绕旋转轴旋转
            Vector3d rel = new Vector3d(
                    origin[0] - pivot[0],
                    origin[1] - pivot[1],
                    origin[2] - pivot[2]
            );
            // rel and up are rebuilt from scratch at each step, so each is turned by the absolute
            // angle rather than piling up turns; any axis other than XP is treated as Z.
            if (rotationAxis == Axis.XP) {
                rel.rotateX(angle);
            } else {
                rel.rotateZ(angle);
            }
            double cx = pivot[0] + rel.x;
            double cy = pivot[1] + rel.y;
            double cz = pivot[2] + rel.z;

            // 2) 在当前角度下，沿旋转后的“向上（+Y）”方向添加固定偏移
            Vector3d up = new Vector3d(0.0, 1.0, 0.0);
            if (rotationAxis == Axis.XP) {
                up.rotateX(angle);
            } else {
                up.rotateZ(angle);
            }

            // 3) 最终位置
            double px = cx + up.x * RIDER_OFFSET_MAG;
            double py = cy + up.y * RIDER_OFFSET_MAG;
            double pz = cz + up.z * RIDER_OFFSET_MAG;

            // The first point only seeds prevX, prevY and prevZ, since a segment needs two ends.
            if (i > 0) {
                drawParticleLine(level, new Vec3(prevX, prevY, prevZ), new Vec3(px, py, pz), ParticleTypes.WITCH);
            }
            prevX = px; prevY = py; prevZ = pz;
        }
    }

    /**
     * Splits the full circle into 64 chords and draws each one as a particle line; neighbouring
     * chords share endpoints, and a FLAME particle marks the centre.
     */
    private static void drawArc(Level level, double cx, double cy, double cz, double radius, Axis axis, ParticleOptions particle) {
        final int steps = 64;
        for (int i = 0; i < steps; i++) {
            double a1 = 2.0 * Math.PI * i / steps;
            double a2 = 2.0 * Math.PI * (i + 1) / steps;
            Vec3 p1 = circlePoint(cx, cy, cz, radius, a1, axis);
            Vec3 p2 = circlePoint(cx, cy, cz, radius, a2, axis);
            drawParticleLine(level, p1, p2, particle);
        }

        // 标记圆心
        level.addParticle(ParticleTypes.FLAME, cx, cy, cz, 0.0, 0.0, 0.0);
    }

    /**
     * Angle 0 lies r along +Y on both axes; e.g. XP with r=4 and angle π/2 gives (cx, cy, cz+4),
     * while the Z case gives (cx, cy+4, cz).
     */
    private static Vec3 circlePoint(double cx, double cy, double cz, double r, double angleRad, Axis axis) {
        if (axis == Axis.XP) {
            // 平面 YZ，绕 X 轴
            double y = cy + r * Math.cos(angleRad);
            double z = cz + r * Math.sin(angleRad);
            return new Vec3(cx, y, z);
        } else {
            // 平面 XY，绕 Z 轴
            double x = cx + r * Math.cos(angleRad);
            double y = cy + r * Math.sin(angleRad);
            return new Vec3(x, y, cz);
        }
    }

    /**
     * Builds the point relative to the pivot, rotates that new vector with the same X-or-Z rule,
     * then adds the pivot back, so the inputs are not changed.
     */
    private static Vec3 rotateAround(double x, double y, double z, double px, double py, double pz, double angleRad, Axis axis) {
        Vector3d v = new Vector3d(x - px, y - py, z - pz);
        if (axis == Axis.XP) v.rotateX(angleRad); else v.rotateZ(angleRad);
        return new Vec3(px + v.x, py + v.y, pz + v.z);
    }

    /**
     * Places n+1 evenly spaced particles, where n is the length times 4 rounded down; a 1-block
     * line gives n=4 and five particles at t=0, 0.25, 0.5, 0.75 and 1. Lines shorter than 0.25
     * give n=0 and a single particle at a, which also avoids dividing by zero.
     */
    private static void drawParticleLine(Level level, Vec3 a, Vec3 b, ParticleOptions particle) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double dz = b.z - a.z;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int n = (int) (len * 4.0); // 每格约4点，避免过密
        for (int i = 0; i <= n; i++) {
            double t = n == 0 ? 0.0 : (double) i / n;
            level.addParticle(particle, a.x + dx * t, a.y + dy * t, a.z + dz * t, 0.0, 0.0, 0.0);
        }
    }

    /**
     * A single-column group (both top corners equal) takes its axis from the seat block's FACING,
     * read at the bottom-left corner or, if that is null, directly below the top. A seat facing
     * east or west swings about Z, any other facing about X, and a block without FACING falls back
     * to X. Wider groups swing about X when the top corners differ in X, e.g. (0,5,0) and (2,5,0),
     * and about Z otherwise.
     */
    private Axis resolveRotationAxis(Level level, BlockPos topLeft, BlockPos topRight, BlockPos bottomSeat) {
        if (topLeft.equals(topRight)) {
            // 小尺寸：根据底座朝向判断
            BlockPos bpos = bottomSeat != null ? bottomSeat : topLeft.below();
            BlockState seatState = level.getBlockState(bpos);
            if (seatState.hasProperty(BaseSwingSeatBlock.FACING)) {
                Direction facing = seatState.getValue(BaseSwingSeatBlock.FACING);
                return facing.getAxis() == Direction.Axis.X ? Axis.ZP : Axis.XP;
            }
            return Axis.XP;
        }
        // 大尺寸：根据顶面两点差异判断
        boolean xDiff = topLeft.getX() != topRight.getX();
        return xDiff ? Axis.XP : Axis.ZP;
    }

    @Override
    public AABB getRenderBoundingBox(BaseSwingRopeBlockEntity blockEntity) {
        return blockEntity.getRenderBoundingBox();
    }
}
