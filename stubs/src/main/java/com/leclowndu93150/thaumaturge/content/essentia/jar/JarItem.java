// Stand-in for the magic mod: the jar's item; it carries essentia in ESSENTIA_CONTENTS and pours it into the jar it places.
package com.leclowndu93150.thaumaturge.content.essentia.jar;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaList;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class JarItem extends BlockItem {
    public JarItem(Block block, Properties properties) { super(block, properties); }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        EssentiaList contents = context.getItemInHand().get(TTDataComponents.ESSENTIA_CONTENTS.get());
        InteractionResult result = super.place(context);
        if (result.consumesAction() && contents != null && context.getLevel().getBlockEntity(context.getClickedPos()) instanceof AbstractBlockEntityJar jar)
            for (AspectInstance e : contents.contents().entries()) jar.insert(e.aspect(), e.amount(), Direction.UP, false);
        return result;
    }
}
