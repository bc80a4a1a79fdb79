// Stand-in for NeoForge: makes a menu type whose client menu reads extra open data.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.*;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension<T> {
	/**
	 * Null flags; NeoForge passes FeatureFlags.DEFAULT_FLAGS.
	 */
	static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) { return new MenuType<>(factory, null); }
}
