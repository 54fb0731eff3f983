/*
 * Builds a default preview configuration once, at class load. A ConfigBuilder's mutable options
 * receive a priority of 2, an aspect ratio of 0, a resolution selector made from the default
 * aspect-ratio and resolution strategies, and the standard dynamic range; the options are then
 * frozen into an OptionsBundle and wrapped in a PreviewConfig.
 */
package app.util;

import config.ConfigBuilder;

import core.ConfigOption;
import core.ImageOutputOptions;
import core.InputOptions;
import core.MutableOptions;
import core.OptionsBundle;
import core.PreviewConfig;
import core.UseCaseOptions;

import resolution.AspectRatioStrategy;
import resolution.ResolutionSelector;
import resolution.ResolutionStrategy;

public final class CameraDefaults {
    public static final PreviewConfig DEFAULT_CONFIG;

    static {
        ResolutionStrategy strategy = ResolutionStrategy.DEFAULT;
        ResolutionSelector selector = new ResolutionSelector(AspectRatioStrategy.DEFAULT, strategy);
        ConfigBuilder builder = new ConfigBuilder(4);
        ConfigOption priority = UseCaseOptions.PRIORITY;
        Integer num2 = 2;
        MutableOptions options = builder.options;
        options.insert(priority, num2);
        options.insert(ImageOutputOptions.ASPECT_RATIO, 0);
        options.insert(ImageOutputOptions.RESOLUTION_SELECTOR, selector);
        options.insert(InputOptions.DYNAMIC_RANGE, RangeSettings.STANDARD);
        // Assigned inside the static block, so DEFAULT_CONFIG is set before any other class can
        // read it.
        DEFAULT_CONFIG = new PreviewConfig(OptionsBundle.from(options));
    }
}
