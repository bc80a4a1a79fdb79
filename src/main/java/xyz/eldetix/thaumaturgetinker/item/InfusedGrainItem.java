/*
 * A plain item that carries an aspect key. aspects reports one unit of that aspect's path plus one
 * herba, so an aspect whose path is x gives {x=1, herba=1}.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class InfusedGrainItem extends Item {
    public final ResourceKey<IAspect> aspect;
    public InfusedGrainItem(String name, ResourceKey<IAspect> aspect) { super(ThaumicTinkererModern.itemProps(name)); this.aspect = aspect; }
    public Map<String, Integer> aspects() { return Map.of(aspect.location().getPath(), 1, "herba", 1); }
}
