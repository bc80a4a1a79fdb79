/*
 * listens to game events to run the four infused potions and to register their brewing recipes. A
 * damage event records the victim in AIR_HITS or FIRE_HITS with the level and game time of the
 * hit. Each server level's post-tick walks both tables, applies the effect every fifth tick, and
 * drops entries once their window ends or the victim is gone. EARTH acts at the moment of the hit
 * through earth, and WATER runs on every player tick through water. The two tables are static and
 * shared by all levels.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * gameplay of the four infused-grain potions.
 * - AIR: hits linger — every 5 ticks the victim is pushed randomly, for 20
 *   ticks.
 * - FIRE: hits ignite — every 5 ticks the victim and non-player mobs within
 *   3 blocks of it burn for 6 seconds, for 6000 ticks.
 * - EARTH: when a player wearing it attacks, or is attacked by a living
 *   entity, a 5x5 forcefield panel is raised between the two, 2 blocks above
 *   the player.
 * - WATER: lava in a 4x4x4 box around players wearing it turns into obsidian.
 */
@net.neoforged.fml.common.EventBusSubscriber(modid = "thaumaturgetinker")
public final class ImbuedPotionEffects {
    /**
     * the level a hit was recorded in, and its game time, which starts the effect window.
     */
    private record Hit(ServerLevel level, long time) {}

    /**
     * weak keys let an entity that is no longer referenced elsewhere be collected; a new hit from
     * a player with AIR replaces the entry and restarts its window.
     */
    private static final java.util.Map<LivingEntity, Hit> AIR_HITS = new java.util.WeakHashMap<>();
    private static final java.util.Map<LivingEntity, Hit> FIRE_HITS = new java.util.WeakHashMap<>();

    @SubscribeEvent
    public static void incoming(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // client-side damage events do nothing.
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) return;
        LivingEntity target = event.getEntity();
        // only a player attacker applies its own EARTH, AIR and FIRE, and all three can act on the
        // same hit.
        if (event.getSource().getEntity() instanceof Player attacker) {
            if (attacker.hasEffect(InfusedPotions.EARTH)) earth(attacker, target);
            if (attacker.hasEffect(InfusedPotions.AIR)) AIR_HITS.put(target, new Hit(serverLevel, serverLevel.getGameTime()));
            if (attacker.hasEffect(InfusedPotions.FIRE)) FIRE_HITS.put(target, new Hit(serverLevel, serverLevel.getGameTime()));
        }
        // a defending player with EARTH reacts to any living attacker; when one EARTH player hits
        // another, both branches run and two panels go up, each above its own player.
        if (target instanceof Player defender && event.getSource().getEntity() instanceof LivingEntity attacker) {
            if (defender.hasEffect(InfusedPotions.EARTH)) earth(defender, attacker);
        }
    }

    @SubscribeEvent
    public static void brewingRecipes(net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent event) {
        registerBrew(event, ThaumicTinkererModern.INFUSED_GRAIN_AIR, InfusedPotions.POTION_AIR);
        registerBrew(event, ThaumicTinkererModern.INFUSED_GRAIN_FIRE, InfusedPotions.POTION_FIRE);
        registerBrew(event, ThaumicTinkererModern.INFUSED_GRAIN_EARTH, InfusedPotions.POTION_EARTH);
        registerBrew(event, ThaumicTinkererModern.INFUSED_GRAIN_WATER, InfusedPotions.POTION_WATER);
    }

    private static void registerBrew(net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent event,
                                     java.util.function.Supplier<? extends net.minecraft.world.level.ItemLike> ingredient,
                                     java.util.function.Supplier<? extends net.minecraft.world.level.ItemLike> result) {
        event.getBuilder().addRecipe(new net.neoforged.neoforge.common.brewing.IBrewingRecipe() {
            @Override public boolean isInput(ItemStack input) {
                // only the plain potion item holding the awkward potion is accepted, so splash or
                // lingering awkward potions don't brew.
                if (!input.is(Items.POTION)) return false;
                net.minecraft.world.item.alchemy.PotionContents contents = input.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS);
                return contents != null && contents.is(net.minecraft.world.item.alchemy.Potions.AWKWARD);
            }
            @Override public boolean isIngredient(ItemStack ing) { return ing.is(ingredient.get().asItem()); }
            @Override public ItemStack getOutput(ItemStack input, ItemStack ing) {
                // both checks are repeated here, and EMPTY means the pair is no match.
                return isInput(input) && isIngredient(ing) ? new ItemStack(result.get()) : ItemStack.EMPTY;
            }
        });
    }

    @SubscribeEvent
    public static void levelTick(net.neoforged.neoforge.event.tick.LevelTickEvent.Post event) {
        // runs once per server level per tick; every entry is visited on each level's tick but
        // acted on only by its own level.
        if (event.getLevel() instanceof ServerLevel serverLevel) tickHits(serverLevel, serverLevel.getGameTime());
    }

    /**
     * true while the entity still has an entry, that is until its window ends or it is dropped as
     * removed, dead or moved.
     */
    public static boolean tracked(LivingEntity entity, boolean fire) {
        return (fire ? FIRE_HITS : AIR_HITS).containsKey(entity);
    }

    public static void tickHits(ServerLevel level, long gameTime) {
        applyHits(AIR_HITS, level, gameTime, false);
        applyHits(FIRE_HITS, level, gameTime, true);
    }

    private static void applyHits(java.util.Map<LivingEntity, Hit> table, ServerLevel level, long gameTime, boolean fire) {
        // an explicit iterator lets entries be removed mid-walk without a
        // ConcurrentModificationException.
        java.util.Iterator<java.util.Map.Entry<LivingEntity, Hit>> it = table.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            LivingEntity target = entry.getKey();
            Hit hit = entry.getValue();
            // a target that was removed, died or changed level is dropped at once, whichever level
            // is ticking.
            if (target.isRemoved() || !target.isAlive() || target.level() != hit.level()) {
                it.remove();
                continue;
            }
            // entries of other levels are left for their own level's tick, which also handles
            // their expiry.
            if (hit.level() != level) continue;
            // pulses follow the global clock, not the hit time: a hit at game time 102 pulses at
            // 105, 110, 115 and 120.
            if (gameTime % 5 == 0) {
                if (fire) {
                    // each pulse resets six seconds of burning, so a 6000-tick window gives about
                    // 1200 pulses.
                    target.igniteForSeconds(6.0f);
                    for (Vec3 p : fireSphere(level.getRandom(), target.getX(), target.getY(), target.getZ())) {
                        level.sendParticles(net.minecraft.core.particles.ParticleTypes.FLAME, p.x, p.y, p.z, 1, 0, 0, 0, 0);
                    }
                    // also ignites non-player mobs within 3 blocks of the target.
                    for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(3.0),
                            other -> other != target && !(other instanceof Player))) {
                        e.igniteForSeconds(6.0f);
                    }
                } else {
                    net.minecraft.util.RandomSource r = level.getRandom();
                    // the push replaces the current motion: x and z fall in [-0.5, 0.5) and y in
                    // [0, 1), so the target never gets pushed downward.
                    target.setDeltaMovement(r.nextFloat() - 0.5, r.nextFloat(), r.nextFloat() - 0.5);
                    // marks the motion change so it is sent to clients.
                    target.hurtMarked = true;
                    level.sendParticles(net.minecraft.core.particles.ParticleTypes.CLOUD, target.getX(), target.getY() + 0.5, target.getZ(), 4, 0.2, 0.2, 0.2, 0.05);
                }
            }
            // expiry is checked after the pulse, so an AIR hit at 104 still pulses at 125 and is
            // removed on that same tick.
            if (gameTime > hit.time() + (fire ? 6000 : 20)) it.remove();
        }
    }

    /** 30 random dots on a sphere of radius 2.5 centered 1 block above the given point. */
    public static java.util.List<Vec3> fireSphere(net.minecraft.util.RandomSource r, double x, double y, double z) {
        java.util.ArrayList<Vec3> result = new java.util.ArrayList<>(30);
        for (int i = 0; i < 30; i++) {
            // theta and phi both span a full turn; since sin²θcos²φ + sin²θsin²φ + cos²θ = 1,
            // every dot lies exactly 2.5 from the center, and theta = π/2 with phi = 0 gives (x +
            // 2.5, y + 1, z).
            double theta = r.nextFloat() * 2.0f * Math.PI;
            double phi = r.nextFloat() * 2.0f * Math.PI;
            result.add(new Vec3(x + 2.5 * Math.sin(theta) * Math.cos(phi),
                    y + 1.0 + 2.5 * Math.sin(theta) * Math.sin(phi),
                    z + 2.5 * Math.cos(theta)));
        }
        return result;
    }

    @SubscribeEvent
    public static void playerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
        // water itself returns early on the client and for players without WATER.
        water(event.getEntity());
    }

    /** raises a 5x5 forcefield panel between player and target; returns the blocks placed. */
    public static int earth(Player player, LivingEntity target) {
        // the level and effect are checked here too, so a direct caller gets 0 for a player
        // without EARTH or a target in another level.
        if (!(player.level() instanceof ServerLevel level)) return 0;
        if (target.level() != level || !player.hasEffect(InfusedPotions.EARTH)) return 0;
        // the panel stands across the axis with the larger gap: player at (0, 64, 0) and target at
        // (4, 64, 1) give true, x = 2, z = 0, y = 66, so the panel fills x = 2, y 64..68, z -2..2.
        boolean panelMainZ = Math.abs(target.getZ() - player.getZ()) < Math.abs(target.getX() - player.getX());
        int x = net.minecraft.util.Mth.floor((target.getX() + player.getX()) / 2.0);
        // rows run from floor(player y) up to four blocks above it.
        int y = net.minecraft.util.Mth.floor(player.getY() + 2.0);
        int z = net.minecraft.util.Mth.floor((target.getZ() + player.getZ()) / 2.0);
        int num = 0;
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                net.minecraft.core.BlockPos pos = panelMainZ ? new net.minecraft.core.BlockPos(x, y + i, z + j) : new net.minecraft.core.BlockPos(x + j, y + i, z);
                // unloaded positions and those outside the build height are skipped, so the panel
                // may come out partial.
                if (!level.isInWorldBounds(pos) || !level.isLoaded(pos)) continue;
                // only air or existing forcefield is written; any other block stays and leaves a
                // gap.
                if (!level.isEmptyBlock(pos) && !level.getBlockState(pos).is(ThaumicTinkererModern.FORCEFIELD.get())) continue;
                if (!level.setBlockAndUpdate(pos, ThaumicTinkererModern.FORCEFIELD.get().defaultBlockState())) continue;
                num++;
                level.sendParticles(net.minecraft.core.particles.ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 5, 0.2, 0.2, 0.2, 0.1);
            }
        }
        // between 0 and 25, counting only positions where setBlockAndUpdate reported success.
        return num;
    }

    /** turns lava in a 4x4x4 box around the player into obsidian; returns the blocks changed. */
    public static int water(Player player) {
        if (!(player.level() instanceof ServerLevel level)) return 0;
        if (!player.hasEffect(InfusedPotions.WATER)) return 0;
        int num = 0;
        // each axis spans four blocks from floor(p - 2) up to but excluding floor(p + 2); x = 10.3
        // gives columns 8 to 11.
        int minX = net.minecraft.util.Mth.floor(player.getX() - 2);
        int maxX = net.minecraft.util.Mth.floor(player.getX() + 2);
        int minY = net.minecraft.util.Mth.floor(player.getY() - 2);
        int maxY = net.minecraft.util.Mth.floor(player.getY() + 2);
        int minZ = net.minecraft.util.Mth.floor(player.getZ() - 2);
        int maxZ = net.minecraft.util.Mth.floor(player.getZ() + 2);
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(x, y, z);
                    if (!level.isInWorldBounds(pos) || !level.isLoaded(pos)) continue;
                    // source and flowing lava are both this one block, so both turn to obsidian.
                    if (!level.getBlockState(pos).is(net.minecraft.world.level.block.Blocks.LAVA)) continue;
                    if (!level.setBlockAndUpdate(pos, net.minecraft.world.level.block.Blocks.OBSIDIAN.defaultBlockState())) continue;
                    num++;
                    level.sendParticles(net.minecraft.core.particles.ParticleTypes.SPLASH, x + 0.5, y + 0.5, z + 0.5, 5, 0.2, 0.2, 0.2, 0.1);
                }
            }
        }
        return num;
    }
}
