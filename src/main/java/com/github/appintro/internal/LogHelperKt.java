/*
 * Forwards single field reads, method calls and constants through static methods, most of them
 * guarded by an integer level read from a gate class at call time. Methods that take targets
 * receive them as Object and cast them only inside the passing branch. A null or wrong-typed
 * argument therefore does no harm while the guard fails, but raises NullPointerException or
 * ClassCastException once it passes. Guards compare against zero in four directions (>, >=, <,
 * <=), so a level of zero passes some accessors and fails others. The certificate lookup routes
 * checked exceptions through a private generic helper instead of declaring them.
 */
package com.github.appintro.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.allyants.draggabletreeview.DraggableTreeView$g;
import com.esotericsoftware.kryo.Registration;
import com.esotericsoftware.kryo.io.KryoDataOutput;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.io.Util;
import com.esotericsoftware.kryo.serializers.FieldSerializerGenericsUtil;
import com.esotericsoftware.kryo.serializers.GenericsResolver;
import com.esotericsoftware.kryo.serializers.ObjectCachedFieldFactory;
import com.github.appintro.BuildConfig;
import com.github.appintro.model.SliderPage;
import com.github.appintro.model.SliderPagerBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.skydoves.balloon.Balloon;

import eu.galsano.ubktouch.ui.menu.MenuCursor;
import eu.galsano.ubktouch.ui.menu.MenuCursor$CursorCallback;
import eu.galsano.ubktouch.ui.trigger.TriggerFullScreen;
import eu.galsano.ubktouch.ui.trigger.TriggerFullScreen$FullScreenTriggerView$TriggerCallback;

import java.lang.ref.WeakReference;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import unnamed.KeyTable;
import unnamed.TriggerAttrGate;
import unnamed.NodeInfoGate;
import unnamed.IteratorGate;
import unnamed.Item;
import unnamed.PaintSpec;
import unnamed.ColorModeGate;
import unnamed.DesignDimens;
import unnamed.ItemMeasurer;
import unnamed.ConstraintStyleables;
import unnamed.CountGate;
import unnamed.CertificateGate;
import unnamed.MotionGate;
import unnamed.DocumentGate;
import unnamed.CharCounter;
import unnamed.ReferenceGate;
import unnamed.ContextGate;
import unnamed.BalloonGate;
import unnamed.Component;
import unnamed.PositionGate;
import unnamed.MapGate;
import unnamed.RecyclerGate;
import unnamed.ComponentSource$Factory;
import unnamed.ToStringGate;
import unnamed.Target;
import unnamed.MapWriter;
import unnamed.ValueChain;
import unnamed.DrawableGate;
import unnamed.ToolbarGate;
import unnamed.PagerGate;
import unnamed.ThrowableGate;
import unnamed.PresenterGate;
import unnamed.EntryFactory;
import unnamed.FabGate;
import unnamed.ButtonGate;
import unnamed.PickerGate;
import unnamed.JobGate;
import unnamed.MatrixGate;
import unnamed.InterpolatorGate;
import unnamed.EntryGate;
import unnamed.MotionHandler;
import unnamed.SharedGate;
import unnamed.HolderGate;
import unnamed.LayoutHelper;
import unnamed.MenuViewGate;
import unnamed.LayoutHelperProvider;
import unnamed.Interpolators;
import unnamed.ToolbarMenu;
import unnamed.CompleteGate;
import unnamed.DrawableFilter;
import unnamed.ViewStyleables;
import unnamed.StateTable;
import unnamed.OutputGate;
import unnamed.TargetGate;
import unnamed.ItemStore;
import unnamed.Adjustable;
import unnamed.ReadyGate;
import unnamed.ClassesGate;
import unnamed.DimenGate;
import unnamed.ThemeGate;
import unnamed.NodeInfoWrapper;
import unnamed.TriggerGate;
import unnamed.CompactSet;
import unnamed.ScaleGate;
import unnamed.TargetHolder;
import unnamed.MeasureGate;
import unnamed.MotionHelperGate;
import unnamed.Entry;
import unnamed.EmptyGate;
import unnamed.TextHeightGate;
import unnamed.ColorPrefStyleables;
import unnamed.WeakHolder;
import unnamed.SlotTable;
import unnamed.ProviderGate;
import unnamed.Condition;
import unnamed.SourceNode;
import unnamed.DateGate;
import unnamed.Track;
import unnamed.Signatures;
import unnamed.Curve;
import unnamed.SourceLink;
import unnamed.SpinnerGate;

/**
 * Static accessors that only run when their guard value passes its check;
 * otherwise they return a default value or do nothing.
 */
public final class LogHelperKt {
    /**
     * Matches the 23-character log tag limit that older Android releases enforce in
     * android.util.Log.
     */
    public static final int MAX_LOG_TAG_LENGTH = 23;
    public static final String LOG_PREFIX = "Log: ";
    /**
     * Must equal LOG_PREFIX.length(): "Log: " is five characters, so keep the two in step when
     * editing either.
     */
    public static final int LOG_PREFIX_LENGTH = 5;

    /**
     * Public and non-final, so it starts true but any class can reassign it; with neither volatile
     * nor synchronization, a write on one thread is not guaranteed to be seen on another.
     */
    public static boolean _ۢۤ۟۠ = true;

    /**
     * Reads the field only when the level is strictly positive; at level 0 the result is false,
     * the same value an unset flag gives, so callers cannot tell the two apart.
     */
    public static boolean _ۖۛۡ(Object recyclerView) {return RecyclerGate.level() > 0 ? ((RecyclerView) recyclerView).h_2 : false;}

    /**
     * Only a negative level reaches getOrientation(); at level 0 callers get 0, which equals
     * ViewPager2.ORIENTATION_HORIZONTAL and so looks like a real orientation.
     */
    public static int _ۖ۟ۥ(Object viewPager) {return PagerGate.level() < 0 ? ((ViewPager2) viewPager).getOrientation() : 0;}

    public static Drawable _ۖۦۡ(Object button, Object drawable) {return DrawableGate.level() < 0 ? ((DrawableFilter) button).filter((Drawable)drawable) : null;}

    /**
     * The <= 0 test lets level 0 pass here, unlike the strictly positive checks nearby; this$1 is
     * the callback's enclosing trigger view instance.
     */
    public static TriggerFullScreen.FullScreenTriggerView _ۖۨۡ(Object callback) {return TriggerGate.level() <= 0 ? ((TriggerFullScreen$FullScreenTriggerView$TriggerCallback)callback).this$1 : null;}

    public static Component _ۗۗۨ(Object factory, Object context) {return ContextGate.level() >= 0 ? ((ComponentSource$Factory)factory).create((Context)context) : null;}

    public static boolean _ۗۚۡ(Object matrix, Object other) {return MatrixGate.level() > 0 ? ((Matrix)matrix).preConcat((Matrix)other) : false;}

    public static ActionMenuView.LayoutParams _ۗۜۤ(Object actionMenuView) {return MenuViewGate.level() >= 0 ? ((ActionMenuView)actionMenuView).r() : null;}

    /**
     * A failing guard returns 0, which Android treats as no resource (Resources.ID_NULL) rather
     * than a real dimension id.
     */
    public static int _ۗۥۛ() {return DimenGate.level() > 0 ? DesignDimens.design_bottom_navigation_active_item_max_width : 0;}

    public static ColorPickerView.b _ۗۨۚۢ(Object colorPickerView) {return PickerGate.level() >= 0 ? ((ColorPickerView)colorPickerView).b_3 : null;}

    public static Target _ۘۛۧ(Object holder) {return TargetGate.level() < 0 ? ((TargetHolder)holder).target : null;}

    /**
     * Message fragments like this one come back as null on a failing guard, and Java string
     * concatenation then inserts the text "null" in place of the fragment.
     */
    public static String _ۘۧۙ() {return TextHeightGate.level() > 0 ? ", elegantTextHeight=" : null;}

    /**
     * Void accessors skip the call entirely when the guard fails, so the entry's side effect
     * simply does not happen and nothing signals it.
     */
    public static void _ۙۚ۟(Object onUnhandledKeyEventListenerCompat, Object view) {if (EntryGate.level() > 0) {((Entry)onUnhandledKeyEventListenerCompat).apply(view);}}

    public static String _ۙ۠ۙ() {return ToStringGate.level() < 0 ? " in toString)" : null;}

    /**
     * A failing guard yields 0, the same as Configuration.COLOR_MODE_UNDEFINED.
     */
    public static int _ۙ۠ۤ(Object configuration) {return ColorModeGate.level() < 0 ? ((Configuration)configuration).colorMode : 0;}

    public static LayoutHelper _ۙ۫ۛ(Object provider, Object recyclerViewAdapter) {return SharedGate.level() < 0 ? ((LayoutHelperProvider)provider).helperFor((RecyclerView.m)recyclerViewAdapter) : null;}

    /**
     * The guard comes from a static method on a Kryo serializer class rather than a gate class; it
     * must be strictly positive, and 0.0F on failure matches a point whose value really is zero.
     */
    public static float _ۚۗۢ(Object point) {return ObjectCachedFieldFactory._۠ۦۦ() > 0 ? ((Curve.Point)point).value : 0.0F;}

    public static int _ۚۡۜ(Object motionLayout) {return MotionGate.level() <= 0 ? ((MotionLayout)motionLayout).s : 0;}

    public static boolean _ۚۢۢ(Object condition) {return ReadyGate.level() > 0 ? ((Condition)condition).test() : false;}

    public static float _ۛۚۢ(Object builder, Object command) {return MeasureGate.level() >= 0 ? ((ItemMeasurer)builder).measure((Item)command) : 0.0F;}

    public static boolean _ۛۜۙ(Object balloon) {return BalloonGate.level() > 0 ? ((Balloon)balloon).b_5 : false;}

    /**
     * getDocumentId throws IllegalArgumentException for a Uri that is not a document Uri, and that
     * exception is not caught here.
     */
    public static String _ۛۡۛ(Object uri) {return DocumentGate.level() <= 0 ? DocumentsContract.getDocumentId((Uri)uri) : null;}

    public static WeakReference _ۜۖۢ(Object holder) {return ReferenceGate.level() >= 0 ? ((WeakHolder)holder).reference : null;}

    public static void _ۜۙۚ(Object target, float amount) {if (ScaleGate.level() <= 0) {((Adjustable)target).adjust(amount);}}

    public static int _۟ۙۡ(Object work) {return JobGate.level() > 0 ? ((JobIntentService.d)work).a_3 : 0;}

    /**
     * Sets every element of the int array to val; a null array throws NullPointerException and any
     * non-int[] throws ClassCastException, both only when the guard is negative.
     */
    public static void _۟ۛۥ(Object array, int val) {if (SharedGate.level() < 0) {Arrays.fill((int[])array,val);}}

    /**
     * Guarded by a static method on SliderPagerBuilder; a level of 0 still passes, so CharCounter
     * runs on the trimmed text.
     */
    public static int _۟۫ۚ(Object trimmedCharSequence) {return SliderPagerBuilder._۫ۙۖ() >= 0 ? CharCounter.count((CharSequence)trimmedCharSequence) : 0;}

    public static int _۠ۖۦ() {return TriggerAttrGate.level() > 0 ? ConstraintStyleables.KeyTrigger_triggerReceiver : 0;}

    public static ToolbarMenu _۠ۡۜۤ(Object presenter) {return ToolbarGate.level() < 0 ? ((Toolbar.d)presenter).a_3 : null;}

    public static Spinner _۠ۦ۠(Object listener) {return SpinnerGate.level() < 0 ? ((DraggableTreeView$g)listener).val$a : null;}

    public static String _۠ۨ۬() {return DateGate.level() >= 0 ? "Failed to parse date [" : null;}

    public static String _ۡۙۡ() {return PositionGate.level() < 0 ? " position=" : null;}

    public static void _ۡۛۖ(Object output, Object stream) {if (OutputGate.level() < 0) {((KryoDataOutput)output).setOutput((Output)stream);}}

    public static int _ۡۧۤ() {return Util._ۧۨۧ() >= 0 ? ColorPrefStyleables.ColorPreference_cpv_previewSize : 0;}

    /**
     * A level at or below zero lets the chain step by amount; otherwise null comes back, so
     * chained calls on the result need a null check first.
     */
    public static ValueChain _ۢ۠ۦ(Object chain, float amount) {return Registration._۫۟ۖ() <= 0 ? ((ValueChain)chain).step(amount) : null;}

    /**
     * Writes the double only on a positive level, otherwise nothing is written; code reading the
     * stream back must see the same guard result to stay aligned with what follows.
     */
    public static void _ۢۧۖ(Object output, double value) {if (SliderPage._۟ۜۢ() > 0) {((Output)output).writeDouble(value);}}

    public static int _ۢ۫۫(Object holder) {return HolderGate.level() <= 0 ? ((RecyclerView.z)holder).e() : 0;}

    /**
     * Has no guard: the result is the lookup value XOR a fixed mask, and because XOR is its own
     * inverse, XORing the result with the same mask gives back the lookup value.
     */
    public static int _ۤۧۜ() {return 0x1aca1f ^ KeyTable.lookup("\u06e8\u06eb\u06ec");}

    public static void ۥۖۗ(Object fab, Object mRect) {if (FabGate.level() >= 0) {((FloatingActionButton)fab).l((Rect)mRect);}}

    /**
     * Both bindings are cast to String before the factory call, so non-String bindings throw
     * ClassCastException when the guard passes; adapterPos and startConvertVal pass through
     * unchanged.
     */
    public static Entry ۥ۬ۜ(Object factory, int adapterPos, Object srcBinding, Object dstBinding, int startConvertVal) {return GenericsResolver._ۧۗۚ() >= 0 ? ((EntryFactory)factory).create(adapterPos,(String)srcBinding,(String)dstBinding,startConvertVal) : null;}

    public static MenuCursor ۦۗ۟ۡ(Object cursorCallback) {return FieldSerializerGenericsUtil._۠ۤۦ() <= 0 ? ((MenuCursor$CursorCallback)cursorCallback).this$0 : null;}

    public static boolean ۦ۟ۙۜ(Object cycleRelease, Object view, int value) {return MotionHelperGate.level() > 0 ? ((MotionHandler)cycleRelease).handle((MotionLayout)view,value) : false;}

    public static int ۦۢۡ() {return ThemeGate.level() >= 0 ? ViewStyleables.View_theme : 0;}

    /**
     * Hands back the table's own AtomicReferenceArray, not a copy, so slot updates made through
     * the result are seen by the table.
     */
    public static AtomicReferenceArray ۦۥ۫ۡ(Object table) {return SharedGate.level() < 0 ? ((SlotTable)table).slots : null;}

    public static float _ۧۘ۠(Object sample) {return BuildConfig._ۚۧۘۥ() < 0 ? ((Track.Sample)sample).value : 0.0F;}

    public static boolean _ۧۘۢ(Object state) {return MotionHelperGate.level() >= 0 ? ((StateTable.State)state).active : false;}

    /**
     * A failing guard returns false, which reads as "not empty" even when the store holds nothing.
     */
    public static boolean _ۧ۫۠(Object store) {return EmptyGate.level() >= 0 ? ((ItemStore)store).isEmpty() : false;}

    public static String _ۧۜۧ() {return CompleteGate.level() >= 0 ? "onComplete is null" : null;}

    public static boolean _ۧ۫ۢ(Object wrapped) {return PresenterGate.level() < 0 ? ((ActionMenuPresenter)wrapped).o() : false;}

    public static Class[] _ۧ۫ۤ() {
        // Returns the shared Signatures.types array itself; a caller writing into it changes it
        // for every other reader.
        return ClassesGate.level() <= 0 ? Signatures.types : null;
    }

    public static SourceNode _ۨۜۦ(Object link) {return ProviderGate.level() <= 0 ? ((SourceLink)link).source : null;}

    public static int _ۨ۟۬(Object spec) {return CountGate.level() > 0 ? ((PaintSpec)spec).value : 0;}

    /**
     * On a failing guard the iterator is not advanced and null comes back, so a loop relying on
     * this accessor makes no progress while the guard fails.
     */
    public static Object _ۨۨۗ(Object it) {return IteratorGate.level() < 0 ? ((CompactSet.ElementIterator)it).next() : null;}

    public static Drawable _۫ۘۖ(Object button) {return ButtonGate.level() >= 0 ? ((CompoundButton)button).getButtonDrawable() : null;}

    /**
     * Returns the shared instance held by Interpolators, not a new interpolator per call.
     */
    public static Interpolator _۫۬ۖ() {return InterpolatorGate.level() >= 0 ? Interpolators.defaultInterpolator : null;}

    public static AccessibilityNodeInfo _۬ۘۢۧ(Object wrapper) {return NodeInfoGate.level() >= 0 ? ((NodeInfoWrapper)wrapper).info : null;}

    public static String _۬ۜۤ() {return ThrowableGate.level() > 0 ? "Throwable was null!" : null;}

    public static CertificateFactory _۬ۢۛ(Object type) {
        try {
            // getInstance throws the checked CertificateException when no installed provider
            // supports the type, and NullPointerException for a null type; either reaches the
            // catch only when the guard is negative.
            return CertificateGate.level() < 0 ? CertificateFactory.getInstance((String)type) : null;
        } catch (Throwable thrown) {
            // The helper's type parameter is inferred as RuntimeException here, so checked
            // exceptions escape without a throws clause; the throw keyword only satisfies the
            // compiler, since rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    public static void _۬ۤۥۜ(Object writer, Object stringString, int value) {if (MapGate.level() < 0) {((MapWriter)writer).write((HashMap)stringString,value);}}

    /**
     * PaintSpec.level() is the guard here; a failing guard yields null rather than a fallback
     * style such as Paint.Style.FILL.
     */
    public static Paint.Style _۬۬ۧ() {return PaintSpec.level() > 0 ? Paint.Style.STROKE : null;}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable object is thrown with its
        // original type and stack trace.
        throw (T) thrown;
    }
}
