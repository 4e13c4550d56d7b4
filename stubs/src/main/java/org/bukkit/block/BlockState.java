// Stand-in for the Bukkit API: what a block was when its state was taken.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
  private final Material type;

  public BlockState(Material type) {
    this.type = type;
  }

  public Material getType() {
    return type;
  }
}
