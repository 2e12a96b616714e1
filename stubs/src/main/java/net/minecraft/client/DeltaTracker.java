// Stand-in for the game's DeltaTracker: the real-time ticks between the client's frames.
package net.minecraft.client;

public interface DeltaTracker {
    float getRealtimeDeltaTicks();

    class Timer implements DeltaTracker {
        private float realtimeDeltaTicks;
        private long lastUiMs;
        private final float msPerTick;

        public Timer(float ticksPerSecond, long time) {
            this.msPerTick = 1000.0F / ticksPerSecond;
            this.lastUiMs = time;
        }

        /** A frame at the clock time {@code time} (milliseconds). */
        public void advanceTime(long time) {
            this.realtimeDeltaTicks = (float) (time - this.lastUiMs) / this.msPerTick;
            this.lastUiMs = time;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return this.realtimeDeltaTicks > 7.0F ? 0.5F : this.realtimeDeltaTicks;
        }
    }
}
