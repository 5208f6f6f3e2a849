// Stand-in host (not part of the mod): the "cast" mode. Casts one template with the given values,
// runs the world, and prints the event log, the particle counts and each entity's end state.
//   cast <templateId> [key=value ...]
// Host keys: look=yaw,pitch  forward=<input>  strafe=<input>  crouch=<tick>  walk=dx,dy,dz
//            mob=<type>@x,y,z (repeatable)  block=x,y,z (repeatable)  ticks=<n> (default 200).
// Every other key=value is a param value of the template.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

final class CastMode {

    private CastMode() {
    }

    static void run(String[] args) {
        if (args.length < 2) throw new IllegalArgumentException("usage: cast <templateId> [key=value ...]");
        CastRun run = new CastRun();
        Map<String, String> params = new HashMap<>();
        int ticks = 200;
        for (int i = 2; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            if (kv.length != 2) throw new IllegalArgumentException("not key=value: " + args[i]);
            switch (kv[0]) {
                case "look" -> run.look((float) numbers(kv[1])[0], (float) numbers(kv[1])[1]);
                case "forward" -> run.caster.f_20902_ = Float.parseFloat(kv[1]);
                case "strafe" -> run.caster.f_20900_ = Float.parseFloat(kv[1]);
                case "crouch" -> run.caster.crouchFrom = Long.parseLong(kv[1]);
                case "walk" -> run.walk = new Vec3(numbers(kv[1])[0], numbers(kv[1])[1], numbers(kv[1])[2]);
                case "mob" -> {
                    String[] typeAt = kv[1].split("@", 2);
                    double[] at = numbers(typeAt[1]);
                    run.mob(typeAt[0], at[0], at[1], at[2]);
                }
                case "block" -> run.block((int) numbers(kv[1])[0], (int) numbers(kv[1])[1], (int) numbers(kv[1])[2]);
                case "ticks" -> ticks = Integer.parseInt(kv[1]);
                default -> params.put(kv[0], kv[1]);
            }
        }
        System.out.println("cast " + args[1] + " " + params + " for " + ticks + " ticks");
        run.cast(args[1], params);
        run.run(ticks);
        printLog(run);
        System.out.println("particles:");
        run.level.particleCounts.forEach((particle, count) -> System.out.println("  " + particle + " x" + count));
        System.out.println("end state:");
        for (Entity entity : run.entities()) {
            String health = entity instanceof LivingEntity living
                    ? String.format(Locale.ROOT, " health %.2f/%.0f", living.m_21223_(), living.m_21233_()) : "";
            System.out.println("  " + entity + " at " + entity.m_20182_() + health + " vehicle " + entity.m_20202_()
                    + " alive " + entity.m_6084_());
        }
    }

    /**
     * Lines about the same event and subject (e.g. "teleport zombie#3", "sound <id>") on consecutive
     * ticks print once, with their count and the last of them.
     */
    private static void printLog(CastRun run) {
        System.out.println("events:");
        List<List<String>> groups = new ArrayList<>();
        Map<String, List<String>> open = new HashMap<>();
        for (String line : run.level.trace) {
            String[] words = line.split(" ");
            String subject = Arrays.stream(words).filter(w -> w.contains("#")).findFirst().orElse(words[2]);
            String key = words[1] + " " + subject;
            List<String> group = open.get(key);
            if (group == null || tick(line) - tick(group.get(group.size() - 1)) > 1) {
                group = new ArrayList<>();
                groups.add(group);
                open.put(key, group);
            }
            group.add(line);
        }
        for (List<String> group : groups) {
            System.out.println("  " + group.get(0));
            if (group.size() > 1) System.out.println("    ... x" + group.size() + " until " + group.get(group.size() - 1));
        }
    }

    private static long tick(String line) {
        return Long.parseLong(line.substring(1, line.indexOf(' ')));
    }

    private static double[] numbers(String text) {
        String[] parts = text.split(",");
        double[] numbers = new double[parts.length];
        for (int i = 0; i < parts.length; i++) numbers[i] = Double.parseDouble(parts[i]);
        return numbers;
    }
}
