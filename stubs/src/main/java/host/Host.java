// Stand-in host (not part of the mod): starts the mod the way Forge would and runs it in the
// stand-in world. Modes: "start" boots the mod and prints what it registered; "cast" casts a
// template (see CastMode); "client" runs its client part (see ClientMode).
package host;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class Host {

    private Host() {
    }

    public static void main(String[] args) {
        String mode = args.length == 0 ? "start" : args[0];
        switch (mode) {
            case "start" -> start();
            case "cast" -> CastMode.run(args);
            case "client" -> ClientMode.run();
            default -> {
                System.err.println("usage: host.Host start | cast <templateId> [key=value ...] | client");
                System.exit(2);
            }
        }
    }

    private static void start() {
        String modId = ModLoader.boot(false);
        System.out.println("loaded mod " + modId);
        printKeys("entity types", ForgeRegistries.ENTITY_TYPES, modId);
        printKeys("particle types", ForgeRegistries.PARTICLE_TYPES, modId);
    }

    private static void printKeys(String what, IForgeRegistry<?> registry, String modId) {
        List<String> ids = registry.getKeys().stream().filter(key -> key.m_135827_().equals(modId))
                .map(ResourceLocation::toString).toList();
        System.out.println(ids.size() + " " + what + ":");
        ids.forEach(id -> System.out.println("  " + id));
    }
}
