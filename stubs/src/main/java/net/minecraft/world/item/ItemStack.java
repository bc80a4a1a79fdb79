// Stand-in for Minecraft: an item with a count and its own data component map.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	private static final net.minecraft.resources.ResourceKey<Enchantment> UNBREAKING = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("unbreaking"));
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike like, int count) { item = like == null ? null : like.asItem(); this.count = count; components = new LinkedHashMap<>(item == null ? Map.of() : item.defaults); }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int c) { if (this != EMPTY) count = c; }
	public void grow(int n) { setCount(count + n); }
	public void shrink(int n) { grow(-n); }
	public void limitSize(int max) { if (!isEmpty() && count > max) count = max; }
	public void consume(int n, LivingEntity e) { if (e == null || !e.hasInfiniteMaterials()) shrink(n); }
	public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack r = copyWithCount(k); shrink(k); return r; }
	public ItemStack copy() { return copyWithCount(count); }
	public ItemStack copyWithCount(int n) { if (isEmpty()) return EMPTY; ItemStack s = new ItemStack(item, n); s.components.clear(); s.components.putAll(components); return s; }
	public ItemStack copyAndClear() { ItemStack s = copy(); setCount(0); return s; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag); }

	@SuppressWarnings("unchecked") public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
	public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
	public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
	@SuppressWarnings("unchecked") public <T> T set(DataComponentType<? super T> type, T value) { if (this == EMPTY) return null; return (T) (value == null ? components.remove(type) : components.put(type, value)); }
	@SuppressWarnings("unchecked") public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
	public <T> T update(DataComponentType<T> type, T def, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, def))); }

	public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(this); }
	public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
	public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE); }
	public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
	public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
	public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.max(0, Math.min(d, getMaxDamage()))); }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public void hurtAndBreak(int amount, ServerLevel level, LivingEntity user, Consumer<Item> onBreak) {
		if (!isDamageableItem() || user != null && user.hasInfiniteMaterials() || amount <= 0) return;
		// Only Unbreaking cuts the damage here, with each point landing at chance 1/(level+1), so
		// level 2 lands about a third of the points; Minecraft runs every enchantment's durability
		// effects and also fires the durability advancement trigger.
		int unbreaking = getEnchantments().getLevel(UNBREAKING), dealt = 0;
		for (int i = 0; i < amount; i++) if (unbreaking <= 0 || level.getRandom().nextInt(unbreaking + 1) == 0) dealt++;
		setDamageValue(getDamageValue() + dealt);
		if (dealt > 0 && getDamageValue() >= getMaxDamage()) { Item it = getItem(); shrink(1); onBreak.accept(it); }
	}
	public void hurtAndBreak(int amount, LivingEntity user, EquipmentSlot slot) { if (user.level() instanceof ServerLevel sl) hurtAndBreak(amount, sl, user, it -> user.onEquippedItemBroken(it, slot)); }

	public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
	public int getEnchantmentLevel(Holder<Enchantment> e) { return getEnchantments().getLevel(e); }
	public boolean isEnchanted() { return !getEnchantments().isEmpty(); }
	public boolean isEnchantable() { return getItem().isEnchantable(this) && !isEnchanted(); }
	public void enchant(Holder<Enchantment> e, int level) { ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(getEnchantments()); m.upgrade(e, level); set(DataComponents.ENCHANTMENTS, m.toImmutable()); }
	public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) { if (!isEmpty()) getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, item instanceof ArmorItem a ? a.modifiers() : ItemAttributeModifiers.EMPTY).forEach(slot, action); }

	/**
	 * Falls back to the item's name without checking the item_name component, which Minecraft
	 * checks before the item's own name.
	 */
	public Component getHoverName() { Component c = get(DataComponents.CUSTOM_NAME); return c != null ? c : getItem().getName(this); }
	public String getDescriptionId() { return getItem().getDescriptionId(this); }
	/**
	 * Gives only the name and the item's own lines; Minecraft's tooltip also colours the name by
	 * rarity and adds enchantments, attribute modifiers and advanced details.
	 */
	public List<Component> getTooltipLines(Item.TooltipContext ctx, Player player, TooltipFlag flag) { List<Component> l = new ArrayList<>(List.of(getHoverName())); getItem().appendHoverText(this, ctx, l, flag); return l; }
	public Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> getTooltipImage() { return getItem().getTooltipImage(this); }

	/**
	 * Calls the item directly, whereas Minecraft first refuses adventure-mode players on blocks
	 * the stack may not be placed on and awards a use stat afterwards.
	 */
	public InteractionResult useOn(UseOnContext ctx) { return getItem().useOn(ctx); }
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
	public ItemStack finishUsingItem(Level level, LivingEntity e) { return getItem().finishUsingItem(this, level, e); }
	public void releaseUsing(Level level, LivingEntity e, int timeLeft) { getItem().releaseUsing(this, level, e, timeLeft); }
	public void onUseTick(Level level, LivingEntity e, int remaining) { getItem().onUseTick(level, e, this, remaining); }
	public int getUseDuration(LivingEntity e) { return getItem().getUseDuration(this, e); }
	public void inventoryTick(Level level, Entity e, int slot, boolean selected) { getItem().inventoryTick(this, level, e, slot, selected); }
	public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }
	public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
	public <T> T getCapability(net.neoforged.neoforge.capabilities.ItemCapability<T, Void> cap) { return cap.getCapability(this, null); }

	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components)); }
	public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

	public Tag save(HolderLookup.Provider regs) { return save(regs, new CompoundTag()); }
	public Tag save(HolderLookup.Provider regs, Tag prefix) {
		if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
		CompoundTag t = (CompoundTag) prefix, comps = new CompoundTag();
		t.putString("id", BuiltInRegistries.ITEM.getKey(item).toString()); t.putInt("count", count);
		DynamicOps<Tag> ops = regs == null ? NbtOps.INSTANCE : regs.createSerializationContext(NbtOps.INSTANCE);
		Set<DataComponentType<?>> keys = new LinkedHashSet<>(components.keySet()); keys.addAll(item.defaults.keySet());
		for (DataComponentType<?> type : keys) {
			Object v = components.get(type);
			ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
			if (Objects.equals(v, item.defaults.get(type)) || key == null) continue;
			if (v == null) comps.put("!" + key, new CompoundTag()); else encode(type, v, ops).ifPresent(x -> comps.put(key.toString(), x));
		}
		if (!comps.isEmpty()) t.put("components", comps);
		return t;
	}
	@SuppressWarnings("unchecked") private static <T> Optional<Tag> encode(DataComponentType<T> type, Object v, DynamicOps<Tag> ops) { Codec<T> c = type.codec(); return c == null ? Optional.empty() : c.encodeStart(ops, (T) v).result(); }
	public static Optional<ItemStack> parse(HolderLookup.Provider regs, Tag tag) {
		if (!(tag instanceof CompoundTag t) || !t.contains("id")) return Optional.empty();
		Item it = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(t.getString("id"))).orElse(Items.AIR);
		if (it == Items.AIR) return Optional.empty();
		// Any count is kept here, even 0 or a negative one, and a missing count gives 1;
		// Minecraft's codec accepts only 1 to 99.
		ItemStack s = new ItemStack(it, t.contains("count") ? t.getInt("count") : 1);
		CompoundTag comps = t.getCompound("components");
		DynamicOps<Tag> ops = regs == null ? NbtOps.INSTANCE : regs.createSerializationContext(NbtOps.INSTANCE);
		for (String k : comps.getAllKeys()) {
			DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(k.startsWith("!") ? k.substring(1) : k));
			// Unknown component ids and values that fail to decode are skipped silently here,
			// whereas Minecraft's codec fails the whole parse.
			if (type == null) continue;
			if (k.startsWith("!")) s.components.remove(type); else decode(s, type, comps.get(k), ops);
		}
		return Optional.of(s);
	}
	private static <T> void decode(ItemStack s, DataComponentType<T> type, Tag v, DynamicOps<Tag> ops) { Codec<T> c = type.codec(); if (c != null) c.parse(ops, v).result().ifPresent(x -> s.components.put(type, x)); }
	public String toString() { return getCount() + " " + getItem(); }
}
