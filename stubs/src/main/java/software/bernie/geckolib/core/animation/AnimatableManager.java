// Stand-in for GeckoLib 4's AnimatableManager (not served by any registry).
package software.bernie.geckolib.core.animation;

public class AnimatableManager {

    public static class ControllerRegistrar {
    }
}
