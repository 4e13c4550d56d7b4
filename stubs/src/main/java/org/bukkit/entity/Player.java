// Stand-in for the Bukkit API: a player of the stand-in server, with the permissions granted to it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class Player {
  private final Server server;
  private final String name;
  private final Set<String> permissions = new HashSet<>();
  private ItemStack itemInHand = new ItemStack(Material.AIR);

  public Player(Server server, String name) {
    this.server = server;
    this.name = name;
  }

  public void grant(String permission) {
    permissions.add(permission);
  }

  /**
   * Only granted names pass; Bukkit also applies permission defaults, such as for ops.
   */
  public boolean hasPermission(String permission) {
    return permissions.contains(permission);
  }

  public ItemStack getItemInHand() {
    return itemInHand;
  }

  public void setItemInHand(ItemStack item) {
    itemInHand = item;
  }

  public void sendMessage(String message) {
    server.log(name + ": " + message);
  }
}
