// Stand-in for the Bukkit API: the keys of one YAML file, read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final Map<?, ?> values;

  /** Reads the file; a missing or empty file holds no keys. */
  public FileConfiguration(File file) {
    Map<?, ?> read = null;
    if (file.exists()) {
      try (InputStream in = new FileInputStream(file)) {
        read = new Yaml().load(in);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    values = read == null ? Collections.emptyMap() : read;
  }

  public String getString(String path) {
    Object value = values.get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path, boolean def) {
    Object value = values.get(path);
    return value instanceof Boolean ? (Boolean) value : def;
  }

  public int getInt(String path) {
    Object value = values.get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }
}
