// Stand-in for the magic mod: a player's research, kept in the player's persistent data so it saves with the player.
package com.leclowndu93150.thaumaturge.api.capability;

import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class KnowledgeAccess {
    public static IPlayerKnowledge of(Player player) {
        CompoundTag data = player.getPersistentData();
        return new IPlayerKnowledge() {
            boolean has(String key, ResourceLocation r) {
                ListTag list = data.getList(key, Tag.TAG_STRING);
                for (int i = 0; i < list.size(); i++) if (list.getString(i).equals(r.toString())) return true;
                return false;
            }
            void add(String key, ResourceLocation r) {
                ListTag list = data.getList(key, Tag.TAG_STRING);
                if (!has(key, r)) list.add(StringTag.valueOf(r.toString()));
                data.put(key, list);
            }
            @Override public boolean isResearchComplete(ResourceLocation r) { return has("thaumaturge:research_complete", r); }
            @Override public boolean isResearchKnown(ResourceLocation r) { return has("thaumaturge:research_known", r) || isResearchComplete(r); }
            @Override public void learn(ResourceLocation r) { add("thaumaturge:research_known", r); }
            @Override public void complete(ResourceLocation r) { learn(r); add("thaumaturge:research_complete", r); }
        };
    }
}
