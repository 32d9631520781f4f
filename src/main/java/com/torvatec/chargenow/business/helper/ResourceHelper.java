/*
 * Looks up Android resources (bitmaps, colors, drawables, strings, plurals, fonts, numbers) and
 * converts dp to pixels, either with a supplied Context or with the application context from App.
 * Every lookup is a static method; the singleton INSTANCE only serves as the first argument of the
 * $default bridges, which pick the application context when a mask bit marks the context argument
 * as omitted. Missing drawables and color lists surface as Resources.NotFoundException.
 */
package com.torvatec.chargenow.business.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torvatec.chargenow.App;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Helper object that abstracts some common operations that need context access,
 * e.g. string or color resource loading.
 */

public final class ResourceHelper {

    /**
     * Passed as the helper argument of the bridges; the methods it reaches are static, so it
     * carries no state.
     */
    public static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {}

    // Default-argument bridges: when the context bit is set in mask, the application context is used.
    public static Bitmap loadBitmap$default(ResourceHelper helper, int id, Context context, int mask, Object unused)
    {
        // Mask bit 2 marks the second parameter, the context, as omitted: mask 2 uses the
        // application context and mask 0 the given one. The trailing Object argument is ignored.
        return helper.loadBitmap(id, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    public static int getColor$default(ResourceHelper helper, int id, Context context, int mask, Object unused)
    {
        return helper.getColor(id, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    public static Drawable getDrawable$default(ResourceHelper helper, int id, Context context, int mask, Object unused)
    {
        return helper.getDrawable(id, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    public static int dpToPixels$default(ResourceHelper helper, Number value, Context context, int mask, Object unused)
    {
        return helper.dpToPixels(value, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    public static String getQuantityString$default(ResourceHelper helper, int id, int count, Context context, int mask, Object unused)
    {
        // Here the context is the third parameter, so bit 4 selects it; bit 2 is not checked, so
        // count is always passed through.
        return helper.getQuantityString(id, count, (mask & 4) != 0 ? App.Companion.getAppContext() : context);
    }

    public static Bitmap drawableToBitmap$default(ResourceHelper helper, int id, int dp, Context context, int mask, Object unused)
    {
        return helper.drawableToBitmap(id, dp, (mask & 4) != 0 ? App.Companion.getAppContext() : context);
    }

    public static String getString$default(ResourceHelper helper, int id, Context context, int mask, Object unused)
    {
        return helper.getString(id, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    public static String getFormattedString$default(ResourceHelper helper, int id, Object[] formatArgs, Context context, int mask, Object unused)
    {
        // Bit 2 replaces formatArgs with an empty array and bit 4 replaces the context, e.g. mask
        // 6 formats with no arguments and the application context.
        return helper.getFormattedString(id, (mask & 2) != 0 ? new Object[0] : formatArgs, (mask & 4) != 0 ? App.Companion.getAppContext() : context);
    }

    public static String[] getStringArray$default(ResourceHelper helper, int id, Context context, int mask, Object unused)
    {
        return helper.getStringArray(id, (mask & 2) != 0 ? App.Companion.getAppContext() : context);
    }

    @NotNull
    public static Bitmap loadBitmap(int id, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        // decodeResource returns null for resources it cannot decode as an image, such as XML
        // drawables, which triggers the drawing fallback below.
        Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), id);
        Bitmap result;

        if (bitmap != null) {
            result = bitmap;
        } else {
            // The fallback rasterizes the drawable at its intrinsic size; a drawable reporting no
            // intrinsic size (-1) makes createBitmap throw IllegalArgumentException.
            Drawable drawable = ContextCompat.getDrawable(context, id);

            if (drawable == null) {
                throw new Resources.NotFoundException("Could not find drawable with" +
                        " ID '" + id + "'");
            }

            Intrinsics.checkNotNullExpressionValue(drawable, "ContextCompat.getDrawabl\u2026 drawable with ID '$id'\")");


            Canvas canvas = new Canvas();
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            // Bounds must be set before draw because a drawable paints into its bounds, which
            // start empty, so skipping this would leave the bitmap transparent.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            result = bitmap;
        }

        return result;
    }

    /**
     * This and the other lookups without a Context parameter (getFloat, getInt,
     * getDimensionPixelSize, getFont) always read the application context's resources.
     */
    public static boolean getBoolean( int id )
    {
        return App.Companion.getAppContext().getResources().getBoolean(id );
    }

    public static int getColor(int id, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextCompat.getColor(context, id);
    }

    @NotNull
    public static  ColorStateList getColorStateList( int resourceId, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null result becomes a NotFoundException, so callers never receive null.
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
        if (colorStateList != null) {
            return colorStateList;
        } else {
            throw new Resources.NotFoundException("Could not find color list with " +
                    "ID '" + resourceId + "'");
        }
    }

    @NotNull
    public static Drawable getDrawable(int id, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null Theme means theme attributes referenced inside the drawable are not resolved,
        // unlike ContextCompat.getDrawable used by loadBitmap and drawableToBitmap.
        Drawable drawable = context.getResources().getDrawable( id, (Resources.Theme)null);
        Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDrawable(id, null)");
        return drawable;
    }

    public static float getFloat(int id)
    {
        TypedValue value = new TypedValue();
        // resolveRefs set to true follows resource references to the final value; getFloat is only
        // meaningful when that value is a float.
        App.Companion.getAppContext().getResources().getValue( id, value, true);
        return value.getFloat();
    }

    public static int getInt( int id )
    {
        return App.Companion.getAppContext().getResources().getInteger( id );
    }

    public static int dpToPixels( @NotNull Number value, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // density is pixels per dp, e.g. 1.5 on a 240 dpi screen.
        float density = resources.getDisplayMetrics().density;
        double pixels;
        // Each branch adds 0.5 before the int cast, so non-negative results round half up: 15 dp
        // at density 1.5 gives 22.5 + 0.5 = 23. Integer kinds are widened through floatValue,
        // while Double keeps full precision.
        if (value instanceof Integer) {
            pixels = density * value.floatValue() + 0.5;
        } else if (value instanceof Float) {
            pixels = density * value.floatValue() + 0.5;
        } else if (value instanceof Long) {
            pixels = density * value.floatValue() + 0.5;
        } else if (value instanceof Short) {
            pixels = density * value.floatValue() + 0.5;
        } else if (value instanceof Byte) {
            pixels = density * value.floatValue() + 0.5;
        } else {
            // Any other Number type, such as BigDecimal or AtomicInteger, yields 0 pixels.
            pixels = value instanceof Double ? density * value.doubleValue() + 0.5 : 0.0;
        }

        return (int)pixels;
    }

    public static int getDimensionPixelSize( int id)
    {
        return App.Companion.getAppContext().getResources().getDimensionPixelSize( id );
    }

    @NotNull
    public static String getQuantityString(int id, int count, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // count is passed twice, once to choose the plural form and once as the single format
        // argument, so count 3 picks the form for 3 and also fills a %d placeholder with 3.
        String quantityString = context.getResources().getQuantityString(id, count, count);
        Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQua\u2026g(id, quantity, quantity)");
        return quantityString;
    }

    @NotNull
    public static Bitmap drawableToBitmap(int id, int dp, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike loadBitmap, this always rasterizes the drawable, into a square sized from dp
        // rather than from its intrinsic size.
        Drawable drawable = ContextCompat.getDrawable(context, id);

        if (drawable == null) {
            throw new Resources.NotFoundException("Could not find drawable with ID '" + id + "'");
        }

        Intrinsics.checkNotNullExpressionValue(drawable, "ContextCompat.getDrawabl\u2026 drawable with ID '$id'\")");

        Canvas canvas = new Canvas();
        // Mask 2 makes the size use the application context's density, not the context passed in;
        // 24 dp at density 2 gives 48.5, cast to a 48 by 48 bitmap.
        int pixels = dpToPixels$default(INSTANCE, dp, null, 2, null);
        Bitmap bitmap = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, pixels, pixels);
        drawable.draw(canvas);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }

    @NotNull
    public static String getString( int id, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getResources().getString( id );
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(id)");
        return string;
    }

    @NotNull
    public static String getFormattedString( int id, @NotNull Object[] formatArgs, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        Intrinsics.checkNotNullParameter(context, "context");
        // Arrays.copyOf hands getString a copy of formatArgs as its varargs; even with an empty
        // array the string is formatted, so a literal percent sign must be written as %%.
        String string = context.getResources().getString( id, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(id, *formatArgs)");
        return string;
    }

    @NotNull
    public static String[] getStringArray( int id, @NotNull Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] stringArray = context.getResources().getStringArray(id);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(id)");
        return stringArray;
    }

    @NotNull
    public static Typeface getFont(int id)
    {
        Typeface font;
        // Resources.getFont exists from API 26; older versions go through ResourcesCompat, whose
        // null result falls back to Typeface.DEFAULT, so this method does not return null.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            font = App.Companion.getAppContext().getResources().getFont( id );
            Intrinsics.checkNotNullExpressionValue(font, "App.context.resources.getFont(id)");
        } else {
            font = ResourcesCompat.getFont(App.Companion.getAppContext(),  id );
            font = font != null ? font : Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(font, "ResourcesCompat.getFont(\u2026, id) ?: Typeface.DEFAULT");
        }

        return font;
    }

    // The same lookups with the application context, for callers that pass none.
    public static Bitmap loadBitmap(int id) { return loadBitmap(id, App.getAppContext()); }
    public static int getColor(int id) { return getColor(id, App.getAppContext()); }
    @NotNull
    public static ColorStateList getColorStateList(int id) { return getColorStateList(id, App.getAppContext()); }
    @NotNull
    public static Drawable getDrawable(int id) { return getDrawable(id, App.getAppContext()); }
    public static int dpToPixels(@NotNull Number value) { return dpToPixels(value, App.getAppContext()); }
    @NotNull
    public static String getQuantityString(int id, int count) { return getQuantityString(id, count, App.getAppContext()); }
    @NotNull
    public static String getString(int id) { return getString(id, App.getAppContext()); }
    @NotNull
    public static String getFormattedString(int id, @NotNull Object... formatArgs) { return getFormattedString(id, formatArgs, App.getAppContext()); }
    @NotNull
    public static String[] getStringArray(int id) { return getStringArray(id, App.getAppContext()); }
}
