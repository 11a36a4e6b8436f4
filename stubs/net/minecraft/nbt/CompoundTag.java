// Stand-in for Minecraft's CompoundTag, which cannot be had here: named doubles.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
  private final Map<String, Double> doubles = new TreeMap<>();

  public double getDoubleOr(String key, double fallback) {
    return doubles.getOrDefault(key, fallback);
  }

  public void putDouble(String key, double value) {
    doubles.put(key, value);
  }

  @Override
  public String toString() {
    return doubles.toString();
  }
}
