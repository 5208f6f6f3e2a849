/*
 * Exercises the model picker screen on a client that loadClient boots once per class: how its
 * sections are built and ordered, how picking or closing returns to the parent, and how scrolling
 * stops at the list's ends. picks collects every value a picker hands back through picks::add, and
 * shown reads the labels of the current screen's buttons.
 */
package com.example.myspellsaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.client.gui.ModelPickerScreen;
import com.example.myspellsaddon.client.gui.ThemedPickerScreen;
import com.example.myspellsaddon.spellmaker.ModelCatalog;

import java.util.ArrayList;
import java.util.List;

import host.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModelPickerTest {

    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Screen parent = new Screen(Component.m_237113_("parent")) { };
    private final List<String> picks = new ArrayList<>();

    @BeforeAll
    static void loadClient() {
        ModLoader.boot(true);
    }

    private static List<String> labels(List<ThemedPickerScreen.Entry<String>> entries) {
        return entries.stream().map(ThemedPickerScreen.Entry::label).toList();
    }

    /**
     * An empty or one-element list counts as sorted; the order is natural String order.
     */
    private static boolean sorted(List<String> labels) {
        return labels.equals(labels.stream().sorted().toList());
    }

    private List<String> shown() {
        return minecraft.screen().widgets().stream().map(Button::label).toList();
    }

    @Test
    void noneComesFirstThenCatalogModelsByLabelThenOneSectionPerEntityNamespaceInOrder() {
        // Beta is registered before Alpha, so registration order alone cannot satisfy the
        // label-order check below.
        ModelCatalog.registerIfAbsent("msatest_b", "Beta", new ResourceLocation("msatest", "geo/b.geo.json"), null,
                null, "");
        ModelCatalog.registerIfAbsent("msatest_a", "Alpha", new ResourceLocation("msatest", "geo/a.geo.json"), null,
                null, "");
        // The anonymous subclass exists only to reach the protected buildSections.
        var picker = new ModelPickerScreen(parent, picks::add) {
            List<Section<String>> sections() {
                return buildSections();
            }
        };
        List<ThemedPickerScreen.Section<String>> sections = picker.sections();
        List<String> models = labels(sections.get(0).entries());
        assertEquals("Default & GeckoLib Models", sections.get(0).title());
        assertEquals(new ThemedPickerScreen.Entry<>("", "None (use item icon)", "none - render the plain item icon"),
                sections.get(0).entries().get(0));
        // The None entry is pinned first, so only the entries after it must be in label order.
        assertTrue(sorted(models.subList(1, models.size())), models.toString());
        assertTrue(models.containsAll(List.of("Alpha", "Beta", "Spectral Hammer")));
        // Every section after the first holds one entity namespace, and both the titles and each
        // section's entries must be sorted.
        List<String> titles = sections.stream().skip(1).map(ThemedPickerScreen.Section::title).toList();
        assertTrue(sorted(titles) && titles.stream().allMatch(title -> title.startsWith("Entity Models: ")));
        sections.stream().skip(1).forEach(section -> assertTrue(sorted(labels(section.entries()))));
        // titles skips the first section, so a title's section sits at its titles index plus one.
        assertTrue(sections.get(titles.indexOf("Entity Models: minecraft") + 1).entries().contains(
                new ThemedPickerScreen.Entry<>("entity:minecraft:zombie", "zombie", "minecraft:zombie (entity model)")));
        assertTrue(titles.contains("Entity Models: myspellsaddon"));
    }

    @Test
    void pickingHandsTheValueBackAndReturnsToTheParentAsClosingDoes() {
        minecraft.m_91152_(new ModelPickerScreen(parent, picks::add));
        // Pressing the Spectral Hammer button must pass back the catalog id hammer, not the label,
        // and leave parent as the current screen.
        minecraft.screen().widgets().stream().filter(button -> button.label().equals("Spectral Hammer")).findFirst()
                .orElseThrow().press();
        assertEquals(List.of("hammer"), picks);
        assertSame(parent, minecraft.screen());
        // Closing through m_7379_ also returns to parent but records no pick, so picks still holds
        // only hammer.
        minecraft.m_91152_(new ModelPickerScreen(parent, picks::add));
        minecraft.screen().m_7379_();
        assertSame(parent, minecraft.screen());
        assertEquals(List.of("hammer"), picks);
    }

    @Test
    void aListTallerThanTheScreenScrollsWithinItsEndsAndAShortOneDoesNot() {
        minecraft.m_91152_(new ModelPickerScreen(parent, picks::add));
        Screen picker = minecraft.screen();
        List<String> top = shown();
        assertEquals("None (use item icon)", top.get(0));
        // A positive last argument to m_6050_ moves toward the top and a negative one toward the
        // bottom; it returns false when nothing moves.
        assertFalse(picker.m_6050_(0, 0, 1), "already at the top");
        assertTrue(picker.m_6050_(0, 0, -1));
        assertSame(picker, minecraft.screen());
        assertTrue(shown().size() > 0 && !shown().equals(top), "scrolled");
        // A step far past the end is clamped, so the last shown button is the final entry of the
        // last section.
        assertTrue(picker.m_6050_(0, 0, -10_000));
        assertEquals("zigzag_grenade", shown().get(shown().size() - 1), "the last entry of the last section");
        assertFalse(picker.m_6050_(0, 0, -1), "already at the bottom");
        // Every shown button, taken as 20 high, must lie fully between 0 and f_96544_.
        picker.widgets().forEach(button -> assertTrue(button.y() >= 0 && button.y() + 20 <= picker.f_96544_));
        assertTrue(picker.m_6050_(0, 0, 10_000));
        assertEquals(top, shown());

        // Two entries fit on screen, so both show and a downward scroll reports no movement.
        minecraft.m_91152_(new ThemedPickerScreen<Integer>(parent, Component.m_237113_("short")) {
            @Override
            protected List<Section<Integer>> buildSections() {
                return List.of(new Section<>("Numbers", List.of(new Entry<>(1, "one", ""), new Entry<>(2, "two", ""))));
            }

            @Override
            protected void onPicked(Integer value) {
            }
        });
        assertEquals(List.of("one", "two"), shown());
        assertFalse(minecraft.screen().m_6050_(0, 0, -1));
    }
}
