// Stand-in for the Bukkit API's BukkitScheduler (a class here): runs timers as the host's ticks go by.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            nextRun = currentTick + delay;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }

    /** The first run comes after delay ticks (the next tick for 0), then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task timer = new Task(plugin, task, delay, period);
        tasks.add(timer);
        return timer;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** Called by the host: one server tick. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (tasks.contains(task) && task.nextRun <= currentTick) {
                task.nextRun = currentTick + Math.max(task.period, 1);
                task.runnable.run();
            }
        }
    }
}
