/*
 * Passes spacing 0.002, threshold 0.2 and 10 levels to toonShader.
 */
package filters;

/**
 * Toon look with thin outlines and ten colour steps.
 */
public class FirstToonFilter extends ShaderFilter {

    public FirstToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, toonShader(0.002f, 0.2f, 10.0f));
    }
}
