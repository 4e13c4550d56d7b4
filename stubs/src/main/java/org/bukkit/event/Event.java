// Stand-in for the Bukkit API: a player's action on a block, which a listener may cancel.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {
  private final Player player;
  protected final Block block;
  private boolean cancelled;

  protected Event(Player player, Block block) {
    this.player = player;
    this.block = block;
  }

  public Player getPlayer() {
    return player;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
