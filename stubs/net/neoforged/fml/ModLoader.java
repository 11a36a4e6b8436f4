// Stand-in for NeoForge's mod loader, which cannot be had here. For each META-INF/neoforge.mods.toml
// on the class path it scans the folder or jar that holds it, builds the @Mod class of each mod id
// the toml names, and registers every @EventBusSubscriber class there on the game bus.
package net.neoforged.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
  private static final String TOML = "META-INF/neoforge.mods.toml";
  private static final Set<String> loaded = new HashSet<>();

  /** Loads each mod file not loaded before; a second call registers nothing twice. */
  public static synchronized void load() throws Exception {
    ClassLoader classes = ModLoader.class.getClassLoader();
    for (URL url : Collections.list(classes.getResources(TOML))) {
      if (!loaded.add(url.toString()))
        continue;
      URI uri = url.toURI();
      Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/" + TOML) : Path.of(uri);
      Set<String> modIds = new HashSet<>();
      Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
      while (modId.find())
        modIds.add(modId.group(1));
      Path root = toml.getParent().getParent();
      List<Path> classFiles;
      try (Stream<Path> files = Files.walk(root)) {
        classFiles = files.filter(file -> file.toString().endsWith(".class") && !file.endsWith("module-info.class")).toList();
      }
      for (Path file : classFiles) {
        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
        Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, classes);
        Mod mod = type.getAnnotation(Mod.class);
        if (mod != null && modIds.contains(mod.value()))
          type.getConstructor().newInstance();
        if (type.isAnnotationPresent(EventBusSubscriber.class))
          NeoForge.EVENT_BUS.register(type);
      }
    }
  }
}
