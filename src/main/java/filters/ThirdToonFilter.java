/*
 * Passes spacing 0.002 and 8 levels; threshold 0.4 keeps only strong edges black.
 */
package filters;

/**
 * Toon look with outlines only on strong edges and eight colour steps.
 */
public class ThirdToonFilter extends ShaderFilter {

    public ThirdToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, toonShader(0.002f, 0.4f, 8.0f));
    }
}
