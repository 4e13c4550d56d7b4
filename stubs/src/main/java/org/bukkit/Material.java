// Stand-in for the Bukkit API: the materials that the plug-in names.
package org.bukkit;

public enum Material {
  AIR, STICK, COBBLESTONE, IRON_ORE, GOLD_ORE, COAL_ORE, DIAMOND_ORE, REDSTONE_ORE,
  GLOWING_REDSTONE_ORE, EMERALD_ORE, LAPIS_ORE, QUARTZ_ORE
}
