/*
 * Groups a RenderScript context, its input and output allocations and an output bitmap as public
 * fields.
 */
package app.render;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public class RenderBuffers {
    public Allocation inputAllocation, outputAllocation;
    public RenderScript renderScript;

    public Bitmap outputBitmap;
}
