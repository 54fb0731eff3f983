/*
 * Implements RenderContext by copying the pipeline state, transformer, renderer and attributes
 * from a builder when it is constructed. The surface is not copied: each getSurface call asks the
 * config for it. Every other getter returns its stored field.
 */
package app.render;

import app.render.attr.Attributes;
import app.render.config.RenderConfig;
import app.render.model.PipelineState;
import app.render.model.Renderer;
import app.render.model.RendererImpl;
import app.render.model.Transformer;
import app.render.surface.Surface;

public final class RenderContextImpl implements RenderContext {

    public final RenderConfig config;
    public final PipelineState pipelineState;
    public final Transformer transformer;
    public final RendererImpl renderer;
    public final Attributes attributes;

    /**
     * The builder's references are read once, so reassigning a builder field later does not change
     * this context. The objects themselves stay shared.
     */
    public RenderContextImpl(RenderConfig config, RenderContextBuilder builder) {
        this.config = config;
        this.pipelineState = builder.pipelineState;
        this.transformer = builder.transformer;
        this.renderer = builder.renderer;
        this.attributes = builder.attributes;
    }

    @Override
    public final Renderer getRenderer() {
        return this.renderer;
    }

    @Override
    public final Surface getSurface() {
        // Delegates on every call, so a surface the config returns later is seen without
        // rebuilding the context.
        return this.config.getSurface();
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final Transformer getTransformer() {
        return this.transformer;
    }

    @Override
    public final PipelineState getPipelineState() {
        return this.pipelineState;
    }
}
