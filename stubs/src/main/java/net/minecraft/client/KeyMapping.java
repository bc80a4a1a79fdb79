// Stand-in for Minecraft: a key binding counting presses.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clicks;

    /**
     * Drops name and category; Minecraft keeps both and registers the mapping by name.
     */
    public KeyMapping(String name, int keyCode, String category) { key = keyCode; }
    public boolean matches(int keyCode, int scanCode) { return keyCode == key; }
    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
    public void click() { clicks++; }
}
