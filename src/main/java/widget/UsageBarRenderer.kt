package widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.graphics.createBitmap

object UsageBarRenderer {

  /**
   * The bitmap is 100 px wide, so the values act as percentages. Anything above 100 is clipped at
   * the edge.
   */
  fun renderBitmap(remaining: Int, used: Int, normalBarColor: Int): Bitmap {
    val size = 100
    val bitmap = createBitmap(size, size)
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = Color.LTGRAY
    }

    // Draw background
    canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), paint)

    // Determine color based on usage
    val barColor = getBarColor(remaining, normalBarColor)

    // The longer part is drawn first so the shorter one stays visible on top of it
    val usedColor = (if (remaining <= used) 0xFFFFFFFF.toInt() else 0x88FFFFFF.toInt()) and 0x777777.inv()
    val parts = if (remaining <= used) {
      arrayOf(usedColor to used, barColor to remaining)
    } else {
      arrayOf(barColor to remaining, usedColor to used)
    }

    // Draw the parts of the bar
    for ((color, width) in parts) {
      paint.color = color
      canvas.drawRect(0f, 0f, width.toFloat(), size.toFloat(), paint)
    }

    return bitmap
  }

  private fun getBarColor(remaining: Int, normalBarColor: Int): Int {
    return when {
      // 100 or more shows red, 90 to 99 shows yellow, and anything lower uses the caller's colour.
      remaining >= 100 -> Color.RED
      remaining >= 90 -> Color.YELLOW
      else -> normalBarColor
    }
  }
}
