/*
 * Tests the plug-in by loading it into the Server class from org.bukkit and acting as player steve
 * on the block at 0 64 0. Each test first calls start, which writes an optional config.yml, loads
 * target/classes and picks up steve and the block. The test then clicks, breaks or places through
 * the server and checks the block's type and the lines printed to out. The interact, breakBlock
 * and place calls return true when the listener cancels the event. Time passes only through
 * scheduler.advance, and steve holds only the permissions a test grants.
 */
package iron.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in from target/classes into the stand-in server, as the console does, and plays. */
public class BlockListenerTest {
  /**
   * Player.sendMessage logs the name, a colon and the text, so a refusal shows up in out as this
   * line.
   */
  private static final String NO_PERMISSION = "steve: You do not have permission.";

  /**
   * Each test gets a fresh root, so no config.yml carries over; saveDefaultConfig would keep an
   * old one.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Gets every line that Server.log prints; start wraps it in an autoflushing PrintStream.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;
  private Player steve;
  private Block block;

  /** Starts the server, with the given config.yml in the data folder unless it is null. */
  private void start(String config) throws Exception {
    // Written before load, so saveDefaultConfig sees the file and keeps it; keys left out read as
    // 0 or the given default.
    if (config != null) {
      File file = new File(folder.getRoot(), "plugins/Iron/config.yml");
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
    }
    // The constructor also hands this server to Bukkit, so the plug-in's Bukkit.getScheduler calls
    // reach this test's scheduler.
    server = new Server(folder.getRoot(), new PrintStream(out, true));
    // Needs a built target/classes with plugin.yml and config.yml; load runs onEnable and logs
    // "enabled Iron".
    server.load(new File("target/classes"));
    steve = server.getPlayer("steve");
    block = server.getBlockAt(0, 64, 0);
  }

  /**
   * Every call reuses the one block at 0 64 0.
   */
  private Block ore(Material type) {
    block.setType(type);
    return block;
  }

  @Test
  public void enableSavesConfigAndRegistersListener() throws Exception {
    start(null);
    assertEquals(new String(Files.readAllBytes(new File("target/classes/config.yml").toPath())),
        new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/Iron/config.yml").toPath())));
    steve.setItemInHand(new ItemStack(Material.STICK));
    // Only a registered listener can cancel an event, so a cancel here shows that onEnable
    // registered it.
    assertTrue(server.interact(steve, Action.LEFT_CLICK_BLOCK, block));
  }

  @Test
  public void stickRemovesOre() throws Exception {
    start(null);
    steve.grant("iron.remove");
    steve.setItemInHand(new ItemStack(Material.STICK));
    assertFalse(server.interact(steve, Action.RIGHT_CLICK_BLOCK, ore(Material.DIAMOND_ORE)));
    assertEquals(Material.AIR, block.getType());
    // No drop line: removal with the stick does not go through breakNaturally.
    assertEquals("enabled Iron\nsteve: Ore removed.\n", out.toString());
  }

  @Test
  public void brokenOreDropsTurnsToCobblestoneAndComesBack() throws Exception {
    // Checked below: cobblestone after 1 tick, still cobblestone at tick 39, ore again at tick 40,
    // which is 2 times 20.
    start("iron-time: 2\n");
    steve.grant("iron.break");
    assertFalse(server.breakBlock(steve, ore(Material.IRON_ORE)));
    assertTrue(out.toString().contains("drop IRON_ORE at 0 64 0"));
    assertEquals(Material.AIR, block.getType());
    server.getScheduler().advance(1);
    assertEquals(Material.COBBLESTONE, block.getType());
    server.getScheduler().advance(38);
    assertEquals(Material.COBBLESTONE, block.getType());
    server.getScheduler().advance(1);
    assertEquals(Material.IRON_ORE, block.getType());
  }

  @Test
  public void placingOreWithoutPermissionIsCancelled() throws Exception {
    start(null);
    // place sets the new type first and restores it on cancel, so cobblestone afterwards means the
    // cancel undid it.
    assertTrue(server.place(steve, ore(Material.COBBLESTONE), Material.GOLD_ORE));
    assertEquals(Material.COBBLESTONE, block.getType());
    assertTrue(out.toString().contains(NO_PERMISSION));
    assertTrue(server.place(steve, ore(Material.COBBLESTONE), Material.REDSTONE_ORE));
    assertEquals(Material.COBBLESTONE, block.getType());
  }

  @Test
  public void breakingOreWithoutPermissionIsCancelled() throws Exception {
    start(null);
    // A cancelled break skips breakNaturally, so nothing drops and the ore stays.
    assertTrue(server.breakBlock(steve, ore(Material.QUARTZ_ORE)));
    assertEquals(Material.QUARTZ_ORE, block.getType());
    assertFalse(out.toString().contains("drop"));
    assertTrue(out.toString().contains(NO_PERMISSION));
  }

  @Test
  public void disabledOreBreaksAndPlacesAsNormal() throws Exception {
    // With lapis-time 1, a respawn would fall due at tick 20, well inside the 100 ticks advanced
    // below.
    start("lapis: false\nlapis-time: 1\n");
    assertFalse(server.breakBlock(steve, ore(Material.LAPIS_ORE)));
    assertTrue(out.toString().contains("drop LAPIS_ORE"));
    server.getScheduler().advance(100);
    assertEquals(Material.AIR, block.getType());
    assertFalse(server.place(steve, block, Material.LAPIS_ORE));
    assertEquals(Material.LAPIS_ORE, block.getType());
  }

  @Test
  public void glowingRedstoneComesBackAsRedstoneAfterRedstoneTime() throws Exception {
    start("redstone-time: 1\n");
    steve.grant("iron.break");
    // Due at tick 20 (1 times 20), and it comes back as plain REDSTONE_ORE.
    assertFalse(server.breakBlock(steve, ore(Material.GLOWING_REDSTONE_ORE)));
    server.getScheduler().advance(19);
    assertEquals(Material.COBBLESTONE, block.getType());
    server.getScheduler().advance(1);
    assertEquals(Material.REDSTONE_ORE, block.getType());
  }

  @Test
  public void stickClicks() throws Exception {
    start(null);
    steve.setItemInHand(new ItemStack(Material.STICK));
    assertTrue(server.interact(steve, Action.RIGHT_CLICK_BLOCK, ore(Material.COBBLESTONE)));
    assertTrue(out.toString().contains("steve: You may not remove ores."));
    steve.grant("iron.remove");
    assertFalse(server.interact(steve, Action.RIGHT_CLICK_BLOCK, block));
    assertEquals(Material.COBBLESTONE, block.getType());
    assertTrue(server.interact(steve, Action.LEFT_CLICK_BLOCK, ore(Material.COAL_ORE)));
    assertEquals(Material.COAL_ORE, block.getType());
    // A click in the air carries a null block and is not cancelled.
    assertFalse(server.interact(steve, Action.RIGHT_CLICK_AIR, null));
    // Only the enable line and the first refusal; none of the later clicks printed anything.
    assertEquals(2, out.toString().split("\n").length);
  }

  @Test
  public void placingOreWithPermissionGoesThrough() throws Exception {
    start(null);
    steve.grant("iron.place");
    assertFalse(server.place(steve, block, Material.EMERALD_ORE));
    assertEquals(Material.EMERALD_ORE, block.getType());
  }
}
