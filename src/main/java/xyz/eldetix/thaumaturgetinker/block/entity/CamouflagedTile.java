package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.world.level.block.state.BlockState;

/** Interface of tiles that can cloak in looks of other blocks. */
public interface CamouflagedTile {
    /** @return the block state of cloaking or {@code null} if empty */
    BlockState camouflage();
}
