/*
 * Passes spacing 0.003, threshold 0.2 and 6 levels to toonShader.
 */
package filters;

/**
 * Toon look with thicker outlines and six colour steps.
 */
public class SecondToonFilter extends ShaderFilter {

    public SecondToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, toonShader(0.003f, 0.2f, 6.0f));
    }
}
