/*
 * Turns a string resource carrying android.text.Annotation spans into a Compose AnnotatedString
 * with colors, bold text and clickable links. annotatedStringResource loads the text and fills any
 * ^1-style placeholders through TextUtils.expandTemplate. It then hands the text to
 * buildAnnotatedText, which copies each span's range and lets appendSpan route annotations by key
 * to the color, bold or clickable helpers. A click reaches the caller's newest onClick through one
 * shared listener, with the annotation's value as the tag.
 */
package designsystem.components

import android.text.ParcelableSpan
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import app.theme2.ColorScheme as AppColors
import app.theme.AppTheme

@Composable
fun annotatedStringResource(
    @StringRes id: Int,
    vararg formatArgs: Any,
    onClick: (String) -> Unit = {},
): AnnotatedString {
  val resources = LocalContext.current.resources
  val theme = AppTheme.colors
  // rememberUpdatedState lets the listener remembered below call the newest onClick without being
  // rebuilt when the lambda changes.
  val currentOnClick by rememberUpdatedState(newValue = onClick)
  // Arguments become a List of strings so the remember key compares by content; the vararg array
  // is new on each call and would compare by identity.
  val stringArgs = formatArgs.map { it.toString() }
  val linkListener = remember(id) {
    LinkInteractionListener { event -> handleClickEvent(currentOnClick, event) }
  }
  // The text is rebuilt only when the resource id, the theme colors or the argument strings
  // change.
  return remember(id, theme, stringArgs) {
    var text: CharSequence = resources.getText(id)
    // With no arguments, expansion is skipped and the raw resource text is used with its spans as
    // they are.
    if (stringArgs.isNotEmpty()) {
      text = TextUtils.expandTemplate(text, *stringArgs.toTypedArray())
    }
    buildAnnotatedText(
        sequence = text,
        colors = theme,
        onClick = linkListener)
  }
}

private fun handleClickEvent(onClick: (String) -> Unit, event: LinkAnnotation) {
  // Only Clickable links forward their tag; any other LinkAnnotation type is ignored.
  if (event is LinkAnnotation.Clickable) {
    onClick(event.tag)
  }
}

private fun appendClickable(
    builder: AnnotatedString.Builder,
    value: String,
    colors: AppColors,
    start: Int,
    end: Int,
    listener: LinkInteractionListener
) {
  builder.addLink(
      LinkAnnotation.Clickable(
          tag = value,
          styles = TextLinkStyles(style = SpanStyle(color = colors.primary)),
          linkInteractionListener = listener),
      start,
      end)
}

private fun appendColor(
    builder: AnnotatedString.Builder,
    value: String,
    start: Int,
    end: Int,
    colors: AppColors
) {
  // For example, "primary" maps to the theme's primary color, while "primaryContentColor" and any
  // unknown value both fall back to text.primary.
  val color =
      when (value) {
        "primary" -> colors.primary
        "primaryContentColor" -> colors.text.primary
        else -> colors.text.primary
      }
  builder.addStyle(SpanStyle(color = color), start, end)
}

private fun appendBold(builder: AnnotatedString.Builder, value: String, start: Int, end: Int) {
  // Only the value "bold" adds a style; any other fontWeight value leaves the range unstyled.
  when (value) {
    "bold" -> builder.addStyle(style = SpanStyle(fontWeight = FontWeight.Bold), start, end)
  }
}

private fun buildAnnotatedText(
    sequence: CharSequence,
    colors: AppColors,
    onClick: LinkInteractionListener
): AnnotatedString {
  val builder = AnnotatedString.Builder()
  // The characters go in first, so span offsets from the source match the same indices in the
  // builder.
  builder.append(sequence)
  if (sequence is Spanned) {
    sequence.getSpans(0, builder.length, ParcelableSpan::class.java).forEach { span ->
      val spanStart = sequence.getSpanStart(span)
      val spanEnd = sequence.getSpanEnd(span)
      appendSpan(builder, span, spanStart, spanEnd, colors, onClick)
    }
  }
  return builder.toAnnotatedString()
}

private fun appendSpan(
    builder: AnnotatedString.Builder,
    span: ParcelableSpan,
    start: Int,
    end: Int,
    colors: AppColors,
    listener: LinkInteractionListener
) {
  // Spans that are not Annotation, such as StyleSpan, are dropped, and annotations with keys other
  // than color, fontWeight or clickable add nothing.
  if (span is android.text.Annotation) {
    val key = span.key
    val value = span.value
    when (key) {
      "color" -> appendColor(builder, value, start, end, colors)
      "fontWeight" -> appendBold(builder, value, start, end)
      "clickable" -> appendClickable(builder, value, colors, start, end, listener)
    }
  }
}
