/*
 * Builds the two Ponder scenes for swings. introduction reveals a frame and drops two rope columns
 * block by block, then places a three-part seat and a sitting parrot. Next it detaches the ropes
 * and seat as one section and rocks it about a pivot, while animateSwingAndParrot moves the parrot
 * along the matching arc tick by tick. Finally it swaps in a single-rope moon seat. size shows a
 * larger scaled-down plate with ropes placed at different heights. Both scenes depend on block
 * names in ModBlocks and on coordinates tied to the scene layout.
 */
package pelvavan.upo.casualswing.ponder;

import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.registry.ModBlocks;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

public class SwingScenes {

    public static void introduction(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("swing", "秋千结构");
        // Uses a 5 by 5 base plate starting at the origin.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();

        // 1. 搭建秋千框架和支点
        Selection rope_1 = util.select().fromTo(0, 2, 2, 0, 4, 2);
        Selection rope_2 = util.select().fromTo(2, 2, 2, 2, 4, 2);
        Selection seat = util.select().fromTo(2, 1, 2, 0, 1, 2);
        Selection centerAir = util.select().fromTo(1, 2, 2, 1, 4, 2);
        // Everything in the region is revealed first except the two rope columns, the seat row and
        // the gap between them, which leaves those cells for the staged reveals below.
        Selection allScene = util.select().fromTo(0, 1, 0, 4, 6, 4)
                .substract(rope_1).substract(rope_2).substract(seat).substract(centerAir);

        scene.world().showSection(allScene, Direction.UP);
        scene.idle(30);

        // These outlined cells at y=5 sit directly above the two rope columns and act as the
        // equal-height supports the text refers to.
        scene.overlay().showOutline(PonderPalette.WHITE, "frame_1",
                util.select().fromTo(2, 5, 2, 2, 5, 2), 70);
        scene.overlay().showOutline(PonderPalette.WHITE, "frame_2",
                util.select().fromTo(0, 5, 2, 0, 5, 2), 70);
        scene.overlay().showText(70)
                .text("要搭建秋千结构，你需要先为绳索寻找等高支点。")
                .pointAt(util.vector().topOf(util.grid().at(1, 2, 2)))
                .placeNearTarget();
        scene.idle(80);

        // 2. 动画错峰：左边绳子自上而下
        BlockState ropeState = ModBlocks.block("fabric_rope").defaultBlockState();
        // Counting y down from 4 to 2 with 5-tick idles makes each rope column appear top-down
        // over 15 ticks. The false argument suppresses block particles.
        for (int y = 4; y >= 2; y--) {
            BlockPos currentPos = util.grid().at(0, y, 2);
            Selection currentSelect = util.select().position(currentPos);

            scene.world().setBlock(currentPos, ropeState, false);
            scene.world().showSection(currentSelect, Direction.UP);

            scene.idle(5);
        }

        // 3. 动画错峰：右边绳子自上而下
        for (int y = 4; y >= 2; y--) {
            BlockPos currentPos = util.grid().at(2, y, 2);
            Selection currentSelect = util.select().position(currentPos);

            scene.world().setBlock(currentPos, ropeState, false);
            scene.world().showSection(currentSelect, Direction.UP);

            scene.idle(5);
        }
        scene.idle(20);

        scene.overlay().showText(50)
                .text("然后在下方用座椅方块连接。")
                .pointAt(util.vector().topOf(util.grid().at(1, 1, 2)))
                .placeNearTarget();
        scene.idle(60);

        // 4. 放置座椅
        BlockState seatBase = ModBlocks.block("backed_oak_swing_seat").defaultBlockState();
        // The scene writes states directly, with no placement logic, so each seat block is given
        // its LEFT, MIDDLE or RIGHT part by hand.
        BlockState leftSeat = seatBase.setValue(SwingSeatBlock.PART, SwingSeatBlock.SeatPart.LEFT);
        BlockState middleSeat = seatBase.setValue(SwingSeatBlock.PART, SwingSeatBlock.SeatPart.MIDDLE);
        BlockState rightSeat = seatBase.setValue(SwingSeatBlock.PART, SwingSeatBlock.SeatPart.RIGHT);

        scene.world().setBlock(util.grid().at(0, 1, 2), leftSeat, false);
        scene.world().setBlock(util.grid().at(1, 1, 2), middleSeat, false);
        scene.world().setBlock(util.grid().at(2, 1, 2), rightSeat, false);
        // The three seat blocks are revealed together as one row.
        scene.world().showSection(seat, Direction.SOUTH);
        scene.idle(20);

        scene.overlay().showText(50)
                .text("秋千结构便会自动形成。")
                .pointAt(util.vector().topOf(util.grid().at(1, 1, 2)))
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(60);


        scene.idle(20);

        // 5. 生物出现
        Vec3 parrotPos = util.vector().topOf(util.grid().at(1, 1, 2));
        ElementLink<EntityElement> parrotLink = scene.world().createEntity(level -> {
            Parrot parrot = EntityType.PARROT.create(level);
            // EntityType.create may return null, so only a created parrot is posed, seated, turned
            // and given its variant.
            if (parrot != null) {
                parrot.setYRot(180f);
                parrot.setYHeadRot(180f);
                parrot.setPos(parrotPos.x, parrotPos.y, parrotPos.z);
                parrot.setInSittingPose(true);
                parrot.setVariant(Parrot.Variant.RED_BLUE);
            }
            return parrot;
        });

        scene.overlay().showText(60)
                .text("生物坐上后，秋千就会开始摆动。")
                .pointAt(parrotPos)
                .placeNearTarget();
        scene.idle(70);

        // 6. 提取出独立的秋千整体进行摆动
        Selection swingBase = rope_1.add(rope_2).add(seat);
        // Ropes and seat become one independent section, so a single rotation moves the whole
        // swing.
        ElementLink<WorldSectionElement> swingLink = scene.world().makeSectionIndependent(swingBase);

        // topOf (1,4,2) gives the pivot (1.5, 5.0, 2.5), which matches the constants
        // animateSwingAndParrot uses for the parrot's arc.
        Vec3 pivotPoint = util.vector().topOf(util.grid().at(1, 4, 2));
        scene.world().configureCenterOfRotation(swingLink, pivotPoint);
        scene.idle(10);

        //  0度 -> 20度
        animateSwingAndParrot(scene, swingLink, parrotLink, 0f, 20f, 20);

        //  20度 -> -20度
        animateSwingAndParrot(scene, swingLink, parrotLink, 20f, -20f, 40);

        //  -20度 -> 20度
        animateSwingAndParrot(scene, swingLink, parrotLink, -20f, 20f, 40);

        // The independent text runs for 120 ticks, which covers the three following 40-tick
        // swings.
        scene.overlay().showText(120)
                .text("按下前进键(W)可以摆得更高，后退键(S)则会摆得更低。")
                .independent()
                .attachKeyFrame();

        // 在正负 20度 之间来回摆动
        animateSwingAndParrot(scene, swingLink, parrotLink, 20f, -20f, 40);
        animateSwingAndParrot(scene, swingLink, parrotLink, -20f, 20f, 40);
        animateSwingAndParrot(scene, swingLink, parrotLink, 20f, -20f, 40);

        //   -20度 -> 0度 (平滑回正)
        animateSwingAndParrot(scene, swingLink, parrotLink, -20f, 0f, 20);

        scene.idle(20);
        scene.idle(10);

        // 恢复状态，准备切换变体
        scene.world().hideIndependentSection(swingLink, Direction.SOUTH);
        // The rotated section is hidden and the parrot removed before the moon variant is built in
        // the centre column.
        scene.world().modifyEntity(parrotLink, entity -> entity.discard());
        scene.idle(20);

        // The centre column left empty at the start now takes a fine rope at y=4 and the two
        // halves of the moon seat at y=3 and y=2. Their DOUBLE_BLOCK_HALF values are set by hand,
        // since the states are written directly.
        BlockPos ropePos = util.grid().at(1, 4, 2);
        BlockPos upperSeatPos = util.grid().at(1, 3, 2);
        BlockPos lowerSeatPos = util.grid().at(1, 2, 2);

        BlockState fineRope = ModBlocks.block("fine_swing_rope").defaultBlockState();
        BlockState moonSeatBase = ModBlocks.block("sea_lantern_moon_swing_seat").defaultBlockState();
        BlockState moonSeatUpper = moonSeatBase.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER);
        BlockState moonSeatLower = moonSeatBase.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER);

        scene.world().setBlock(ropePos, fineRope, false);
        scene.world().setBlock(upperSeatPos, moonSeatUpper, false);
        scene.world().setBlock(lowerSeatPos, moonSeatLower, false);

        // 展示新的单点支撑结构
        scene.world().showSection(util.select().position(ropePos), Direction.UP);
        scene.idle(5);
        scene.world().showSection(util.select().position(upperSeatPos), Direction.UP);
        scene.world().showSection(util.select().position(lowerSeatPos), Direction.UP);
        scene.idle(20);

        // The pointer reuses parrotPos, the top of (1,1,2), just below the new seat.
        scene.overlay().showText(70)
                .text("有些秋千只需要单绳索即可组装。")
                .pointAt(parrotPos)
                .attachKeyFrame();
        scene.idle(80);

        scene.markAsFinished();
    }

    public static void size(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("swing_size", "秋千尺寸");
        // The 8 by 8 plate is shrunk to 60 percent so the larger structures fit the view.
        scene.configureBasePlate(0, 0, 8);
        scene.showBasePlate();

        scene.scaleSceneView(0.6f);

        BlockState thickRope = ModBlocks.block("thick_swing_rope").defaultBlockState();
        BlockState thinRope = ModBlocks.block("thin_swing_rope").defaultBlockState();

        // The full 8 by 8 by 8 region is revealed at once. Only the three rope cells below are
        // then written and shown on their own.
        Selection allScene = util.select().fromTo(0, 0, 0, 7, 7, 7);
        scene.world().showSection(allScene, Direction.UP);

        Selection select_1 = util.select().position(util.grid().at(6, 4, 3));
        scene.world().setBlock(util.grid().at(6, 4, 3), thinRope, false);
        scene.world().showSection(select_1, Direction.UP);

        Selection select_2 = util.select().position(util.grid().at(1, 6, 6));
        scene.world().setBlock(util.grid().at(1, 6, 6), thickRope, false);
        scene.world().showSection(select_2, Direction.UP);

        Selection select_3 = util.select().position(util.grid().at(3, 6, 6));
        scene.world().setBlock(util.grid().at(3, 6, 6), thinRope, false);
        scene.world().showSection(select_3, Direction.UP );
        scene.idle(20);

        scene.overlay().showText(120)
                .text("任意尺寸的秋千均可组装成功。")
                .independent();
        scene.idle(120);

        scene.markAsFinished();
    }

    /*
     * 通用摆动动画：旋转秋千整体，并逐帧让生物沿同一圆弧移动
     */
    private static void animateSwingAndParrot(SceneBuilder scene,
                                              ElementLink<WorldSectionElement> swingLink,
                                              ElementLink<EntityElement> parrotLink,
                                              float startAngle, float endAngle, int duration) {
        // 无论多少帧，平滑旋转只下发一次
        scene.world().rotateSection(swingLink, endAngle - startAngle, 0, 0, duration);

        // The radius and pivot match the pivot set in introduction. At angle 0 the parrot sits at
        // y = 5.0 - 3.0 = 2.0, which is the top of the seat at (1,1,2).
        double radius = 3.0;
        double pivotX = 1.5;
        double pivotY = 5.0;
        double pivotZ = 2.5;

        // 根据传入的 duration 逐帧更新生物的位置和俯仰角
        for (int i = 1; i <= duration; i++) {
            // t runs from 1/duration to exactly 1, so the last tick lands on endAngle, the same
            // angle the section rotation reaches.
            float t = (float) i / duration;
            // 余弦缓动，两端减速
            float easeT = (float) (1.0f - Math.cos(t * Math.PI)) / 2.0f;

            // For a swing from 20 to -20 over 40 ticks, tick 20 gives t = 0.5, easeT = (1 -
            // cos(pi/2)) / 2 = 0.5, and angle 0.
            double currentAngle = startAngle + (endAngle - startAngle) * easeT;

            // The angle is negated to follow the section's rotation direction. At 20 degrees, y =
            // 5 - 3*cos(20°) ≈ 2.18 and z = 2.5 - 3*sin(20°) ≈ 1.47.
            double rad = -Math.toRadians(currentAngle);
            double currentY = pivotY - radius * Math.cos(rad);
            double currentZ = pivotZ + radius * Math.sin(rad);

            // Each queued change captures that tick's own position and angle values. X stays fixed
            // because the section rotates only about the X axis.
            scene.world().modifyEntity(parrotLink, entity -> {
                entity.setPos(pivotX, currentY, currentZ);
                // 俯仰角随当前摆角变化
                entity.setXRot((float) -currentAngle);
                        });
            scene.idle(1); // 每一帧等待 1 个 tick
                        }
                    }

}
