/*
 * Range check and link call for block entities that can be linked to a target position.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;

public interface TransvectorLink{boolean inRange(BlockPos pos);boolean link(BlockPos pos);}
