// Stand-in for the Bukkit API: a player has placed a block, which is set already.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
  public BlockPlaceEvent(Block block, Player player) {
    super(player, block);
  }

  public Block getBlock() {
    return block;
  }
}
