/*
 * Makes an unbreakable portal block that links the Overworld floor with a bedrock dimension, and
 * handles both creating it and passing through it. A left-click with an AwakenedPick reaches open
 * through click, which turns low Overworld bedrock or high bedrock-dimension bedrock into this
 * block and clears any other bedrock in that dimension to air. A server player overlapping the
 * block reaches travel through entityInside. Going down builds a landing chamber with a return
 * portal via chamber; going up picks a scattered surface spot via returnPosition. Right-clicking
 * the block turns it back into bedrock.
 */
package xyz.eldetix.thaumaturgetinker.world;

import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.TinkererConfig;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class BedrockPortal extends Block {
    public static final DeferredBlock<BedrockPortal> BLOCK = KamiRegistries.BLOCKS.register("bedrock_portal", BedrockPortal::new);
    /**
     * Key that bedrock() compares against a level's dimension; travel also uses it to look up the
     * destination level on the server.
     */
    public static final ResourceKey<Level> DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "bedrock"));

    public BedrockPortal() {
        // Hardness -1 makes the block unminable and the huge blast resistance keeps explosions
        // from removing it. noCollission is what lets a player overlap the block so entityInside
        // fires, and mobs may never spawn on it.
        super(ThaumicTinkererModern.blockProps("bedrock_portal", BlockBehaviour.Properties.of()
            .strength(-1f, 6_000_000f)
            .sound(SoundType.STONE)
            .noCollission()
            .noOcclusion()
            .noLootTable()
            .isValidSpawn((state, level, pos, type) -> false)));
    }

    public static boolean bedrock(Level level) {
        return level.dimension().equals(DIMENSION);
    }

    public static boolean surface(Level level) {
        return level.dimension().equals(Level.OVERWORLD);
    }

    public static boolean open(ServerPlayer player, BlockPos pos) {
        Level level = player.level();
        // Gives up unless the feature is on, the target really is bedrock, and the player may edit
        // there; spawn protection, spectator mode and the game-mode block-action check all refuse.
        if (!TinkererConfig.bedrockEnabled() || !level.getBlockState(pos).is(Blocks.BEDROCK) || !level.mayInteract(player, pos) || player.isSpectator() || player.blockActionRestricted(level, pos, player.gameMode.getGameModeForPlayer())) {
            return false;
        }
        // && binds tighter than ||, so this reads as Overworld below y 5 or bedrock dimension
        // above y 253. Overworld bedrock at y 3 becomes a portal, at y 10 nothing happens, and
        // bedrock-dimension bedrock at y 254 becomes a portal; the result is whether the block was
        // set.
        if (surface(level) && pos.getY() < 5 || bedrock(level) && pos.getY() > 253) {
            return level.setBlockAndUpdate(pos, BLOCK.get().defaultBlockState());
        }
        // Any other bedrock in the bedrock dimension, such as at y 100, is removed, so the pick
        // breaks bedrock there.
        if (bedrock(level) && pos.getY() <= 253) {
            return level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
        return false;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void click(PlayerInteractEvent.LeftClickBlock event) {
        // Runs at lowest priority so earlier handlers can cancel or deny first. Only the start of
        // a swing counts, by a server player holding an AwakenedPick within reach plus one block.
        // The event is not cancelled here, so normal left-click handling still proceeds.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START || event.getUseItem() == TriState.FALSE || event.isCanceled() || event.getUseBlock() == TriState.FALSE || !(event.getEntity() instanceof ServerPlayer player) || !(player.getMainHandItem().getItem() instanceof AwakenedPick) || !player.canInteractWithBlock(event.getPos(), 1.0)) {
            return;
        }
        open(player, event.getPos());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server changes the block, and PASS is returned either way, so the interaction
        // is not consumed.
        if (!level.isClientSide() && level.mayInteract(player, pos)) {
            level.setBlockAndUpdate(pos, Blocks.BEDROCK.defaultBlockState());
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server-side players travel; other entities pass through the block with no effect.
        if (entity instanceof ServerPlayer player) {
            travel(player, pos);
        }
    }

    public static boolean travel(ServerPlayer player, BlockPos pos) {
        Level source = player.level();
        // Re-checks that pos still holds a portal, since it may have been reverted to bedrock, and
        // refuses players who are riding, being ridden or dead.
        if (!TinkererConfig.bedrockEnabled() || !source.getBlockState(pos).is(BLOCK.get()) || player.isPassenger() || player.isVehicle() || !player.isAlive()) {
            return false;
        }
        if (surface(source)) {
            // getLevel returns null when the dimension is not present on this server, in which
            // case the player stays put.
            ServerLevel destination = source.getServer().getLevel(DIMENSION);
            if (destination == null) {
                return false;
            }
            // The chamber is built before teleporting, so the player lands at the same x and z in
            // cleared space (feet at y 251, head at 252), with the return portal above at y 254.
            chamber(destination, pos);
            player.teleportTo(destination, pos.getX() + 0.5, 251, pos.getZ() + 0.5, Set.of(), 0f, 0f);
            return true;
        }
        if (bedrock(source)) {
            ServerLevel destination = source.getServer().overworld();
            // A fresh Random per trip scatters the return point around the player's current x and
            // z rather than linking back to the entry portal.
            BlockPos landing = returnPosition(destination, player.getX(), player.getZ(), new Random());
            if (landing == null) {
                return false;
            }
            // The empty relative set makes all coordinates absolute, and yaw and pitch are reset
            // to 0.
            player.teleportTo(destination, landing.getX() + 0.5, landing.getY(), landing.getZ() + 0.5, Set.of(), 0f, 0f);
            return true;
        }
        return false;
    }

    // Clears y 250..253 above the portal column and places a return portal at y 254.
    public static void chamber(ServerLevel level, BlockPos portal) {
        // The loop runs through y 254 so that one pass both clears the space and caps it. Portal
        // blocks already present are kept, so repeated trips through the same column don't replace
        // anything.
        for (int y = 250; y <= 254; y++) {
            BlockPos at = new BlockPos(portal.getX(), y, portal.getZ());
            BlockState state = level.getBlockState(at);
            if (y == 254) {
                if (!state.is(BLOCK.get())) {
                    level.setBlockAndUpdate(at, BLOCK.get().defaultBlockState());
                }
            } else if (!state.isAir() && !state.is(BLOCK.get())) {
                level.setBlockAndUpdate(at, Blocks.AIR.defaultBlockState());
            }
        }
    }

    public static BlockPos returnPosition(ServerLevel level, double px, double pz, Random random) {
        // nextInt(100) gives 0..99, so the offset spans -50..49. A player at x 10.7 truncates to
        // 10 and lands between x -40 and 59; the cast truncates toward zero, so -10.7 becomes -10.
        int x = (int) px + random.nextInt(100) - 50;
        int z = (int) pz + random.nextInt(100) - 50;
        // Loads the target chunk first so the heightmap read below reflects real terrain.
        level.getChunk(x >> 4, z >> 4);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        // A height at or below the world floor means the column has no motion-blocking blocks, so
        // null is returned and travel aborts. Otherwise the player is placed one block above the
        // heightmap value.
        return y <= level.getMinBuildHeight() ? null : new BlockPos(x, y + 1, z);
    }

    @Override
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
        // No entity is ever allowed to destroy the portal, so mobs that break blocks cannot remove
        // it.
        return false;
    }
}
