package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Utility methods for drawing arc and edge shadows.
 */
public class ShadowDrawer {
  /**
   * Shared by every instance and rewritten at the start of each draw call, so values never carry
   * over between calls.
   */
  private static final int[] linearColors = new int[3];

  private static final float[] linearStops = new float[] { 0.0f, .5f, 1f };

  private static final int[] radialColors = new int[4];

  /**
   * Only stops 1 and 2 change per corner; stop 0 stays at the center and stop 3 at the outer edge.
   */
  private static final float[] radialStops = new float[] { 0.0f, 0.0f, .5f, 1f };

  private int startColor;
  private int midColor;

  private int endColor;

  private final Path arcPath = new Path();
  private final Paint arcPaint;

  private final Paint fillPaint;

  private final Paint radialPaint;

  private final Paint linearPaint;

  public ShadowDrawer() {
    // Opaque black is the default base color.
    this(0xff000000);
  }

  public ShadowDrawer(int baseArgbColor) {
    fillPaint = new Paint();

    arcPaint = new Paint();
    arcPaint.setColor(0);

    // fillPaint must already exist here because setBaseColor writes its color.
    setBaseColor(baseArgbColor);

    // Setup the shadow paint objects. Fill style is set to FILL always to directly control the
    // paint styling.
    radialPaint = new Paint(Paint.DITHER_FLAG);
    radialPaint.setStyle(Paint.Style.FILL);

    linearPaint = new Paint(radialPaint);
  }

  public void drawCorner(Canvas canvas , Matrix clipMatrix, RectF cornerBounds, int edgeShadow,
                         float startAngle, float sweepAngle) {

    // With a negative sweep the gradient runs the other way and the arc area is not clipped out.
    boolean negativeSweep = sweepAngle < 0f;
    if (negativeSweep) {
      radialColors[0] = 0;
      radialColors[1] = endColor;
      radialColors[2] = midColor;
      radialColors[3] = startColor;
    } else {
      // Build the arc path first, then grow the bounds by the shadow width.
      arcPath.rewind();
      arcPath.moveTo(cornerBounds.centerX(), cornerBounds.centerY());
      arcPath.arcTo(cornerBounds, startAngle, sweepAngle);
      arcPath.close();
      // This grows the caller's RectF by edgeShadow on every side. For example, 24 wide with
      // edgeShadow 8 becomes 40 wide.
      cornerBounds.inset(-edgeShadow, -edgeShadow);

      radialColors[0] = 0;
      radialColors[1] = startColor;
      radialColors[2] = midColor;
      radialColors[3] = endColor;
    }

    final float radius = cornerBounds.width() / 2f;
    // Avoids dividing by zero below. The inset has already been applied to the caller's rect even
    // when this returns early.
    if (radius <= 0f) return;

    // Example: radius 20 and edgeShadow 8 give a ratio of 0.6 and a middle stop of 0.8, so the
    // fade spans the outer 8 units.
    float radiusRatio = 1f - ((float)edgeShadow / radius);
    radialStops[1] = radiusRatio;
    radialStops[2] = radiusRatio + ((1f - radiusRatio) / 2f);
    RadialGradient shader =
        new RadialGradient(cornerBounds.centerX(), cornerBounds.centerY(), radius,
            radialColors, radialStops, Shader.TileMode.CLAMP);
    radialPaint.setShader(shader);

    canvas.save();
    canvas.concat(clipMatrix);
    // The gradient radius comes from the width only; this vertical scale stretches it to the
    // bounds' height ratio.
    canvas.scale(1f, cornerBounds.height() / cornerBounds.width());

    if (!negativeSweep) {
      // Keep the shadow out of the arc's own area.
      canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
      canvas.drawPath(arcPath, arcPaint);
    }

    canvas.drawArc(cornerBounds, startAngle, sweepAngle, true, radialPaint);
    canvas.restore();
  }

  public void drawEdge(Canvas canvas, Matrix clipMatrix, RectF bounds, int edgeShadow) {
    // Net effect: top moves up by edgeShadow and bottom is unchanged. For example, top 10, bottom
    // 30, shadow 5 gives top 5, bottom 30. The caller's RectF is modified.
    bounds.bottom += edgeShadow;
    bounds.offset(0, -edgeShadow);
    linearColors[0] = endColor;
    linearColors[1] = midColor;
    linearColors[2] = startColor;
    // Vertical gradient, running from the end color at the top to the start color at the bottom.
    linearPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
        linearColors, linearStops, Shader.TileMode.CLAMP));

    canvas.save();
    canvas.concat(clipMatrix);
    canvas.drawRect(bounds, linearPaint);
    canvas.restore();
  }

  /** Returns the paint that carries the shadow's start color. */
  public Paint getFillPaint() {
    return fillPaint;
  }

  /**
   * Sets the "base" color for all generated shadows. The start, middle and end colors get the
   * alpha values 68, 20 and 0.
   */
  public void setBaseColor(int baseArgbColor) {
    // Alphas are out of 255, so the start color is about 27% opaque and the end color fully
    // transparent.
    startColor = ColorUtils.setAlphaComponent(baseArgbColor, 68);
    midColor = ColorUtils.setAlphaComponent(baseArgbColor, 20);
    endColor = ColorUtils.setAlphaComponent(baseArgbColor, 0);
    fillPaint.setColor(startColor);
  }
}
