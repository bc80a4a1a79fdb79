// Stand-in for the magic mod: the essentia a jar item carries (its data component value).
package com.leclowndu93150.thaumaturge.api.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.mojang.serialization.Codec;

public record EssentiaList(AspectList contents) {
    public static final Codec<EssentiaList> CODEC = AspectList.CODEC.xmap(EssentiaList::new, EssentiaList::contents);
    public boolean isEmpty() { return contents.isEmpty(); }
}
