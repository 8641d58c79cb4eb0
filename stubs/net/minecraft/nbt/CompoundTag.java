// Stand-in for Minecraft 1.21.1's CompoundTag: named values as saved to disk or sent to a client.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> getAllKeys() { return values.keySet(); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putLongArray(String key, long[] value) { values.put(key, value.clone()); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    /**
     * Only a value stored as this exact type is read, so a long put here reads back from getFloat
     * as 0, whereas Minecraft's numeric getters convert any number tag.
     */
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0.0F; }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || !other.values.keySet().equals(values.keySet())) return false;
        return values.keySet().stream().allMatch(k -> Arrays.deepEquals(new Object[]{values.get(k)}, new Object[]{other.values.get(k)}));
    }

    @Override
    public int hashCode() { return values.keySet().hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof long[] a ? Arrays.toString(a) : v));
        return sb.append('}').toString();
    }
}
