// Stand-in for the magic mod: the keys of its aspects.
package com.leclowndu93150.thaumaturge.api.aspect;

import java.util.List;
import net.minecraft.resources.*;

public final class TTAspects {
    public static final ResourceKey<IAspect> AER = key("aer"), TERRA = key("terra"), IGNIS = key("ignis"), AQUA = key("aqua"), ORDO = key("ordo"),
            PERDITIO = key("perditio"), VACUOS = key("vacuos"), LUX = key("lux"), MOTUS = key("motus"), GELUM = key("gelum"), VITREUS = key("vitreus"),
            VICTUS = key("victus"), POTENTIA = key("potentia"), PERMUTATIO = key("permutatio"), TENEBRAE = key("tenebrae"), VOLATUS = key("volatus"),
            HERBA = key("herba"), METALLUM = key("metallum"), MORTUUS = key("mortuus"), PRAECANTATIO = key("praecantatio"), VINCULUM = key("vinculum"),
            ALIENIS = key("alienis"), SPIRITUS = key("spiritus"), SENSUS = key("sensus"), COGNITIO = key("cognitio"), BESTIA = key("bestia"),
            EXANIMIS = key("exanimis"), HUMANUS = key("humanus"), INSTRUMENTUM = key("instrumentum"), FABRICO = key("fabrico"), MACHINA = key("machina"),
            AVERSIO = key("aversio"), PRAEMUNIO = key("praemunio"), DESIDERIUM = key("desiderium"), VITIUM = key("vitium"), AURAM = key("auram"), ALKIMIA = key("alkimia");
    public static final List<ResourceKey<IAspect>> PRIMALS = List.of(AER, TERRA, IGNIS, AQUA, ORDO, PERDITIO);

    public static ResourceKey<IAspect> key(String path) { return ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("thaumaturge", path)); }
}
