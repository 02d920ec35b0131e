// Stand-in for GPUImage's filter base class (jp.co.cyberagent.android.gpuimage): the real one runs
// its shaders in OpenGL ES, which Robolectric lacks. It only holds the shaders; the stand-in
// GPUImage passes images through unfiltered.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;

    /**
     * The library also has a no-argument constructor, absent here.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
