// Stand-in for Minecraft: one file of a pack (read from the classpath).
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public record Resource(String sourcePackId, URL url) {
  public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)); }
}
