/*
 * A focus that, on a server cast, pays its vis and then walks a ray in half-block steps from the
 * caster's eyes, hurting the first living entity it reaches. Damage rises with the focus's potency
 * level. Every point walked is passed to SPARKLE_EMITTER, a static hook that stays a no-op until
 * client code replaces it, so the server side works the same with or without it.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

/** A cast sends a beam along the caster's look that harms the first living thing it meets. */
public final class ShadowbeamFocus extends TinkererFocus {
    public static final DeferredItem<ShadowbeamFocus> ITEM = KamiRegistries.ITEMS.register("focus_shadowbeam", ShadowbeamFocus::new);
    /** No-op until the client sets it. */
    public static BiConsumer<ResourceKey<Level>, List<Vec3>> SPARKLE_EMITTER = (dimension, points) -> {
    };

    public ShadowbeamFocus() { super("focus_shadowbeam"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.PERDITIO, 200, TTAspects.ORDO, 100, TTAspects.AER, 100);
    }

    @Override public String getSortingHelperBase() { return "SHADOWBEAM"; }
    @Override public int getFocusColor(ItemStack focus) { return 0x4B0082; }
    /**
     * Lets potency apply to this focus. potencyLevel then feeds the damage formula in onCast.
     */
    @Override public boolean allowsPotency() { return true; }

    @Override
    public InteractionResult onCast(ItemStack wand, Level level, Player player, InteractionHand hand) {
        // Only the server traces and deals damage. The client returns success with no effect.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // Vis is paid before the trace, so a cast that hits nothing still costs the full amount.
        if (!consumeVis(wand, player)) return InteractionResult.FAIL;
        // Damage is 8 plus 2 per potency level, so level 0 gives 8 and level 3 gives 14.
        float damage = 8.0f + 2.0f * potencyLevel(resolveFocus(wand));
        // Each step is 0.5 blocks, so the loop's 64 steps reach 32 blocks.
        Vec3 step = player.getLookAngle().scale(0.5);
        Vec3 at = player.getEyePosition();
        List<Vec3> points = new ArrayList<>();
        // Up to 32 blocks, stopping at the first solid block or living thing.
        for (int i = 0; i < 64; i++) {
            at = at.add(step);
            // A solid block ends the beam before the point is recorded, so the sparkles stop short
            // of the wall.
            if (level.getBlockState(BlockPos.containing(at)).isSolid()) break;
            points.add(at);
            Vec3 p = at;
            // The 4-block box only narrows the search. The filter then requires the point to lie
            // inside the entity's box grown by 0.3, which also rules out the caster and dead
            // entities.
            List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class, AABB.ofSize(p, 4, 4, 4),
                    e -> e != player && e.isAlive() && e.getBoundingBox().inflate(0.3).contains(p));
            if (!hit.isEmpty()) {
                // Only the first entity in the list is hurt, and the beam ends there. When several
                // boxes hold the same point, the list order decides which one is hit.
                hit.get(0).hurt(player.damageSources().playerAttack(player), damage);
                break;
            }
        }
        // Called on every cast, even when a solid block directly ahead leaves the list empty.
        SPARKLE_EMITTER.accept(level.dimension(), points);
        return InteractionResult.SUCCESS;
    }
}
