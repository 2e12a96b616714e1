// Stand-in for the game's DifficultyInstance: the local difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculateDifficulty(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    public Difficulty getDifficulty() {
        return base;
    }

    private static float calculateDifficulty(Difficulty difficulty, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        if (difficulty == Difficulty.PEACEFUL)
            return 0.0F;
        boolean hard = difficulty == Difficulty.HARD;
        float f = 0.75F;
        float time = Math.max(0.0F, Math.min(1.0F, ((float) levelTime + -72000.0F) / 1440000.0F)) * 0.25F;
        f += time;
        float local = 0.0F;
        local += Math.max(0.0F, Math.min(1.0F, (float) chunkInhabitedTime / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        local += Math.max(0.0F, Math.min(moonBrightness * 0.25F, time));
        if (difficulty == Difficulty.EASY)
            local *= 0.5F;
        f += local;
        return (float) difficulty.getId() * f;
    }
}
