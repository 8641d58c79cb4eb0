package pelvavan.upo.casualswing.util;

/*
 * 
 数学摆动动画，公式为 振幅 * Sin（（游戏时间+partialTicks）* speed + xyz位置算出来的相位）
 
 speed 目前固定0.08

 */

public final class SwingMotion {
    private SwingMotion() {
    }

    public static final double SPEED = 0.08;

    /**
     * @param gameTime    游戏时间
     * @param partialTick 渲染部分时间
     * @param x,y,z       方块坐标
     * @param amplitude   振幅（绳子最大摆动力）
     */
    public static double angleDegrees(long gameTime, double partialTick, int x, int y, int z, double amplitude) {
        // The phase comes from the block position, so neighbouring swings are out of step. For
        // example, x=1, y=0, z=0 gives a phase of 13.37 radians.
        double phase = x * 13.37D + y * 5.12D + z * 7.77D;
        // The result always lies between -amplitude and +amplitude. At a SPEED of 0.08 per tick,
        // one full cycle takes about 78.5 ticks.
        return Math.sin((gameTime + partialTick) * SPEED + phase) * amplitude;
    }
}
