/*
 * Passes spacing 0.0015, threshold 0.1 and 3 levels to toonShader.
 */
package filters;

/**
 * Toon look with many fine outlines and three colour steps.
 */
public class FifthToonFilter extends ShaderFilter {

    public FifthToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, toonShader(0.0015f, 0.1f, 3.0f));
    }
}
