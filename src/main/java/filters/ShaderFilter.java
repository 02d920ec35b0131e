/*
 * Wraps a vertex and fragment shader pair as a GPUImage filter and builds the toon fragment shader
 * that the toon subclasses share. The shader blacks out a pixel where the gradient length of the
 * luminance reaches threshold, keeping alpha. Elsewhere it rounds each channel to a multiple of
 * 1/levels: with levels 4, a value of 0.3 becomes floor(1.7)/4 = 0.25, and levels 3 allows 0, 1/3,
 * 2/3 or 1.
 */
package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A GPUImage filter given by its vertex and fragment shaders.
 */
public class ShaderFilter extends GPUImageFilter {

    public ShaderFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * A toon fragment shader: where the Sobel edge strength of the luminance, sampled texel apart,
     * passes threshold the pixel turns black; elsewhere each colour channel keeps one of levels
     * steps.
     */
    static String toonShader(float texel, float threshold, float levels) {
        // Java prints floats with a decimal point (3.0f as "3.0"), which GLSL float constants
        // need; texel is a fraction of the texture, so 0.002 on a 1000-pixel width is 2 pixels.
        return "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "const highp float texel = " + texel + ";\n"
                + "const highp float threshold = " + threshold + ";\n"
                + "const highp float levels = " + levels + ";\n"
                + "highp float lum(highp float dx, highp float dy) {\n"
                + "    return dot(texture2D(inputImageTexture, textureCoordinate + vec2(dx, dy) * texel).rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "}\n"
                + "void main() {\n"
                + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float gx = lum(1.0, -1.0) + 2.0 * lum(1.0, 0.0) + lum(1.0, 1.0) - lum(-1.0, -1.0) - 2.0 * lum(-1.0, 0.0) - lum(-1.0, 1.0);\n"
                + "    highp float gy = lum(-1.0, 1.0) + 2.0 * lum(0.0, 1.0) + lum(1.0, 1.0) - lum(-1.0, -1.0) - 2.0 * lum(0.0, -1.0) - lum(1.0, -1.0);\n"
                + "    highp vec3 toned = floor(color.rgb * levels + 0.5) / levels;\n"
                + "    gl_FragColor = vec4(toned * (1.0 - step(threshold, length(vec2(gx, gy)))), color.a);\n"
                + "}";
    }
}
