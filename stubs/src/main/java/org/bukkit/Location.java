// Stand-in for the Bukkit API: a spot in the stand-in server's one world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
  private final Server server;
  private final int x;
  private final int y;
  private final int z;

  public Location(Server server, int x, int y, int z) {
    this.server = server;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Block getBlock() {
    return server.getBlockAt(x, y, z);
  }
}
