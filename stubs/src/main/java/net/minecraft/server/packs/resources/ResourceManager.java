// Stand-in for Minecraft 1.20.1's ResourceManager (not served by any registry): the client's resources,
// assets/<namespace>/<path> of every class-path folder plus any pack folder the host adds; a later
// pack overrides an earlier one.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {

    private final List<Path> packs = new ArrayList<>();

    public ResourceManager() {
        try {
            for (URL assets : Collections.list(ResourceManager.class.getClassLoader().getResources("assets"))) {
                if (assets.getProtocol().equals("file")) packs.add(Path.of(assets.toURI()).getParent());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the class path's assets", e);
        }
    }

    /** Every resource under {@code path} (at any depth) of every namespace whose id passes the filter. */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path pack : packs) {
            Path assets = pack.resolve("assets");
            try (Stream<Path> files = Files.isDirectory(assets) ? Files.walk(assets) : Stream.empty()) {
                files.filter(Files::isRegularFile).forEach(file -> {
                    Path relative = assets.relativize(file);
                    String inNamespace = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.m_135820_(relative.getName(0) + ":" + inNamespace);
                    if (id != null && inNamespace.startsWith(path + "/") && filter.test(id)) {
                        found.put(id, new Resource(file));
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** Stand-in helpers: adds a pack folder (one holding assets/), and finds one resource. */
    public void addPack(Path folder) {
        packs.add(folder);
    }

    public Optional<Resource> resource(ResourceLocation id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).resolve("assets").resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }
}
