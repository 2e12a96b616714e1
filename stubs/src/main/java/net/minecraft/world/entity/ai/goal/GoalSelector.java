// Stand-in for the game's GoalSelector: starts, ticks and stops a mob's goals in priority order,
// with the game's flag rules (a goal takes its flags from a running goal of lower priority that
// can be interrupted; disabled flags stop goals that use them).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean canUse() {
            return false;
        }
    }) {
        @Override
        public boolean isRunning() {
            return false;
        }
    };
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    /**
     * The game changes these through its control-flag methods; this stub has none, so the set
     * stays empty.
     */
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : availableGoals)
            if (wrapped.getGoal() == goal && wrapped.isRunning())
                wrapped.stop();
        availableGoals.removeIf(wrapped -> wrapped.getGoal() == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.getFlags())
            if (flags.contains(flag))
                return true;
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag flag : goal.getFlags())
            if (!locked.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal))
                return false;
        return true;
    }

    /** The goals in priority order (ties keep the order they were added in). */
    private List<WrappedGoal> byPriority() {
        // Sorting is this stub's own: the game's tick and tickRunningGoals walk the goal set in
        // the order goals were added.
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        return goals;
    }

    public void tick() {
        List<WrappedGoal> goals = byPriority();
        for (WrappedGoal goal : goals)
            if (goal.isRunning() && (goalContainsAnyFlags(goal, disabledFlags) || !goal.canContinueToUse()))
                goal.stop();
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());
        for (WrappedGoal goal : goals) {
            if (!availableGoals.contains(goal) || goal.isRunning())
                continue;
            if (!goalContainsAnyFlags(goal, disabledFlags) && goalCanBeReplacedForAllFlags(goal, lockedFlags) && goal.canUse()) {
                for (Goal.Flag flag : goal.getFlags()) {
                    WrappedGoal previous = lockedFlags.getOrDefault(flag, NO_GOAL);
                    previous.stop();
                    lockedFlags.put(flag, goal);
                }
                goal.start();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : byPriority())
            if (goal.isRunning() && (tickAll || goal.requiresUpdateEveryTick()))
                goal.tick();
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

}
