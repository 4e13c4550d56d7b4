// Stand-in for the Bukkit API: runs each task `delay` ticks after it was scheduled, as the
// stand-in server's clock advances; tasks due on one tick run in the order scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
  private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
  private long now;
  private int scheduled;

  public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    tasks.computeIfAbsent(now + delay, tick -> new ArrayList<>()).add(task);
    return ++scheduled;
  }

  public void advance(long ticks) {
    for (long end = now + ticks; now < end; ) {
      now++;
      while (!tasks.isEmpty() && tasks.firstKey() <= now) {
        for (Runnable task : tasks.pollFirstEntry().getValue()) {
          task.run();
        }
      }
    }
  }
}
