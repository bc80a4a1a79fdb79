// Stand-in for Minecraft: the component.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

/**
 * Encodes as a bare boolean here, whereas Minecraft's is an object with an optional
 * show_in_tooltip field.
 */
public record Unbreakable(boolean showInTooltip) {
	public static final Codec<Unbreakable> CODEC = Codec.BOOL.xmap(Unbreakable::new, Unbreakable::showInTooltip);
}
