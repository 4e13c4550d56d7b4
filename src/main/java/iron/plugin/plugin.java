package iron.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named by plugin.yml. On enable it saves the default config.yml to the
 * data folder and creates the listener, which registers itself.
 */
public class plugin extends JavaPlugin {
  @Override
  public void onEnable() {
    saveDefaultConfig();
    new BlockListener(this);
  }
}
