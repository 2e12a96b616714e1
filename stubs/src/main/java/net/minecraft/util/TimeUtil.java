// Stand-in for the game's TimeUtil.
package net.minecraft.util;

import java.util.concurrent.TimeUnit;

import net.minecraft.util.valueproviders.UniformInt;

public class TimeUtil {

    /** Ticks from min to max seconds (20 ticks a second). */
    public static UniformInt rangeOfSeconds(int min, int max) {
        return UniformInt.of(min * 20, max * 20);
    }
}
