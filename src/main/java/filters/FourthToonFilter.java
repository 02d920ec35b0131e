/*
 * Passes spacing 0.004, threshold 0.25 and 4 levels to toonShader.
 */
package filters;

/**
 * Toon look with bold outlines and four colour steps.
 */
public class FourthToonFilter extends ShaderFilter {

    public FourthToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, toonShader(0.004f, 0.25f, 4.0f));
    }
}
