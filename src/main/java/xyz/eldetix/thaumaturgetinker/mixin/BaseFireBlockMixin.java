/*
 * After any fire block handles an entity standing in it on the server, clears that entity's
 * infused-fire marker. Infused fire itself is the exception, so stepping into ordinary fire drops
 * the infused kind.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireBlock;

@Mixin(BaseFireBlock.class)
public abstract class BaseFireBlockMixin {
    @Inject(method = "entityInside", at = @At("TAIL"))
    private void thaumaturgetinker$clearInfusedFireOnOtherFire(BlockState state, Level level, BlockPos pos, Entity entity, CallbackInfo ci) {
        // The cast through Object lets the instanceof test compile against the mixin's target
        // type. The client side is skipped, so only the server changes the attachment.
        if (!level.isClientSide() && !((Object) this instanceof InfusedFireBlock)) InfusedFireAttachment.clear(entity);
    }
}
