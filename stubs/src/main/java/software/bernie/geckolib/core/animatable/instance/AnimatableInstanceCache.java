// Stand-in for GeckoLib 4's AnimatableInstanceCache (not served by any registry): per-animatable
// animation state; the stand-in renders no animation, so it only remembers its owner.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableInstanceCache {

    private final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }
}
