/*
 * Render context that is also a surface provider and a coroutine scope, exposing attributes, a
 * transformer and pipeline state.
 */
package app.render;

import app.coroutines.CoroutineScope;
import app.render.attr.Attributes;
import app.render.model.PipelineState;
import app.render.model.SurfaceProvider;
import app.render.model.Transformer;
import app.render.surface.Surface;

public interface RenderContext extends SurfaceProvider, CoroutineScope {
    @Override
    Surface getSurface();

    Attributes getAttributes();

    Transformer getTransformer();

    PipelineState getPipelineState();
}
