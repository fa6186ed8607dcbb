package app.render;

/** What a surface renders into. */
public interface RenderTarget {
}
