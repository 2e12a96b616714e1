// Stand-in for the game's DeltaTracker: game and real-time tick deltas, advanced by the clock.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DefaultValue(0.0F);

    float getGameTimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();

    class DefaultValue implements DeltaTracker {
        private final float value;

        DefaultValue(float value) {
            this.value = value;
        }

        @Override
        public float getGameTimeDeltaTicks() {
            return this.value;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return this.value;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return this.value;
        }
    }

    class Timer implements DeltaTracker {
        private float deltaTicks;
        private float deltaTickResidual;
        private float realtimeDeltaTicks;
        private float pausedDeltaTickResidual;
        private long lastMs;
        private long lastUiMs;
        private final float msPerTick;
        private boolean paused;

        public Timer(float ticksPerSecond, long time) {
            this.msPerTick = 1000.0F / ticksPerSecond;
            this.lastUiMs = this.lastMs = time;
        }

        /** Advances to the clock time {@code time} (milliseconds); returns the whole game ticks passed. */
        public int advanceTime(long time, boolean advanceGameTime) {
            this.realtimeDeltaTicks = (float) (time - this.lastUiMs) / this.msPerTick;
            this.lastUiMs = time;
            if (advanceGameTime) {
                this.deltaTicks = (float) (time - this.lastMs) / this.msPerTick;
                this.lastMs = time;
                this.deltaTickResidual += this.deltaTicks;
                int ticks = (int) this.deltaTickResidual;
                this.deltaTickResidual -= (float) ticks;
                return ticks;
            }
            this.deltaTicks = 0.0F;
            return 0;
        }

        public void updatePauseState(boolean paused) {
            if (paused)
                this.pausedDeltaTickResidual = this.deltaTickResidual;
            this.paused = paused;
        }

        @Override
        public float getGameTimeDeltaTicks() {
            return this.deltaTicks;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            if (!runsNormally)
                return 1.0F;
            return this.paused ? this.pausedDeltaTickResidual : this.deltaTickResidual;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return this.realtimeDeltaTicks > 7.0F ? 0.5F : this.realtimeDeltaTicks;
        }
    }
}
