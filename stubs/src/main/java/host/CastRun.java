// Stand-in host (not part of the mod): one cast of a template from the mod's registry in a fresh
// stand-in world, with a player caster whose look, movement input, crouch and walk the host sets.
// The values start from the template's defaults, as the spell maker fills them, then the host's.
package host;

import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.TemplateRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class CastRun {

    public final StandInServer server = new StandInServer();
    public final ServerLevel level = server.level;
    public final HostPlayer caster;
    /** Moved by this much each tick while not riding anything. */
    public Vec3 walk = Vec3.f_82478_;
    private final Set<Entity> seen = new LinkedHashSet<>();

    public CastRun() {
        ModLoader.boot(false);
        caster = new HostPlayer(level);
        level.m_7967_(caster);
    }

    public LivingEntity mob(String type, double x, double y, double z) {
        Entity mob = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(type)).m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return (LivingEntity) mob;
    }

    public void block(int x, int y, int z) {
        level.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
    }

    public void look(float yaw, float pitch) {
        caster.m_146922_(yaw);
        caster.m_146926_(pitch);
    }

    public void cast(String templateId, Map<String, String> params) {
        SpellMakerTemplate template = TemplateRegistry.get(templateId)
                .orElseThrow(() -> new IllegalArgumentException("No template " + templateId));
        Map<String, String> values = new HashMap<>();
        for (ParamDef def : template.params()) values.put(def.key(), def.defaultValue());
        values.putAll(params);
        template.cast(level, caster, new ParamValues(values));
        seen.addAll(level.entities());
    }

    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (!caster.m_20159_() && walk.m_82556_() > 0) {
                Vec3 to = caster.m_20182_().m_82549_(walk);
                caster.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            }
            server.tick();
            seen.addAll(level.entities());
        }
    }

    /** Every entity that was in the world at some point of the run, in order of appearance. */
    public List<Entity> entities() {
        return new ArrayList<>(seen);
    }
}
