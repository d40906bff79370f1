// Stand-in for the Bukkit API's Material: a handful of items with their numeric ids and stack sizes.
package org.bukkit;

public enum Material {
    STONE(1, 64), DIRT(3, 64), COBBLESTONE(4, 64), DIAMOND(264, 64), IRON_INGOT(265, 64), GOLD_INGOT(266, 64),
    DIAMOND_SWORD(276, 1), EGG(344, 16), ENDER_PEARL(368, 16);

    private final int id;
    private final int maxStackSize;

    Material(int id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    // The material of that name, in any case, or of that numeric id; null for none.
    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name) || String.valueOf(material.id).equals(name)) {
                return material;
            }
        }
        return null;
    }
}
