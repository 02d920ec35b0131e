package app.gpuimage.res;

/**
 * Each index constant must match its position in the GPUImageView array below.
 */
public abstract class GpuImageViewStyleable {
    public static final int GPUImageView_gpuimage_show_loading = 0;
    public static final int GPUImageView_gpuimage_surface_type = 1;
    // Attribute resource ids, indexed by the constants above.
    public static final int[] GPUImageView = {2130903627, 2130903628};
}
