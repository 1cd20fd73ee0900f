/*
 * Builds a ColorStateList from a selector XML resource, with an optional theme. inflate moves the
 * parser to the first start tag, and createFromXmlInner reads every direct item child into a state
 * spec and a color. Each color comes from a plain color or a nested color-list resource, with an
 * optional alpha multiplier. A tone in the range 0 to 100 sends the color through colorWithLstar,
 * which searches for a color with the base hue and the requested L* lightness. The parallel arrays
 * grow as needed and are trimmed to the item count at the end.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.alrarix.telmidtice.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

    /**
     * Holds one reusable TypedValue per thread, so resolving each item's resource does not
     * allocate.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList inflate(Resources r, XmlResourceParser parser, Resources.Theme t)
            throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        //noinspection StatementWithEmptyBody
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(r, parser, attrs, t);
    }

    public static ColorStateList createFromXmlInner(Resources r,
                                                    XmlResourceParser parser, AttributeSet attrs, Resources.Theme t)
            throws XmlPullParserException, IOException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription()
                            + ": invalid color state list tag " + name);
        }
        // Items must sit exactly one level below the selector; deeper elements are ignored.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;
        // The loop stops at the end of the document or at the first END_TAG shallower than the
        // items, which is the selector's own end tag.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG || depth > innerDepth
                    || !parser.getName().equals("item")) {
                continue;
            }
            final TypedArray a;
            final int[] ani = ColorStateListItemAttrs.attrs;

            // Without a theme, attributes resolve against the plain resources, so theme attribute
            // references are not applied.
            if (t == null) {
                a = r.obtainAttributes(attrs, ani);
            } else {
                a = t.obtainStyledAttributes(attrs, ani, 0, 0);
            }
            int baseColor;

            // Attempt to resolve a color value using the resource ID
            int resourceId = a.getResourceId(0, -1);
            if (resourceId != -1) {
                TypedValue tv = getTypedValue();
                r.getValue(resourceId, tv, true);
                // The resolved type is read before the recursive inflate below reuses this
                // thread's TypedValue, so the reuse does not corrupt this check.
                if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    // It's a raw color value
                    baseColor = a.getColor(0, 0xffff00ff);
                } else {
                    // Not a raw color: try to inflate it as a color state list
                    try {
                        // A referenced color state list contributes only its default color to this
                        // item.
                        baseColor = inflate(r, r.getXml(resourceId), t).getDefaultColor();
                    } catch (Exception e) {
                        baseColor = a.getColor(0, 0xffff00ff); // Fallback to the plain color in case of errors
                    }
                }
            } else {
                baseColor = a.getColor(0, 0xffff00ff);
            }

            final float baseAlpha;
            // Index 1 takes precedence over index 3 for the alpha multiplier; with neither
            // present, the color keeps its own alpha.
            if (a.hasValue(1)) {
                baseAlpha = a.getFloat(1, 1.0f);
            } else if (a.hasValue(3)) {
                baseAlpha = a.getFloat(3, 1.0f);
            } else {
                baseAlpha = 1.0f;
            }
            final float tone;
            // Index 2 is read only on API 31 and later; otherwise, or when it is absent, index 4
            // is used, and -1 marks that no tone was given.
            if (android.os.Build.VERSION.SDK_INT >= 31 && a.hasValue(2)) {
                tone = a.getFloat(2, -1.0f);
            } else {
                tone = a.getFloat(4, -1.0f);
            }
            // The TypedArray is released before the loop goes on to the raw attributes, which do
            // not need it.
            a.recycle();
            int numAttrs = attrs.getAttributeCount();
            final int[] stateSpec = new int[numAttrs];
            int i = 0;
            // Every remaining attribute is treated as a state: a true value stores its resource id
            // and a false value stores the negated id. For example, state_pressed="true" with
            // state_enabled="false" yields {pressed, -enabled}.
            for (int j = 0; j < numAttrs; j++) {
                final int stateResId = attrs.getAttributeNameResource(j);
                // Filter out non-state attributes
                if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha && stateResId != R.attr.lStar) {
                    stateSpec[i++] = attrs.getAttributeBooleanValue(j, false)
                            ? stateResId : -stateResId;
                }
            }
            // Trims the spec to the i state entries actually written, dropping the unused slots
            // left by the color, alpha and lStar attributes.
            final int[] stateSet = StateSet.trimStateSet(stateSpec, i);
            final boolean hasTone = tone >= 0 && tone <= 100;
            int color = baseColor;
            if (baseAlpha != 1.0f || hasTone) {
                // The new alpha is the base color's alpha scaled and rounded. For example, 255 ×
                // 0.5 + 0.5 = 128 after truncation, clamped to 0 to 255. A tone replaces the RGB
                // channels but not this alpha.
                final int alpha = RangeUtils.clamp((int) (Color.alpha(baseColor) * baseAlpha + 0.5f), 0, 255);
                if (hasTone) {
                    color = colorWithLstar(baseColor, tone);
                }
                // Keeps the low 24 RGB bits and puts the computed alpha in the top byte.
                color = color & 0xffffff | alpha << 24;
            }
            // Grow the arrays when they are full
            if (listSize + 1 > colorList.length) {
                // With the initial capacity of 20, the first growth happens when item 21 arrives
                // and doubles the size to 40; the "8" branch applies only to arrays smaller than
                // 5.
                int[] grown = new int[listSize <= 4 ? 8 : listSize << 1];
                System.arraycopy(colorList, 0, grown, 0, listSize);
                colorList = grown;
            }
            colorList[listSize] = color;
            if (listSize + 1 > stateSpecList.length) {
                int[][] grown = new int[listSize <= 4 ? 8 : listSize << 1][];
                System.arraycopy(stateSpecList, 0, grown, 0, listSize);
                stateSpecList = grown;
            }
            stateSpecList[listSize] = stateSet;
            listSize++;
        }
        // Copies the arrays into exact-size versions, so the ColorStateList holds no unused slots.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    // Searches a color with the hue of the base color and the requested L* tone, keeping as much chroma as possible
    private static int colorWithLstar(int baseColor, float lstar) {
        // The search runs as two nested bisections. The outer one halves the chroma range between
        // lowChroma and maxChroma until the range is under 0.4. The inner one halves J between 0
        // and 100 until the range is under 0.01, looking for a color whose L* is within 0.2 of the
        // target and whose distance from the pure-hue color is at most 1.
        ColorAppearance baseCam = ColorAppearance.fromColor(baseColor);
        float hue = baseCam.hue;
        float maxChroma = baseCam.chroma;
        ViewConditions conditions = ViewConditions.DEFAULT;
        // For near-grey bases, or for tones that round to 0 or 100, a grey of that L* is returned
        // directly, with no search.
        if (maxChroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            return ColorMath.colorFromLstar(lstar);
        }
        float clampedHue;
        if (hue < 0.0f) {
            clampedHue = 0.0f;
        } else {
            clampedHue = Math.min(360.0f, hue);
        }
        float lowChroma = 0.0f;
        float chroma = maxChroma;
        boolean firstPass = true;
        ColorAppearance best = null;
        while (Math.abs(lowChroma - maxChroma) >= 0.4f) {
            float lowestDelta = 1000.0f;
            float highJ = 100.0f;
            float lowJ = 0.0f;
            float lowestDeltaE = 1000.0f;
            ColorAppearance candidate = null;
            while (Math.abs(lowJ - highJ) > 0.01f) {
                // J moves toward the target: a candidate darker than the target raises lowJ, and a
                // lighter one lowers highJ.
                float midJ = (highJ - lowJ) / 2.0f + lowJ;
                int argb = ColorAppearance.fromJch(midJ, chroma, clampedHue).toArgb(ViewConditions.DEFAULT);
                float linearR = ColorMath.linearized(Color.red(argb));
                float linearG = ColorMath.linearized(Color.green(argb));
                float linearB = ColorMath.linearized(Color.blue(argb));
                float[] yRow = ColorMath.SRGB_TO_XYZ[1];
                // Relative luminance Y comes from the linearized channels weighted by the middle
                // row of SRGB_TO_XYZ, divided by 100.
                float y = (linearB * yRow[2] + (linearG * yRow[1] + linearR * yRow[0])) / 100.0f;
                float candidateLstar;
                // CIE lightness formula: linear below the small luminance threshold, cube root
                // above it.
                if (y <= 0.008856452f) {
                    candidateLstar = y * 903.2963f;
                } else {
                    candidateLstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                }
                float delta = Math.abs(lstar - candidateLstar);
                if (delta < 0.2f) {
                    ColorAppearance found = ColorAppearance.fromColor(argb);
                    ColorAppearance target = ColorAppearance.fromJch(found.j, found.chroma, clampedHue);
                    float dJ = found.jStar - target.jStar;
                    float dA = found.aStar - target.aStar;
                    float dB = found.bStar - target.bStar;
                    // Distance in the J*, a*, b* space between the found color and the same J and
                    // chroma at the exact hue, compressed with a power of 0.63 and scaled by 1.41.
                    float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                    if (deltaE <= 1.0f && deltaE <= lowestDeltaE) {
                        lowestDeltaE = deltaE;
                        lowestDelta = delta;
                        candidate = found;
                    }
                }
                // Ends the J search early only when an exact hit has been recorded, because
                // lowestDelta changes only when a candidate is accepted.
                if (lowestDelta == 0.0f && lowestDeltaE == 0.0f) {
                    break;
                }
                if (candidateLstar < lstar) {
                    lowJ = midJ;
                } else {
                    highJ = midJ;
                }
            }
            // The first pass tries the full base chroma and returns at once on success. Otherwise
            // the chroma is halved. For example, with max 40 the next pass tries 20; if 20
            // succeeds it tries 30, and if 30 fails it tries 25, and so on.
            if (firstPass) {
                if (candidate != null) {
                    return candidate.toArgb(conditions);
                }
                chroma = (maxChroma - lowChroma) / 2.0f + lowChroma;
                firstPass = false;
            } else {
                // A failed pass lowers the upper chroma bound. A successful pass keeps that color
                // as the best so far and raises the lower bound, so the search settles on the
                // highest chroma that still hits the tone.
                if (candidate == null) {
                    maxChroma = chroma;
                } else {
                    best = candidate;
                    lowChroma = chroma;
                }
                chroma = (maxChroma - lowChroma) / 2.0f + lowChroma;
            }
        }
        // If no pass ever found a match, the result falls back to a grey of the requested L*.
        if (best == null) {
            return ColorMath.colorFromLstar(lstar);
        }
        return best.toArgb(conditions);
    }

    /**
     * Creates the thread's TypedValue on first use and returns the same instance on later calls
     * from that thread.
     */
    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }
}
