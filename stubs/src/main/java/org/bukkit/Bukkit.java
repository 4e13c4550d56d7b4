// Stand-in for the Bukkit API: the static door to the running stand-in server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  static void setServer(Server running) {
    server = running;
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }
}
