/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole surface; the wallpaper engine maps touches that way. */
public class FillResolutionPolicy {
}
