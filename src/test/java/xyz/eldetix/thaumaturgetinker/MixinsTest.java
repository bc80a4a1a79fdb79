/*
 * Checks that the mod's mixins let a mob's target goal be retargeted: a zombie placed beside the
 * player finds the player through its NearestAttackableTargetGoal, and once that goal's target
 * type is set to EndCrystal it finds nothing.
 */
package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.item.CatTargetGoal;
import xyz.eldetix.thaumaturgetinker.mixin.CatMobAccessor;

/** [mixins]: the agent applies the mod's mixins as the classes load. */
class MixinsTest {
    private final Launcher.Game game = Launcher.boot();

    @Test
    void targetGoalRetargetedToEndCrystalsFindsNothing() {
        Zombie zombie = EntityType.ZOMBIE.create(game.player().level());
        // Two blocks east of the player, close enough for the goal's search to reach.
        zombie.setPos(game.player().getX() + 2, game.player().getY(), game.player().getZ());
        game.player().level().addFreshEntity(zombie);
        NearestAttackableTargetGoal<?> goal = null;
        // The cast to CatMobAccessor only works because the mixin adds that interface to the mob
        // class as it loads; the loop keeps the last matching goal.
        for (WrappedGoal wrapped : ((CatMobAccessor) zombie).thaumaturgetinker$targets().getAvailableGoals()) {
            if (wrapped.getGoal() instanceof NearestAttackableTargetGoal<?> g) goal = g;
        }
        assertNotNull(goal);
        // Same for CatTargetGoal on the goal itself; the getter below reads the type the goal
        // currently looks for.
        CatTargetGoal retarget = (CatTargetGoal) goal;
        assertEquals(Player.class, retarget.thaumaturgetinker$targetType());
        boolean found = false;
        // Retried up to 200 times because canUse only searches on some calls, chosen at random.
        for (int i = 0; i < 200 && !found; i++) found = goal.canUse();
        assertTrue(found, "the zombie finds the player beside it");

        retarget.thaumaturgetinker$targetType(EndCrystal.class);
        // Every one of 200 calls must fail, so the random chance of searching cannot hide a match.
        for (int i = 0; i < 200; i++) assertFalse(goal.canUse());
        // Removed so the zombie does not remain in the level for later tests.
        zombie.discard();
    }
}
