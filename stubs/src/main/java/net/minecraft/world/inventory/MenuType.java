// Stand-in for Minecraft: a menu kind with its client-side factory.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inv); }
	public static final MenuType<ChestMenu> GENERIC_9x3 = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("generic_9x3"), new MenuType<>(ChestMenu::threeRows, null));
	private final MenuSupplier<T> constructor;
	/**
	 * The feature flags are ignored and not stored, unlike Minecraft, which keeps them as the menu
	 * type's required features.
	 */
	public MenuType(MenuSupplier<T> constructor, net.minecraft.world.flag.FeatureFlagSet flags) { this.constructor = constructor; }
	public T create(int id, Inventory inv) { return constructor.create(id, inv); }
	public T create(int id, Inventory inv, RegistryFriendlyByteBuf extra) { return constructor instanceof IContainerFactory<T> f ? f.create(id, inv, extra) : constructor.create(id, inv); }
}
