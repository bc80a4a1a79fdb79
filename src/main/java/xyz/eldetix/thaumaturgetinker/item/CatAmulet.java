/*
 * Item that, while carried, rewrites the AI of mobs near its holder on the server each inventory
 * tick. inventoryTick forwards living holders to onWornTick. onWornTick reads each nearby mob's
 * goal and target selectors through mixin accessors. It makes avoid goals aimed at Ocelot or Cat
 * avoid Player instead, moves player-targeting goals that implement CatTargetGoal onto EndCrystal,
 * and defuses creepers.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.mixin.CatAvoidGoalAccessor;
import xyz.eldetix.thaumaturgetinker.mixin.CatCreeperAccessor;
import xyz.eldetix.thaumaturgetinker.mixin.CatMobAccessor;

public final class CatAmulet extends Item {

    public static final DeferredItem<CatAmulet> ITEM =
            KamiRegistries.ITEMS.register("cat_amulet", CatAmulet::new);

    public CatAmulet() {
        super(ThaumicTinkererModern.itemProps("cat_amulet", new Properties().stacksTo(1).rarity(Rarity.EPIC)));
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof LivingEntity living) {
            onWornTick(stack, living);
        }
    }

    /**
     * Runs only on the server. The box reaches 10 blocks each way horizontally and 4 vertically,
     * so a holder at (0, 64, 0) covers x and z from -10 to 10 and y from 60 to 68.
     */
    public void onWornTick(ItemStack stack, LivingEntity holder) {
        if (holder.level().isClientSide()) return;

        for (Mob mob : holder.level().getEntitiesOfClass(Mob.class,
                new AABB(holder.getX() - 10.0, holder.getY() - 4.0, holder.getZ() - 10.0,
                        holder.getX() + 10.0, holder.getY() + 4.0, holder.getZ() + 10.0))) {
            CatMobAccessor mobAccessor = (CatMobAccessor) mob;
            // The selector's list is copied into a new list, so adding the target goals leaves the
            // selector's own collection untouched. Movement goals and target goals are then
            // checked in one pass.
            List<WrappedGoal> all = new ArrayList<>(mobAccessor.thaumaturgetinker$goals().getAvailableGoals());
            all.addAll(mobAccessor.thaumaturgetinker$targets().getAvailableGoals());

            for (WrappedGoal entry : all) {
                Goal goal = entry.getGoal();
                // Only goals whose avoided class is exactly Ocelot or Cat are changed; other avoid
                // goals keep their type.
                if (goal instanceof CatAvoidGoalAccessor accessor) {
                    if (accessor.thaumaturgetinker$avoidClass() == Ocelot.class
                            || accessor.thaumaturgetinker$avoidClass() == Cat.class) {
                        accessor.thaumaturgetinker$avoidClass(Player.class);
                    }
                }
                // Only an exact Player target type is replaced, so goals already switched to
                // EndCrystal are skipped on later ticks.
                if (goal instanceof CatTargetGoal catTarget && catTarget.thaumaturgetinker$targetType() == Player.class) {
                    catTarget.thaumaturgetinker$targetType(EndCrystal.class);
                }
            }

            // The swell direction, fuse value and target are reset on every tick the creeper is in
            // range, so it cannot finish priming near the holder.
            if (mob instanceof Creeper creeper) {
                creeper.setSwellDir(-1);
                ((CatCreeperAccessor) creeper).thaumaturgetinker$fuse(0);
                creeper.setTarget(null);
            }
        }
    }
}
