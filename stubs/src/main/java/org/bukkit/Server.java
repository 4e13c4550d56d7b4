// Stand-in for the Bukkit server, not the real one: a plain host that loads one plug-in by its
// plugin.yml, holds a world of blocks and players, runs the scheduler as its clock advances and
// hands players' actions to the plug-in as events. Its main method is the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
  private final File folder;
  private final PrintStream out;
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Map<List<Integer>, Block> blocks = new HashMap<>();
  private final Map<String, Player> players = new HashMap<>();

  /** A server working in the folder, whose plug-ins keep their data in folder/plugins/name. */
  public Server(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    Bukkit.setServer(this);
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public void log(String line) {
    out.println(line);
  }

  public Block getBlockAt(int x, int y, int z) {
    return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
  }

  public Player getPlayer(String name) {
    return players.computeIfAbsent(name, key -> new Player(this, name));
  }

  /** Loads a plug-in jar or classes folder by its plugin.yml's main and name, and enables it. */
  public void load(File file) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
    URL yml = loader.findResource("plugin.yml");
    if (yml == null) {
      throw new IllegalArgumentException("no plugin.yml in " + file);
    }
    Map<String, Object> description;
    try (InputStream in = yml.openStream()) {
      description = new Yaml().load(in);
    }
    String name = String.valueOf(description.get("name"));
    JavaPlugin plugin = Class.forName(String.valueOf(description.get("main")), true, loader)
        .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    plugin.init(this, new File(new File(folder, "plugins"), name));
    plugin.onEnable();
    log("enabled " + name);
  }

  /** A click, with no block in the air; true when it is cancelled. */
  public boolean interact(Player player, Action action, Block clicked) {
    return pluginManager.callEvent(new PlayerInteractEvent(player, action, clicked));
  }

  /** Unless the break is cancelled, the block drops itself and turns to AIR. */
  public boolean breakBlock(Player player, Block block) {
    boolean cancelled = pluginManager.callEvent(new BlockBreakEvent(block, player));
    if (!cancelled) {
      block.breakNaturally();
    }
    return cancelled;
  }

  /** Sets the block first, and sets it back when the place is cancelled. */
  public boolean place(Player player, Block block, Material type) {
    Material before = block.getType();
    block.setType(type);
    boolean cancelled = pluginManager.callEvent(new BlockPlaceEvent(block, player));
    if (cancelled) {
      block.setType(before);
    }
    return cancelled;
  }

  /** The console: loads the plug-in named by the argument, then runs one command a line. */
  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), System.out);
    server.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      try {
        server.command(line.trim().split("\\s+"));
      } catch (RuntimeException e) {
        server.log("error: " + e.getMessage());
      }
    }
  }

  private void command(String[] w) {
    switch (w[0]) {
      case "perm":
        getPlayer(w[1]).grant(w[2]);
        break;
      case "hold":
        getPlayer(w[1]).setItemInHand(new ItemStack(Material.valueOf(w[2])));
        break;
      case "set":
        block(w, 1).setType(Material.valueOf(w[4]));
        break;
      case "right":
      case "left":
        boolean onBlock = w.length > 2;
        Action action = Action.valueOf(w[0].toUpperCase() + (onBlock ? "_CLICK_BLOCK" : "_CLICK_AIR"));
        report(interact(getPlayer(w[1]), action, onBlock ? block(w, 2) : null));
        break;
      case "break":
        report(breakBlock(getPlayer(w[1]), block(w, 2)));
        break;
      case "place":
        report(place(getPlayer(w[1]), block(w, 2), Material.valueOf(w[5])));
        break;
      case "wait":
        scheduler.advance(Long.parseLong(w[1]));
        break;
      case "look":
        log(block(w, 1).getType().name());
        break;
      case "":
        break;
      default:
        log("error: unknown command " + w[0]);
    }
  }

  private Block block(String[] w, int at) {
    return getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
  }

  private void report(boolean cancelled) {
    if (cancelled) {
      log("cancelled");
    }
  }
}
