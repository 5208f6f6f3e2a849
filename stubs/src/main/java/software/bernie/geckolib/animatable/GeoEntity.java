// Stand-in for GeckoLib 4's GeoEntity (not served by any registry): an entity GeckoLib animates.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
