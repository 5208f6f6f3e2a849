// Stand-in for Minecraft 1.20.1's Resource (not served by any registry): one file of a resource pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {

    private final Path file;

    public Resource(Path file) {
        this.file = file;
    }

    /** Stand-in helper: the file's text. */
    public String text() {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
