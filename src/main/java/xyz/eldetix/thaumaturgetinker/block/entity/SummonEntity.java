/*
 * Summons a mob when three nearby pedestals hold mob-aspect items whose aspects together match a
 * recipe. Every 300 game ticks on the server, and only without redstone power, tick scans square
 * rings of radius 1 to 5 on its own layer and tries each triple of such pedestals against RECIPES,
 * keyed by sorted aspect tags. A summon uses up plain items. Infused items (form 2) are kept: they
 * act only on ticks that are multiples of 1200, and they summon only once all three are bound to
 * this tablet, otherwise they are just bound to it.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.content.infusion.BlockEntityPedestal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.EventHooks;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.MobAspect;
import xyz.eldetix.thaumaturgetinker.item.MobAspectItem;
import xyz.eldetix.thaumaturgetinker.item.MobAspects;

public final class SummonEntity extends BlockEntity {
    /**
     * lastCheck starts at Long.MIN_VALUE so the first due tick is not taken for one already
     * checked. RECIPES maps an aspect signature to an entity id.
     */
    long lastCheck = Long.MIN_VALUE; public static final Map<String,String> RECIPES = recipes();
    /**
     * recipes walks SUMMON_ORDER and keeps the first id for each signature, so a later mob with
     * the same three aspects is never chosen. signature sorts the tags before joining them, so
     * pedestal order does not matter: tags c, a, b give "a,b,c". matchesLast is true for an
     * unbound item or for one bound to this position and dimension, and mark writes that binding.
     */
    private static Map<String,String> recipes(){LinkedHashMap<String,String>recipes=new LinkedHashMap<>(); for(String id:MobAspects.SUMMON_ORDER)recipes.putIfAbsent(signature(MobAspects.MOBS.get(id)),id); return Map.copyOf(recipes);}    public static String signature(List<MobAspect> aspects){return aspects.stream().map(MobAspect::tag).sorted().collect(Collectors.joining(","));}    public SummonEntity(BlockPos pos, BlockState state){super(ThaumicTinkererModern.SUMMON_ENTITY.get(),pos,state);}    public static boolean matchesLast(ItemStack stack, Level level, BlockPos pos){CompoundTag tag=stack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).copyTag();return !tag.contains("LastTablet")||tag.getLong("LastTablet")==pos.asLong()&&tag.getString("LastDimension").equals(level.dimension().location().toString());}    public static void mark(ItemStack stack, Level level, BlockPos pos){CustomData.update(DataComponents.CUSTOM_DATA,stack,tag->{tag.putLong("LastTablet",pos.asLong());tag.putString("LastDimension",level.dimension().location().toString());});}
    // Infused tablets are kept and only summon when they were last used on this tablet; otherwise they are re-bound to it.
    public static void tick(Level level, BlockPos pos, BlockState state, SummonEntity entity){
        // Skips client levels, ticks not divisible by 300 and a second call in the same tick.
        // lastCheck is recorded and the entity marked dirty before the redstone test, so a powered
        // tablet still uses up its check.
        if(!(level instanceof ServerLevel server))return; long now=level.getGameTime(); if(now%300L!=0L||now==entity.lastCheck)return; entity.lastCheck=now; entity.setChanged(); if(level.hasNeighborSignal(pos))return;
        // Each radius rescans the whole (2r+1)x(2r+1) square at the tablet's height, so nearer
        // pedestals are included again along with farther ones. Only loaded positions holding a
        // MobAspectItem are collected.
        for(int r=1;r<6;r++){ArrayList<BlockEntityPedestal> pedestals=new ArrayList<>(); for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++){BlockPos at=pos.offset(x,0,z); if(level.isLoaded(at)&&level.getBlockEntity(at) instanceof BlockEntityPedestal p&&p.getItem().getItem() instanceof MobAspectItem)pedestals.add(p);}
            // Triples are tried in scan order, and the first with a recipe ends the tick through
            // return, whether it summoned or only bound its items. Infused triples are skipped
            // unless the tick is a multiple of 1200, e.g. at 2400 but not at 1500. A skeleton
            // recipe in the Nether yields a wither skeleton. An unknown id, a non-Mob type or a
            // refused spawn returns before any item is consumed. Infused items are marked and set
            // back on their pedestals so the changed tag is stored.
            for(int i=0;i<pedestals.size();i++)for(int j=i+1;j<pedestals.size();j++)for(int k=j+1;k<pedestals.size();k++){List<BlockEntityPedestal> chosen=List.of(pedestals.get(i),pedestals.get(j),pedestals.get(k));List<MobAspect> aspects=chosen.stream().map(p->((MobAspectItem)p.getItem().getItem()).aspect).toList();String id=RECIPES.get(signature(aspects));if(id==null)continue;boolean infused=chosen.stream().allMatch(p->((MobAspectItem)p.getItem().getItem()).form==2);if(infused&&now%1200L!=0L)continue;boolean same=chosen.stream().allMatch(p->matchesLast(p.getItem(),level,pos));if(!infused||same){if(id.equals("minecraft:skeleton")&&level.dimension()==Level.NETHER)id="minecraft:wither_skeleton";Optional<EntityType<?>> type=BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(id));if(type.isEmpty())return;Entity created=type.get().create(level);if(!(created instanceof Mob mob))return;mob.moveTo(pos.getX()+0.5,pos.getY()+1.0,pos.getZ()+0.5,0.0F,0.0F);EventHooks.finalizeMobSpawn(mob,server,server.getCurrentDifficultyAt(pos),MobSpawnType.MOB_SUMMONED,null);mob.setPersistenceRequired();if(!server.addFreshEntity(mob))return;if(!infused)chosen.forEach(p->p.setItem(ItemStack.EMPTY));for(int n=0;n<3;n++){BlockPos at=chosen.get(n).getBlockPos();server.sendParticles(ParticleTypes.PORTAL,at.getX()+0.5,at.getY()+1.2,at.getZ()+0.5,10,0.2,0.2,0.2,0.1);}server.sendParticles(ParticleTypes.WITCH,pos.getX()+0.5,pos.getY()+1.0,pos.getZ()+0.5,20,0.3,0.3,0.3,0.1);}if(infused)chosen.forEach(p->{mark(p.getItem(),level,pos);p.setItem(p.getItem());});return;}}
    }
    /**
     * A tag without LastCheck restores Long.MIN_VALUE, as for a new entity.
     */
    protected void saveAdditional(CompoundTag tag,HolderLookup.Provider registries){super.saveAdditional(tag,registries);tag.putLong("LastCheck",lastCheck);}protected void loadAdditional(CompoundTag tag,HolderLookup.Provider registries){super.loadAdditional(tag,registries);lastCheck=tag.contains("LastCheck")?tag.getLong("LastCheck"):Long.MIN_VALUE;}
}
