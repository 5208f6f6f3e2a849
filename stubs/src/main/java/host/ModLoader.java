// Stand-in host (not part of the mod): loads the mod the way Forge would. It finds the mod by its
// META-INF/mods.toml, scans the mod's classes for @Mod and @Mod.EventBusSubscriber, registers the
// subscribers on their buses, constructs the mod, then fires the registry events and the attribute
// event on the mod bus.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {

    /** Packages of the stand-in and this host, which are not the mod's. */
    private static final List<String> NOT_THE_MOD = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.",
            "software.bernie.", "io.redspace.", "host.");

    private static String modId;
    private static List<Class<?>> modClasses;
    private static final Set<Dist> SIDES_LOADED = EnumSet.noneOf(Dist.class);

    private ModLoader() {
    }

    /** Loads the mod once per run, then the part of it for this side (once per side). */
    public static synchronized String boot(boolean client) {
        if (modId == null) {
            try {
                loadCommon();
            } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
                throw new IllegalStateException("The mod did not load", e);
            }
        }
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        if (SIDES_LOADED.add(side)) {
            subscribe(sides -> sides.size() == 1 && sides.contains(side));
            if (client) ClientEvents.registerClientParts();
        }
        return modId;
    }

    private static void loadCommon() throws IOException, URISyntaxException, ReflectiveOperationException {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        try (InputStream in = toml.openStream()) {
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
            modId = id.group(1);
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                name = name.substring(0, name.length() - ".class".length());
                String className = name;
                if (NOT_THE_MOD.stream().noneMatch(className::startsWith)) {
                    modClasses.add(Class.forName(className, false, ModLoader.class.getClassLoader()));
                }
            }
        }
        Class<?> modClass = modClasses.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        modClass.getDeclaredConstructor().newInstance();
        subscribe(sides -> sides.size() == 2);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.SOUND_EVENTS, ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.ENTITY_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent());
    }

    /** Registers the subscribers of the mod whose sides pass the test on their bus. */
    private static void subscribe(Predicate<Set<Dist>> forSides) {
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
            Set<Dist> sides = EnumSet.noneOf(Dist.class);
            sides.addAll(Arrays.asList(subscriber.value()));
            if (forSides.test(sides)) subscriber.bus().bus().register(type);
        }
    }
}
