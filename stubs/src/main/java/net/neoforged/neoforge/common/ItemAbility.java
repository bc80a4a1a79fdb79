// Stand-in for NeoForge: a named action an item may perform.
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public record ItemAbility(String name) {
	private static final Map<String, ItemAbility> ALL = new ConcurrentHashMap<>();
	public static ItemAbility get(String name) { return ALL.computeIfAbsent(name, ItemAbility::new); }
}
