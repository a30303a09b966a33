/*
 * Chooses which Asm cached-field variant handles a field, based on its class. Primitive classes
 * are compared one by one against kind values taken from helper classes, and each match yields its
 * typed field. Any primitive that matches none of them falls through to the general object field.
 * A String field gets the string variant only when a check on the context's serializer fails;
 * every other class gets the object variant built with the context. The remaining static methods
 * each gate a single read, call or constant behind the sign of a guard method's result and
 * otherwise return a default. readChar passes reflective failures on unchanged through rethrow$.
 */
package com.esotericsoftware.kryo.serializers;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.Property;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ArcMotion;
import androidx.viewpager.widget.PagerTabStrip;

import com.esotericsoftware.kryo.util.DefaultClassResolver;
import com.esotericsoftware.kryo.util.MapReferenceResolver;
import com.esotericsoftware.reflectasm.ConstructorAccess;
import com.github.appintro.internal.TypefaceContainer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.BottomNavigationView$a;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.ProgressIndicator;
import com.google.android.material.slider.BaseSlider;

import eu.galsano.preference.MenuActionsPreference;
import eu.galsano.ubktouch.model.about.Application;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import unnamed.StringDecoder;
import unnamed.MethodGuard;
import unnamed.InstanceGuard;
import unnamed.Defaults;
import unnamed.Fallback;
import unnamed.ReferenceHolder;
import unnamed.ReferenceEntry;
import unnamed.ActionGuard;
import unnamed.NameGuard;
import unnamed.NameHolder;
import unnamed.TagGuard;
import unnamed.PaintGuard;
import unnamed.ScaleGuard;
import unnamed.FloatSetter;
import unnamed.HeaderGuard;
import unnamed.HeaderIds;
import unnamed.ClassNameGuard;
import unnamed.LookupGuard;
import unnamed.EntryTable;
import unnamed.MapHolder;
import unnamed.IntentGuard;
import unnamed.CanvasGuard;
import unnamed.IntArrayGuard;
import unnamed.IntArrayHolder;
import unnamed.CharFieldGuard;
import unnamed.MessageGuard;
import unnamed.SliderGuard;
import unnamed.FractionApplier;
import unnamed.ConstructorGuard;
import unnamed.ConstructorTarget;
import unnamed.TabGuard;
import unnamed.FloatGuard;
import unnamed.FloatHolder;
import unnamed.LongBox;
import unnamed.PathGuard;
import unnamed.LayoutGuard;
import unnamed.StrictGuard;
import unnamed.PropertyHolder;
import unnamed.ViewPagerAdapterHolder;
import unnamed.Describable;
import unnamed.ShapeGuard;
import unnamed.ShapeHolder;
import unnamed.ArcGuard;
import unnamed.ElementGuard;
import unnamed.LayoutElement;
import unnamed.CharCountGuard;
import unnamed.EnumGuard;
import unnamed.DrawHelper;
import unnamed.BoundsGuard;
import unnamed.ViewCheck;
import unnamed.ThemeGuard;
import unnamed.StyleHolder;
import unnamed.SceneGuard;
import unnamed.TransitionIds;
import unnamed.NavGuard;
import unnamed.FabSizeGuard;
import unnamed.FabAttrs;
import unnamed.TestingGuard;
import unnamed.NavigationGuard;
import unnamed.LongGuard;
import unnamed.LongRecord;
import unnamed.MethodNameGuard;
import unnamed.ArrayCopyGuard;
import unnamed.FormatGuard;
import unnamed.Formatter;
import unnamed.TypeCheck;
import unnamed.TypeKinds;
import unnamed.ByteType;
import unnamed.CharType;
import unnamed.ShortType;
import unnamed.IntType;
import unnamed.DoubleType;
import unnamed.SerializerHolder;
import unnamed.Holder;
import unnamed.FieldGuard;
import unnamed.ClassHolder;

/**
 * Cached field factory that picks an Asm cached field by field type.
 */
public class AsmCachedFieldFactory implements FieldSerializer.CachedFieldFactory {

    /**
     * The comparisons are by reference, which works for Class objects. For example, a field of
     * type int matches no kind before intKind() and gets an AsmIntField; a String or other
     * reference class skips the whole primitive block.
     */
    @Override
    public FieldSerializer.CachedField createCachedField(Class fieldClass, Field field, FieldSerializer context) {
        if (TypeCheck.isPrimitive(fieldClass)) {
            if (fieldClass == TypeKinds.booleanKind()) {
                return new AsmCacheFields.AsmBooleanField();
            } else if (fieldClass == ByteType.byteKind()) {
                return new AsmCacheFields.AsmByteField();
            } else if (fieldClass == CharType.charKind()) {
                return new AsmCacheFields.AsmCharField();
            } else if (fieldClass == ShortType.shortKind()) {
                return new AsmCacheFields.AsmShortField();
            } else if (fieldClass == IntType.intKind()) {
                return new AsmCacheFields.AsmIntField();
            } else if (fieldClass == TypeKinds.longKind()) {
                return new AsmCacheFields.AsmLongField();
            } else if (fieldClass == CardinalCurve.floatKind()) {
                return new AsmCacheFields.AsmFloatField();
            } else if (fieldClass == DoubleType.doubleKind()) return new AsmCacheFields.AsmDoubleField();
            // A primitive class equal to none of the eight kinds compared above is still given a
            // field object, the general one that carries the serializer context.
            return new AsmCacheFields.AsmObjectField(context);
        }
        // Strings take the specialised path only when SerializerHolder.isSupported is false for
        // the context's serializer, or when FieldGuard.containsCheck is false for that
        // serializer's class and String.class. If both are true, the String field goes on to
        // AsmObjectField below.
        if (fieldClass == String.class && (!SerializerHolder.isSupported(Holder.serializerOf(context)) || !FieldGuard.containsCheck(ClassHolder.classOf(Holder.serializerOf(context)), String.class)))
            return new AsmCacheFields.AsmStringField();
        // Reached by every non-primitive class other than String, and by String fields that failed
        // the condition above.
        return new AsmCacheFields.AsmObjectField(context);
    }

    /**
     * Public and non-final, so any code can reassign it.
     */
    public static int sentinel = 76;

    public static Method cachedMethod() {
        return MethodGuard.methodCheck() <= 0 ? AppCompatDelegateImpl.j.e_2 : null;
    }

    public static Fallback defaultInstance() {
        return InstanceGuard.instanceCheck() < 0 ? Defaults.instance : null;
    }

    public static List triggersOf(Object service) {
        return ReferenceHolder.holderCheck() < 0 ? ((AccessibleService1Triggers) service).triggers : null;
    }

    public static String broadcastAction() {
        return ActionGuard.actionCheck() > 0 ? "org.example.ubktouch.setting.ACTION_SERVICE_LAUNCHED" : null;
    }

    public static String nameOf(Object holder) {
        return NameGuard.nameCheck() > 0 ? ((NameHolder) holder).name : null;
    }

    public static String tagPrefix() {
        return TagGuard.tagCheck() > 0 ? "T:" : null;
    }

    public static void setAntiAlias(Object paint, boolean antiAlias) {
        if (PaintGuard.paintCheck() < 0) {
            ((Paint) paint).setAntiAlias(antiAlias);
        }
    }

    public static void applyFloat(Object target, float value) {
        if (ScaleGuard.scaleCheck() < 0) {
            ((FloatSetter) target).set(value);
        }
    }

    /**
     * There is no guard; the result is the hex constant XORed with StringDecoder.decode's result
     * for the given string.
     */
    public static int lookupId() {
        return 0x1a995c ^ StringDecoder.decode("\u06db\u06eb\u06e6");
    }

    public static int divHeaderId() {
        return HeaderGuard.headerCheck() > 0 ? HeaderIds.icd_div_header : 0;
    }

    public static String constructorAccessClassName() {
        return ClassNameGuard.classNameCheck() < 0 ? "com/esotericsoftware/reflectasm/ConstructorAccess" : null;
    }

    public static EntryTable.Entry entryAt(Object table, int index) {
        return LookupGuard.lookupCheck() >= 0 ? ((EntryTable) table).get(index) : null;
    }

    public static HashMap mapOf(Object holder) {
        // The gate is DefaultClassResolver._ۘۚۗ(), with the map read when it is zero or negative.
        return DefaultClassResolver._ۘۚۗ() <= 0 ? ((MapHolder) holder).map : null;
    }

    public static Intent putParcelableExtra(Object intent, Object name, Object value) {
        return IntentGuard.intentCheck() > 0 ? ((Intent) intent).putExtra((String) name, (Parcelable) value) : null;
    }

    public static void drawOnCanvas(Object helper, Object canvas, float x, float y) {
        if (CanvasGuard.drawCheck() <= 0) {
            ((MotionLayout.c) helper).e((Canvas) canvas, x, y);
        }
    }

    public static int[] sharedIntArray() {
        return IntArrayGuard.arrayCheck() >= 0 ? IntArrayHolder.values : null;
    }

    public static char readChar(Object field, Object target) {
        try {
            // Only a negative check performs the reflective read; otherwise '\0' is returned
            // without touching the field. Any failure, such as IllegalAccessException or a target
            // of the wrong type, is caught below.
            return CharFieldGuard.charCheck() < 0 ? ((Field) field).getChar(target) : '\0';
        } catch (Throwable error) {
            // rethrow$ always throws itself, so this throw is never reached; it exists because the
            // language requires the method to end in a return or throw on every path.
            throw rethrow$(error);
        }
    }

    public static String adapterMessage() {
        return MessageGuard.messageCheck() >= 0 ? "Adapter must implement PreferencePositionCallback" : null;
    }

    public static int sliderConstant() {
        return SliderGuard.sliderCheck() > 0 ? BaseSlider.o_2 : 0;
    }

    public static void applyFraction(Object target, float fraction, Object listener, boolean flag) {
        // Gated by UnsafeCachedFieldFactory._۬ۢۖ۫() and runs when that result is zero or negative.
        if (UnsafeCachedFieldFactory._۬ۢۖ۫() <= 0) {
            ((FractionApplier) target).apply(fraction, (FractionApplier.Listener) listener, flag);
        }
    }

    public static void insertConstructor(Object writer, Object superclassName) {
        if (ConstructorGuard.constructorCheck() < 0) {
            // Both arguments are cast before the call, so a writer that is not a ConstructorTarget
            // or a name that is not a String throws ClassCastException even when the check passes.
            ConstructorAccess.insertConstructor((ConstructorTarget) writer, (String) superclassName);
        }
    }

    public static int tabStripValue(Object strip) {
        return TabGuard.tabCheck() >= 0 ? ((PagerTabStrip) strip).g : 0;
    }

    public static float floatValueOf(Object holder) {
        return FloatGuard.floatCheck() >= 0 ? ((FloatHolder) holder).value : 0.0F;
    }

    public static long longOf(Object box) {
        // Shares PaintGuard.paintCheck with setAntiAlias but with a different boundary: at exactly
        // zero this method reads the value, while setAntiAlias, which needs a negative result,
        // does nothing.
        return PaintGuard.paintCheck() <= 0 ? ((LongBox) box).value : 0L;
    }

    public static File providerFile() {
        return PathGuard.pathCheck() < 0 ? FileProvider.a_3 : null;
    }

    public static void applyLayoutFlag(Object layoutManager, boolean flag) {
        if (LayoutGuard.layoutCheck() <= 0) {
            ((LinearLayoutManager) layoutManager).P1(flag);
        }
    }

    public static void cancelPendingInput(Object view) {
        if (StrictGuard.policyCheck() < 0) {
            ((View) view).cancelPendingInputEvents();
        }
    }

    /**
     * Shares IntentGuard.intentCheck with putParcelableExtra: at zero this returns the property,
     * while putParcelableExtra, which needs a positive result, returns null.
     */
    public static Property sharedProperty() {
        return IntentGuard.intentCheck() >= 0 ? PropertyHolder.property : null;
    }

    public static String describe(Object item) {
        return ViewPagerAdapterHolder.describeCheck() > 0 ? ((Describable) item).describe() : null;
    }

    public static float shapeValueOf(Object holder) {
        return ShapeGuard.shapeCheck() >= 0 ? ((ShapeHolder) holder).value : 0.0F;
    }

    public static float arcValueOf(Object arc) {
        return ArcGuard.arcCheck() < 0 ? ((ArcMotion) arc).a : 0.0F;
    }

    public static String nextAnimLabel() {
        return TypefaceContainer._۬۟ۥ() >= 0 ? "mNextAnim=" : null;
    }

    public static int elementValueOf(Object element) {
        return ElementGuard.elementCheck() >= 0 ? ((LayoutElement) element).value : 0;
    }

    public static int charCount(int codePoint) {
        // A non-negative check gives 0, which Character.charCount itself never returns; when the
        // check is negative, code point 0x1F600 gives 2 and 'A' gives 1.
        return CharCountGuard.countCheck() < 0 ? Character.charCount(codePoint) : 0;
    }

    public static String enumMapMessage() {
        return EnumGuard.enumCheck() <= 0 ? "The EnumMap class seems to have changed, could not access expected field." : null;
    }

    public static ReferenceEntry referenceOf(Object holder) {
        return MapReferenceResolver._۟ۚۜ() > 0 ? ((ReferenceHolder) holder).reference : null;
    }

    public static void invalidateIndicator(Object indicator) {
        // Uses the same guard as floatValueOf but needs a strictly positive result, so at zero the
        // value is readable while the invalidate is skipped.
        if (FloatGuard.floatCheck() > 0) {
            ((ProgressIndicator) indicator).invalidate();
        }
    }

    public static void applyValues(Object helper, Object values, int first, int second, int third, int fourth, float ratio, int fifth) {
        // The guard is AsmCacheFields._۟ۚ۫() and must be strictly positive; values must be an
        // int[], or the cast throws.
        if (AsmCacheFields._۟ۚ۫() > 0) {
            ((DrawHelper) helper).applyValues((int[]) values, first, second, third, fourth, ratio, fifth);
        }
    }

    public static void setBounds(Object drawable, int left, int top, int right, int bottom) {
        if (BoundsGuard.boundsCheck() >= 0) {
            ((Drawable) drawable).setBounds(left, top, right, bottom);
        }
    }

    public static boolean isViewFromObject(Object adapter, Object view, Object object) {
        // A zero or negative check returns false regardless of the view and object passed in.
        return ViewCheck.viewCheck() > 0 ? ((ViewPagerAdapterHolder) adapter).isViewFromObject((View) view, object) : false;
    }

    public static StyleHolder styleOf(Object context, Object attributes, int index) {
        return ThemeGuard.themeCheck() >= 0 ? AppCompatDelegateImpl.j.z2((Context) context, (TypedArray) attributes, index) : null;
    }

    public static int currentSceneId() {
        return SceneGuard.sceneCheck() > 0 ? TransitionIds.transition_current_scene : 0;
    }

    public static BottomNavigationView navigationViewOf(Object listener) {
        return NavGuard.navCheck() < 0 ? ((BottomNavigationView$a) listener).this$0 : null;
    }

    public static int maxImageSizeAttr() {
        return FabSizeGuard.sizeCheck() <= 0 ? FabAttrs.FloatingActionButton_maxImageSize : 0;
    }

    public static String localTestingDir() {
        return TestingGuard.testingCheck() >= 0 ? "local_testing_dir" : null;
    }

    public static boolean menuActionsFlag(Object preference) {
        return Application.preferenceCheck() < 0 ? ((MenuActionsPreference) preference).actionsFlag : false;
    }

    public static NavigationView.b navigationFieldOf(Object view) {
        return NavigationGuard.navigationCheck() >= 0 ? ((NavigationView) view).a_4 : null;
    }

    public static long recordValueOf(Object record) {
        return LongGuard.longCheck() <= 0 ? ((LongRecord) record).value : 0L;
    }

    public static Class[] parameterTypesOf(Object method) {
        return ObjectCachedFieldFactory._۠ۦۦ() >= 0 ? ((Method) method).getParameterTypes() : null;
    }

    public static String hiddenApiExemptionsName() {
        return MethodNameGuard.methodNameCheck() < 0 ? "setHiddenApiExemptions" : null;
    }

    public static float[] copyFloats(Object source, int from, int to) {
        return ArrayCopyGuard.copyCheck() >= 0 ? AppCompatDelegateImpl.j.w0((float[]) source, from, to) : null;
    }

    public static String format(Object text, int value) {
        return FormatGuard.formatCheck() >= 0 ? Formatter.format((String) text, value) : null;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable, checked or
        // not, leaves unwrapped while the signature declares nothing the caller must handle.
        throw (T) thrown;
    }
}
