// Stand-in for the Bukkit API's Inventory: a player's 36 slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] contents = new ItemStack[36];

    // Whether the stacks of that material hold at least that many items between them.
    public boolean contains(Material type, int amount) {
        int held = 0;
        for (ItemStack stack : contents) {
            if (stack != null && stack.getType() == type) {
                held += stack.getAmount();
            }
        }
        return held >= amount;
    }

    public boolean contains(int id, int amount) {
        return contains(Material.matchMaterial(String.valueOf(id)), amount);
    }

    // A copy of the slots; the stacks in it are the inventory's own.
    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear(int index) {
        contents[index] = null;
    }

    // Fills the stacks of the same material and the empty slots, in slot order, up to the stack size;
    // returns what did not fit, by the index of its argument.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> notAdded = new HashMap<Integer, ItemStack>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int left = item.getAmount();
            int max = item.getType().getMaxStackSize();
            for (int i = 0; i < contents.length && left > 0; i++) {
                if (contents[i] == null) {
                    contents[i] = new ItemStack(item.getType(), 0);
                }
                if (contents[i].getType() == item.getType()) {
                    int added = Math.min(left, max - contents[i].getAmount());
                    contents[i].setAmount(contents[i].getAmount() + added);
                    left -= added;
                }
            }
            if (left > 0) {
                notAdded.put(n, new ItemStack(item.getType(), left));
            }
        }
        return notAdded;
    }
}
