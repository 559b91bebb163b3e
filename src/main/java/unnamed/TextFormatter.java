/*
 * Static helpers that turn numbers and text into display strings and styled spans for Android
 * TextViews. The decimal helpers round to two places half-up through BigDecimal and then pass the
 * result to trimTrailingZero, while the count helpers parse an int and scale it into a decoded
 * format string. The span helpers attach colour, size or strikethrough spans only when the text is
 * longer than one character. setWrappedText delegates to wrapTextToWidth, which runs stripMarkup
 * and then inserts line breaks by measuring characters with the view's Paint. No state is shared
 * between calls.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {

    /**
     * Passing 0 as the width makes wrapTextToWidth measure the view itself to find the width.
     */
    public static void setWrappedText(TextView textView, String text) {
        wrapTextToWidth(textView, text, 0);
    }

    public static CharSequence formatDecimal(double number) {
        double value = number;
        // NaN or an infinite input makes the BigDecimal constructor throw NumberFormatException,
        // and the constructor takes the exact binary value of the double.
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal bigDecimal2 = bigDecimal.setScale(2, 4);
        double value2 = bigDecimal2.doubleValue();
        return trimTrailingZero(value2);
    }

    public static String stripMarkup(String text) {
        // The four replaceAll passes run in order, each on the previous pass's output, so a later
        // pattern sees text already rewritten by earlier ones. The final pattern's matches are
        // then deleted and the result is trimmed.
        String afterFirst = text.replaceAll(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String afterSecond = afterFirst.replaceAll(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String afterThird = afterSecond.replaceAll(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String afterFourth = afterThird.replaceAll(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return pattern.matcher(afterFourth).replaceAll("").trim();
    }

    public static CharSequence formatNonNegative(double n) {
        // Negative values, zero and NaN all fail the comparison below and stay at 0.0, so the
        // BigDecimal constructor never receives NaN here.
        double positiveAmount = 0.0d;
        boolean above = n > positiveAmount;
        if (above) {
            positiveAmount = n;
        }
        BigDecimal bigDecimal = new BigDecimal(positiveAmount);
        BigDecimal bigDecimal2 = bigDecimal.setScale(2, 4);
        double value = bigDecimal2.doubleValue();
        return trimTrailingZero(value);
    }

    public static String trimTrailingZero(double number) {
        String text = String.valueOf(number);
        // When the decimal string ends with the decoded suffix, only the int cast is returned,
        // which truncates toward zero and clamps values outside the int range.
        if (text.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            int intValue = (int) number;
            return String.valueOf(intValue);
        }
        return text;
    }

    public static String abbreviateCount(String countText) {
        String input = countText;
        try {
            // A non-numeric or out-of-range string makes parseInt throw, and the catch returns an
            // empty string.
            int count = Integer.parseInt(input);
            boolean isMillion = count >= 1000000;
            if (isMillion) {
                return String.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), count / 1000000.0d);
            }
            // Counts from 10000 up to 999999 are divided by 10000, so 25000 is formatted from 2.5,
            // while counts below 10000 return the caller's text unchanged.
            boolean isThousand = count >= 10000;

            if (isThousand) {
                return String.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), count / 10000.0d);
            } else {
                return countText;
            }
        } catch (Exception ex) {
            Exception exception = ex;
            exception.printStackTrace();
            return "";
        }

    }

    public static SpannableStringBuilder spanTwoColors(CharSequence input, int splitAt, int headColor,
                                                        int tailColor) {
        CharSequence originalText = input;
        int splitIndex = splitAt;
        int firstColor = headColor;
        int secondColor = tailColor;
        SpannableStringBuilder spannableBuilder =
                SpannableStringBuilder.valueOf(originalText);

        // Text of one character or less gets no spans. splitAt must lie between 0 and the text
        // length for both setSpan calls to accept their ranges.
        boolean hasContent = originalText.length() > 1;

        if (hasContent) {
            int textFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            ForegroundColorSpan firstColorSpan =
                    new ForegroundColorSpan(firstColor);
            ForegroundColorSpan secondColorSpan =
                    new ForegroundColorSpan(secondColor);

            spannableBuilder.setSpan(firstColorSpan, 0, splitIndex, textFlags);
            spannableBuilder.setSpan(secondColorSpan, splitIndex, originalText.length(), textFlags);
        }

        return spannableBuilder;
    }

    public static String abbreviateTenThousand(String numberText) {
        String input = numberText;
        try {
            int parsed = Integer.parseInt(input);
            // Despite the variable name, the threshold is 10000, so 123456 is formatted from
            // 12.3456 and 9999 is returned as given.
            boolean isMillion = parsed >= 10000;

            if (isMillion) {
                return String.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), parsed / 10000.0d);
            } else {
                return input;
            }
        } catch (Exception ex) {
            Exception exception = ex;
            exception.printStackTrace();

        }
        return "";
    }

    public static void wrapTextToWidth(TextView textView, String text, int maxWidth) {
        String markupStripped = stripMarkup(text);
        Paint paint = textView.getPaint();

        // A width of 0 means measure the view with an UNSPECIFIED spec, which yields the unwrapped
        // width of the raw text, less the horizontal padding.
        if (maxWidth == 0) {
            textView.setText(text);

            int widthSpecMode = View.MeasureSpec.UNSPECIFIED;
            int widthSpecSize = 0;
            int specification = View.MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
            textView.measure(specification, specification);

            int measuredWidth = textView.getMeasuredWidth();
            int availableWidth = measuredWidth - textView.getPaddingLeft() - textView.getPaddingRight();

            maxWidth = availableWidth;
        }
        float maxWidthFloat = (float) maxWidth;
        int truncatedWidth = (int) maxWidthFloat;

        boolean hasWidth = truncatedWidth > 0;
        // With no usable width, the original text is shown as is, markup included. Only the
        // wrapped path displays the stripped text.
        if (!hasWidth) {
            textView.setText(text);
            return;
        }

        float width = 0f;
        String normalizedStr = markupStripped.replaceAll("\r", "");
        // split drops trailing empty strings, so a trailing newline yields no empty last line
        // here. It is restored by the check after the loop.
        String[] lines = normalizedStr.split("\n");

        StringBuilder wrappedText = new StringBuilder();

        for (String line : lines) {
            width = 0f;

            // A line that fits whole is copied unchanged, so per-character measuring only runs for
            // lines that are too wide.
            float spaceWidth = paint.measureText(line);
            if (spaceWidth <= maxWidth) {

                wrappedText.append(line);
            } else {

                for (int j = 0; j != line.length(); j++) {
                    char c = line.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(c));
                    width += charWidth;
                    // A character wider than the whole line still goes on its own line
                    boolean lessThanWidth = width <= maxWidth || width == charWidth;
                    if (lessThanWidth) {
                        wrappedText.append(c);
                    } else {
                        String lineBreak = "\n";
                        wrappedText.append(lineBreak);
                        width = 0f;
                        // Stepping j back makes the character that overflowed be measured again as
                        // the first character of the new line, with width reset to 0.
                        j--;
                    }
                }
            }

            String lineBreak = "\n";
            // Every source line, wrapped or not, ends with a newline here, which keeps the
            // original line breaks.
            wrappedText.append(lineBreak);
        }

        char finalNewLineChar = '\n';
        // The newline added after the last line is removed unless the stripped text itself ended
        // with one, so "ab" gives "ab" and "ab\n" gives "ab\n".
        if (!markupStripped.endsWith(String.valueOf(finalNewLineChar))) {
            wrappedText.deleteCharAt(wrappedText.length() - 1);
        }

        String finalString = wrappedText.toString();
        textView.setText(finalString);
    }

    public static SpannableStringBuilder concatWithSizes(CharSequence first, int firstPixelSize,
                                                          CharSequence second, int secondPixelSize) {
        CharSequence firstSegment = first;
        int firstSize = firstPixelSize;
        CharSequence secondSegment = second;
        int secondSize = secondPixelSize;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString firstSpannable = SpannableString.valueOf(firstSegment);
        builder.append(firstSpannable);
        SpannableString secondSpannable = SpannableString.valueOf(secondSegment);
        builder.append(secondSpannable);

        boolean hasContent = builder.length() > 1;

        if (hasContent) {
            int textFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

            AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(firstSize);
            AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(secondSize);

            // The first size covers only the first segment's characters, and the second runs from
            // there to the end of the combined text.
            builder.setSpan(firstSizeSpan, 0, firstSegment.length(), textFlags);
            builder.setSpan(secondSizeSpan, firstSegment.length(), builder.length(), textFlags);
        }

        return builder;
    }


    public static CharSequence appendStrikethrough(CharSequence existing, CharSequence addition) {
        CharSequence baseText = existing;
        CharSequence appendedText = addition;
        // Joining with "" turns both inputs into plain strings, so any spans already on them are
        // dropped, and a null argument becomes the text "null".
        CharSequence resultText = "" + baseText + appendedText;

        boolean needsStrikethrough = resultText.length() > 1;

        if (needsStrikethrough) {
            SpannableString spannable = new SpannableString(resultText);
            int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // Only the appended part is struck through. For "10" plus "8", the span covers index 2
            // to 3.
            spannable.setSpan(strikethroughSpan, baseText.length(), resultText.length(), spanFlags);

            resultText = spannable;
        }
        return resultText;
    }

    public static SpannableStringBuilder applyAbsoluteSize(CharSequence input, int pixelSize) {
        CharSequence sourceText = input;
        int size = pixelSize;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannable = SpannableString.valueOf(sourceText);

        builder.append(spannable);

        boolean needsSpan = builder.length() > 1;

        if (needsSpan) {
            int textFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);

            // The span covers the whole text, and text of a single character is returned without a
            // size span.
            builder.setSpan(sizeSpan, 0, sourceText.length(), textFlags);
        }
        return builder;
    }

    public static boolean matchesPattern(String text) {
        String input = text;
        // The pattern is compiled again on each call, and matches requires the whole string to
        // match, not just a part of it.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
}
