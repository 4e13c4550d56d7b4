// Stand-in for the Bukkit API: one block of the stand-in server's world, AIR until set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;

public class Block {
  private final Server server;
  private final int x;
  private final int y;
  private final int z;
  private Material type = Material.AIR;

  public Block(Server server, int x, int y, int z) {
    this.server = server;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Material getType() {
    return type;
  }

  public void setType(Material type) {
    this.type = type;
  }

  public BlockState getState() {
    return new BlockState(type);
  }

  public Location getLocation() {
    return new Location(server, x, y, z);
  }

  /** Drops the block's own material at its spot and leaves AIR; AIR drops nothing. */
  public void breakNaturally() {
    if (type != Material.AIR) {
      server.log("drop " + type + " at " + x + " " + y + " " + z);
    }
    type = Material.AIR;
  }
}
