/*
 * Ties ore blocks to permission checks and per-ore config flags through Bukkit block click, break
 * and place events. Breaking an enabled ore with "iron.break" drops the ore and leaves
 * cobblestone, and two delayed scheduler tasks later restore the ore after a configured number of
 * seconds. Without that permission the break is cancelled. Placing an enabled ore requires
 * "iron.place". Right-clicking one of nine ore blocks with a stick while holding "iron.remove"
 * deletes it with no regrowth, and left-clicking with a stick is cancelled. All player messages
 * come from the plugin configuration.
 */
package iron.plugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockListener implements Listener{
  /**
   * Owning plugin instance, used for config lookups, event registration and as the owner of every
   * scheduled regrowth task.
   */
  private plugin plugin;
  public BlockListener(plugin instance)
  {
    this.plugin = instance;
    // The listener registers itself, so creating it is enough to start receiving events; each
    // extra instance would be registered again and handle every event once more.
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }
  /**
   * Handles stick clicks: a right-click on an ore block may remove it, and a left-click on any
   * block with a stick is cancelled.
   */
  @EventHandler
  public void onClick(PlayerInteractEvent ev) {
    Player p = ev.getPlayer();
    // Clicks in the air carry no block, and the later getLocation and getType calls would throw on
    // null, so those events are ignored.
    if(ev.getClickedBlock() == null) {
      return;
    }
    if(ev.getAction() == Action.RIGHT_CLICK_BLOCK) {
        Location loc = ev.getClickedBlock().getLocation();
        // Only a stick in hand triggers removal; any other held item leaves right-clicks
        // untouched.
        if(p.getItemInHand().getType().equals(Material.STICK)) {
          // With "iron.remove" the block type is checked next; without it the else branch sends
          // the "no_ore" message and cancels the click, whatever block was clicked.
          if(p.hasPermission("iron.remove")) {
              // Accepts nine ore materials, counting the glowing and plain redstone ore states
              // separately; block.getType() and getState().getType() give the same material here.
              if(ev.getClickedBlock().getType() == Material.IRON_ORE || ev.getClickedBlock().getState().getType() == Material.GOLD_ORE || ev.getClickedBlock().getState().getType() == Material.COAL_ORE || ev.getClickedBlock().getState().getType() == Material.GLOWING_REDSTONE_ORE || ev.getClickedBlock().getState().getType() == Material.REDSTONE_ORE || ev.getClickedBlock().getState().getType() == Material.LAPIS_ORE || ev.getClickedBlock().getState().getType() == Material.DIAMOND_ORE || ev.getClickedBlock().getState().getType() == Material.QUARTZ_ORE || ev.getClickedBlock().getState().getType() == Material.EMERALD_ORE) {
                // Sets the block straight to air, so nothing drops and, unlike onBreak, no
                // regrowth is scheduled.
                loc.getBlock().setType(Material.AIR);
                p.sendMessage(plugin.getConfig().getString("removed"));
                }
            }
            else {
                p.sendMessage(plugin.getConfig().getString("no_ore"));
                ev.setCancelled(true);
            }
          }
    }
    // A stick left-click is cancelled for every player and block type, not just for ores.
    if(ev.getAction() == Action.LEFT_CLICK_BLOCK) {
      if(p.getItemInHand().getType().equals(Material.STICK)) {
        ev.setCancelled(true);
      }
    }
  }

  /**
   * Handles breaking of regrowing ores. Each ore has one block keyed by its config flag, which
   * defaults to true when missing. Because m is fixed for the event, at most one block can match,
   * and the returns only skip blocks that could not match anyway.
   */
  @EventHandler
  public void onBreak(BlockBreakEvent e) {
      Material m = e.getBlock().getType();
      // Declared final so the anonymous Runnables below can capture it and read the block's
      // location when they run later.
      final Location l = e.getBlock().getLocation();
      Player p = e.getPlayer();
      /*
       * IRON!!
       */

      if (plugin.getConfig().getBoolean("iron", true)) {
        // With the permission, the event is not cancelled: the ore drops its items and the block
        // cycles air, cobblestone, ore.
        if(m.equals(Material.IRON_ORE) && p.hasPermission("iron.break")) {
            // breakNaturally drops the ore's items and leaves air; setType(AIR) then makes sure
            // the block is empty before the placeholder goes in.
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            // The one-tick delay runs the cobblestone swap after this handler and the break it
            // lets through have completed. The location stays a cobblestone placeholder until the
            // regrowth task fires.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            // The delay is given in seconds in "iron-time" and converted to ticks at 20 per
            // second, using long arithmetic. For example, iron-time 30 gives 600 ticks, about 30
            // seconds. A missing key reads as 0 from getInt.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.IRON_ORE);
                }
              }, plugin.getConfig().getInt("iron-time") * 20L);
          }
          // Players without "iron.break" cannot break an enabled ore at all: the event is
          // cancelled and the "no permission" message is sent.
          if(m.equals(Material.IRON_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
    }
    // -------------------------------------------------------------------------------------------- //
    /*
     * GOLD!!
     */

    if (plugin.getConfig().getBoolean("gold", true)) {
          // Same drop, placeholder and regrowth cycle as iron, timed by "gold-time".
          if(m.equals(Material.GOLD_ORE) && p.hasPermission("iron.break")) {
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.GOLD_ORE);
                }
              }, plugin.getConfig().getInt("gold-time") * 20L);
          }
          if(m.equals(Material.GOLD_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
    }

    // -------------------------------------------------------------------------------------------- //
    /*
     * COAL!!
     */

     if (plugin.getConfig().getBoolean("coal", true)) {
          // Coal follows the iron pattern, timed by "coal-time".
          if(m.equals(Material.COAL_ORE) && p.hasPermission("iron.break")) {
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COAL_ORE);
                }
              }, plugin.getConfig().getInt("coal-time") * 20L);
          }
          if(m.equals(Material.COAL_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
  }

  // -------------------------------------------------------------------------------------------- //
  /*
   * DIAMOND!!
   */
  if (plugin.getConfig().getBoolean("diamond", true)) {
          // Diamond follows the iron pattern, timed by "diamond-time".
          if(m.equals(Material.DIAMOND_ORE) && p.hasPermission("iron.break")) {
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.DIAMOND_ORE);
                }
              }, plugin.getConfig().getInt("diamond-time") * 20L);
          }

          if(m.equals(Material.DIAMOND_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
  }
  // -------------------- //
  // REDSTONE UN-GLOWING
  // -------------------- //
  if (plugin.getConfig().getBoolean("redstone", true)) {
          // Breaking the glowing redstone state is handled separately from plain redstone ore,
          // although both share the "redstone" flag.
          if(m.equals(Material.GLOWING_REDSTONE_ORE) && p.hasPermission("iron.break")) {
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            // Regrows as plain REDSTONE_ORE rather than the glowing state that was broken, using
            // the shared "redstone-time".
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.REDSTONE_ORE);
                }
              }, plugin.getConfig().getInt("redstone-time") * 20L);
          }

          if(m.equals(Material.GLOWING_REDSTONE_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
  }
  // Plain redstone ore reuses the "redstone" flag and "redstone-time", so both states regrow on
  // the same schedule.
  if (plugin.getConfig().getBoolean("redstone", true)) {
          if(m.equals(Material.REDSTONE_ORE) && p.hasPermission("iron.break")) {
            l.getBlock().breakNaturally();
            l.getBlock().setType(Material.AIR);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.COBBLESTONE);
                }
              }, 1L);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                  Block b1 = l.getBlock();
                  b1.setType(Material.REDSTONE_ORE);
                }
              }, plugin.getConfig().getInt("redstone-time") * 20L);
          }

          if(m.equals(Material.REDSTONE_ORE) && !p.hasPermission("iron.break")) {
            e.setCancelled(true);
            p.sendMessage(plugin.getConfig().getString("no permission"));
            return;
          }
  }
  // -------------------------------------------------------------------------------------------- //
/*
 * EMERALD!!
 */
if (plugin.getConfig().getBoolean("emerald", true)) {
        // Emerald follows the iron pattern, timed by "emerald-time".
        if(m.equals(Material.EMERALD_ORE) && p.hasPermission("iron.break")) {
          l.getBlock().breakNaturally();
          l.getBlock().setType(Material.AIR);
          Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
              public void run() {
                Block b1 = l.getBlock();
                b1.setType(Material.COBBLESTONE);
              }
            }, 1L);
          Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
              public void run() {
                Block b1 = l.getBlock();
                b1.setType(Material.EMERALD_ORE);
              }
            }, plugin.getConfig().getInt("emerald-time") * 20L);
        }

        if(m.equals(Material.EMERALD_ORE) && !p.hasPermission("iron.break")) {
          e.setCancelled(true);
          p.sendMessage(plugin.getConfig().getString("no permission"));
          return;
        }
}

  // Lapis follows the iron pattern, timed by "lapis-time".
  if (plugin.getConfig().getBoolean("lapis", true)) {
    if(m.equals(Material.LAPIS_ORE) && p.hasPermission("iron.break")) {
      l.getBlock().breakNaturally();
      l.getBlock().setType(Material.AIR);
      Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
          public void run() {
            Block b1 = l.getBlock();
            b1.setType(Material.COBBLESTONE);
          }
        }, 1L);
      Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
          public void run() {
            Block b1 = l.getBlock();
            b1.setType(Material.LAPIS_ORE);
          }
        }, plugin.getConfig().getInt("lapis-time") * 20L);
    }
    if(m.equals(Material.LAPIS_ORE) && !p.hasPermission("iron.break")) {
      e.setCancelled(true);
      p.sendMessage(plugin.getConfig().getString("no permission"));
      return;
    }
  }
/*
 * Quartz ORE!
 */
 if (plugin.getConfig().getBoolean("quartz", true)) {
      // Quartz follows the iron pattern, timed by "quartz-time". When the "quartz" flag is false,
      // quartz breaks normally and never regrows.
      if(m.equals(Material.QUARTZ_ORE) && p.hasPermission("iron.break")) {
          l.getBlock().breakNaturally();
          l.getBlock().setType(Material.AIR);
          Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
              public void run() {
                Block b1 = l.getBlock();
                b1.setType(Material.COBBLESTONE);
              }
            }, 1L);
          Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
              public void run() {
                Block b1 = l.getBlock();
                b1.setType(Material.QUARTZ_ORE);
              }
            }, plugin.getConfig().getInt("quartz-time") * 20L);
      }
      if(m.equals(Material.QUARTZ_ORE) && !p.hasPermission("iron.break")) {
          e.setCancelled(true);
          p.sendMessage(plugin.getConfig().getString("no permission"));
          return;
      }
 }
}
/**
 * Restricts placing enabled ore types to holders of "iron.place". Ores whose config flag is false,
 * and all other blocks, are placed without any check.
 */
@EventHandler
public void onPlace(BlockPlaceEvent eve) {
Material m = eve.getBlock().getType();
Player p = eve.getPlayer();
    // The missing-permission case cancels the placement and messages the player. In the else
    // branch the permission is always held, so it simply returns.
    if (plugin.getConfig().getBoolean("iron", true)) {
      if (m.equals(Material.IRON_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("gold", true)) {
      if (m.equals(Material.GOLD_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("coal", true)) {
      if (m.equals(Material.COAL_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("diamond", true)) {
      if (m.equals(Material.DIAMOND_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("lapis", true)) {
      if (m.equals(Material.LAPIS_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("redstone", true)) {
      // Both redstone states fall under the single "redstone" flag, so placing either one needs
      // the same permission.
      if (m.equals(Material.GLOWING_REDSTONE_ORE) || m.equals(Material.REDSTONE_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    if (plugin.getConfig().getBoolean("emerald", true)) {
      if (m.equals(Material.EMERALD_ORE)) {
        if (!p.hasPermission("iron.place")) {
          eve.setCancelled(true); 
          p.sendMessage(this.plugin.getConfig().getString("no permission"));
        } 
        else
        if (p.hasPermission("iron.place")) {
        	return; 
        }
      }
    } 
    // Quartz is the last check, so a player with permission, or a non-matching block, simply falls
    // through to the end and the placement stands.
    if (plugin.getConfig().getBoolean("quartz", true)) {
 	  if (m.equals(Material.QUARTZ_ORE)) {
  	    if (!p.hasPermission("iron.place")) {
  	      eve.setCancelled(true); 
  	      p.sendMessage(this.plugin.getConfig().getString("no permission"));
  	    } 
  	    else
  	    if (p.hasPermission("iron.place")) {
        	return; 
        }
  	  }
    }
}
}
