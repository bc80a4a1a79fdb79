// Stand-in for NeoForge: mods offer built-in packs from their folders on the classpath.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;

public class AddPackFindersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public final List<Pack> found = new ArrayList<>();

    /**
     * Only the path is used here; NeoForge also applies type, title, source, activity and
     * position.
     */
    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component title, PackSource source, boolean alwaysActive, Pack.Position position) {
        if (AddPackFindersEvent.class.getClassLoader().getResource(packLocation.getPath() + "/pack.mcmeta") != null)
            found.add(new Pack("mod/" + packLocation));
    }
}
