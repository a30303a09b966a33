/*
 * Registration pairs a Java class with a Serializer and an int id, and can also hold an
 * InstanceCreator that is set later. The constructor rejects a null type or serializer before any
 * field is stored. The getters and toString read the instance through accessor helpers rather than
 * the fields directly, and setSerializer swaps the serializer and, when tracing is on, logs the
 * change. Most of the static methods follow one pattern: they read a gate level and, if it passes
 * a fixed sign test, cast their Object arguments and call or read through them; otherwise they
 * return null, 0 or false, or do nothing.
 */
package com.esotericsoftware.kryo;

import android.app.Notification;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.KryoPoolQueueImpl;
import com.esotericsoftware.kryo.serializers.FieldSerializerUnsafeUtilImpl;
import com.esotericsoftware.kryo.serializers.OptionalSerializers;
import com.esotericsoftware.kryo.util.ListReferenceResolver;
import com.esotericsoftware.kryo.util.ObjectMap;
import com.github.appintro.AppIntroBase;
import com.github.appintro.internal.AppIntroViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.ClockHandView;

import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.ui.menu.MenuCursor;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.Set;

import unnamed.AnimationModeGate;
import unnamed.AnimatorGate;
import unnamed.BorderColorGate;
import unnamed.BuilderInts;
import unnamed.BuilderText;
import unnamed.ChooserGate;
import unnamed.ClassNames;
import unnamed.ClockHandGate;
import unnamed.ClosingText;
import unnamed.CodeHasher;
import unnamed.ColorPickerStyleable;
import unnamed.ColorStateGate;
import unnamed.ColorStates;
import unnamed.ConstraintCircleGate;
import unnamed.DrawingOrderGate;
import unnamed.DumpGate;
import unnamed.Dumper;
import unnamed.EntryGate;
import unnamed.EntrySetGate;
import unnamed.FilePathGate;
import unnamed.FloatReceiver;
import unnamed.FloatValueGate;
import unnamed.Holder;
import unnamed.HolderGate;
import unnamed.HolderProvider;
import unnamed.IdAccess;
import unnamed.InstanceCreator;
import unnamed.InstantiatorAccess;
import unnamed.IntFieldGate;
import unnamed.IntHolder;
import unnamed.LayoutStyleable;
import unnamed.LogCategory;
import unnamed.MenuCursorGate;
import unnamed.NextEntryGate;
import unnamed.NotificationGate;
import unnamed.ObserverGate;
import unnamed.OffsetGate;
import unnamed.OptionalDoubleGate;
import unnamed.OptionsItemGate;
import unnamed.Outer;
import unnamed.Outer$Inner;
import unnamed.OuterGate;
import unnamed.PagingGate;
import unnamed.PoolGate;
import unnamed.PreferenceGate;
import unnamed.RecyclerGate;
import unnamed.RectGate;
import unnamed.RectHolder;
import unnamed.RegistrationText;
import unnamed.ReinstallGate;
import unnamed.SeparatorText;
import unnamed.SerializerAccess;
import unnamed.SerializerErrors;
import unnamed.SerializerUpdateText;
import unnamed.SharedGate;
import unnamed.SheetStateGate;
import unnamed.SlideGate;
import unnamed.StreamGate;
import unnamed.StreamSource;
import unnamed.StringSupport;
import unnamed.TextInputGate;
import unnamed.ThemeGate;
import unnamed.TopGate;
import unnamed.TraceLog;
import unnamed.TraceSwitch;
import unnamed.TreeAliveGate;
import unnamed.TypeAccess;
import unnamed.TypeErrors;
import unnamed.TypeFormatter;
import unnamed.UserVisibleGate;
import unnamed.ViewOffsetCallback;
import unnamed.ViewSupport;
import unnamed.ViewValueGate;
import unnamed.WaveTagGate;
import unnamed.WrappedItem;
import unnamed.Wrapper;
import unnamed.WrapperGate;

public class Registration {
    public static int _ۨۡۡ = -61;
    /**
     * Never null once constructed, because the constructor checks it before assigning; final, so a
     * registration keeps its class for life.
     */
    public final Class type;
    /**
     * Public and mutable; setSerializer is the route that rejects null and emits the trace
     * message, while direct assignment does neither.
     */
    public Serializer serializer;
    /**
     * Taken as given with no range check, so negative or repeated ids are accepted here.
     */
    public final int id;
    /**
     * Not set by the constructor, so it is null until setInstantiator is called or the field is
     * assigned directly.
     */
    public InstanceCreator instantiator;

    public Registration(Class type, Serializer serializer, int id) {
        // The type is checked first, so when both arguments are null the type message is the one
        // thrown and nothing is assigned.
        if (type == null) {
            throw new IllegalArgumentException(TypeErrors.nullTypeMessage());
        }
        if (serializer == null) {
            throw new IllegalArgumentException(SerializerErrors.nullSerializerMessage());
        }
        this.type = type;
        this.serializer = serializer;
        this.id = id;
    }

    public static void _ۖۘۦ(Object target) {
        // The gate test is strict: a level of zero counts as off, just like a negative one, and
        // the call is skipped.
        if (MenuCursorGate.level() > 0) {
            ((MenuCursor) target).dismiss();
        }
    }

    public static boolean _ۖۡۦ(Object target) {
        // The field is read only for a negative level; in every other case false is returned,
        // which a caller cannot tell apart from a stored false.
        return ChooserGate.level() < 0 ? ((ActivityChooserView.f) target).b : false;
    }

    public static void _ۖۨۙ(Object target, Object prefix, Object fd, Object writer, Object args) {
        // All four casts sit inside the branch, so a wrongly typed argument fails with
        // ClassCastException only when the gate lets the call run.
        if (DumpGate.level() < 0) {
            ((Dumper) target).dump((String) prefix, (FileDescriptor) fd, (PrintWriter) writer, (String[]) args);
        }
    }

    public static int _ۗۗۜ(Object target) {
        // Zero is both the fallback and a possible real field value, so a 0 result does not show
        // whether the field was read.
        return SheetStateGate.level() > 0 ? ((BottomSheetBehavior.e) target).b_2 : 0;
    }

    public static TypeFormatter.State _ۗۘۛ(Object target) {
        return AnimatorGate.level() >= 0 ? ((TypeFormatter) target).state : null;
    }

    public static String _ۗۙۦ() {
        return WaveTagGate.level() < 0 ? "MENU_WAVE_SHOW_UNSELECTED_WAVE1" : null;
    }

    /**
     * Runs for a level of zero or below and passes both ints through unchanged, in the same order.
     */
    public static void _ۗ۬ۙ(Object target, int from, int to) {
        if (RecyclerGate.level() <= 0) {
            ((RecyclerView.z) target).s(from, to);
        }
    }

    public static String _ۘۚۦۧ() {
        return FilePathGate.level() > 0 ? ", filePath=" : null;
    }

    public static void _ۘۨ۟(Object target, float progress) {
        if (FloatValueGate.level() >= 0) {
            ((FloatReceiver) target).setValue(progress);
        }
    }

    public static void _ۘۨ۫(Object target, boolean enabled) {
        if (PagingGate.level() < 0) {
            ((AppIntroViewPager) target).setNextPagingEnabled(enabled);
        }
    }

    public static ViewTreeObserver _ۙ۟ۢ(Object target) {
        return ObserverGate.level() <= 0 ? ((Spinner) target).getViewTreeObserver() : null;
    }

    public static int _ۚۖۢ() {
        // Returns a styleable index constant, or 0 when the level is zero or negative.
        return BorderColorGate.level() > 0 ? ColorPickerStyleable.ColorPickerView_cpv_borderColor : 0;
    }

    public static int _ۚ۠ۖ(Object target) {
        return AnimationModeGate.level() <= 0 ? ((BaseTransientBottomBar.SnackbarBaseLayout) target).getAnimationMode() : 0;
    }

    public static ObjectMap.Entry _ۚۥ۠(Object target) {
        return NextEntryGate.level() < 0 ? ((ObjectMap.Entries) target).next_2() : null;
    }

    public static Rect _ۚۦۚ(Object target) {
        return RectGate.level() > 0 ? ((RectHolder) target).rect : null;
    }

    public static int _ۛۖۢۧ() {
        return ConstraintCircleGate.level() < 0 ? LayoutStyleable.Layout_layout_constraintCircle : 0;
    }

    public static void _ۛۗۧ(Object target) {
        if (TextInputGate.level() > 0) {
            ((TextInputLayout) target).m();
        }
    }

    public static int _ۛۚۖ(Object target) {
        // Gated by a method on ListReferenceResolver rather than a Gate class; the field is read
        // for a level of zero or below.
        return ListReferenceResolver._ۛ۠ۤ() <= 0 ? ((CardinalCurve) target).value : 0;
    }

    public static WrappedItem _ۛۚ۫(Object target) {
        return WrapperGate.level() < 0 ? ((Wrapper) target).inner : null;
    }

    public static void _ۜۨۨ(Object target, float angle, boolean animated) {
        if (ClockHandGate.level() > 0) {
            ((ClockHandView.c) target).a(angle, animated);
        }
    }

    public static int _۟ۢ۫(Object target, Object view, int value, int lower, int upper) {
        // The four arguments are passed through unchanged; when the level is positive the callback
        // is not called and 0 is returned.
        return SharedGate.level() <= 0 ? ((ViewOffsetCallback) target).computeOffset((View) view, value, lower, upper) : 0;
    }

    public static int _۟ۦۧ(Object target) {
        return IntFieldGate.level() >= 0 ? ((IntHolder) target).value : 0;
    }

    public static boolean _۠ۥۙۨ(Object target, Object preference) {
        return PreferenceGate.level() >= 0 ? ((PreferenceGroup) target).d0((Preference) preference) : false;
    }

    public static void _۠۫ۤ(Object target, Object child, Object rect) {
        if (OffsetGate.level() < 0) {
            ((FrameLayout) target).offsetDescendantRectToMyCoords((View) child, (Rect) rect);
        }
    }

    public static InputStream _ۡۘ۫(Object target, long offset, Object value) throws IOException {
        // An IOException from open can only arise when the level is zero or above; otherwise null
        // is returned and no stream is opened.
        return StreamGate.level() >= 0 ? ((StreamSource) target).open(offset, (Long) value) : null;
    }

    public static void _ۡ۬ۥ(Object target, Object oldFragment, Object newFragment) {
        if (SlideGate.level() <= 0) {
            ((AppIntroBase) target).onSlideChanged((Fragment) oldFragment, (Fragment) newFragment);
        }
    }

    public static Set _ۢۖۗ(Object target) {
        // Returns the map's entry set untyped, so callers receive a raw Set and must cast its
        // elements.
        return EntrySetGate.level() < 0 ? ((Map) target).entrySet() : null;
    }

    public static int _ۢۙۦۙ(Object target) {
        return TopGate.level() > 0 ? ((LinearLayout) target).getTop() : 0;
    }

    public static Holder _ۢۡۤ(Object target) {
        return HolderGate.level() >= 0 ? ((HolderProvider) target).get() : null;
    }

    public static ColorStateList _ۤۥ۟(Object target) {
        return ColorStateGate.level() > 0 ? ((ColorStates.Entry) target).colors : null;
    }

    public static boolean _ۤ۫ۜ(Object target) {
        return UserVisibleGate.level() >= 0 ? ((Fragment) target).mUserVisibleHint : false;
    }

    public static void ۦۡ۬ۦ(Object target, Object kryo, Object output, Object value) {
        // Writes the OptionalDouble to the Output only for a positive level; for zero or below
        // nothing is written, which leaves the stream one value short for a reader expecting it.
        if (OptionalDoubleGate.level() > 0) {
            ((OptionalSerializers.OptionalDoubleSerializer) target).write((Kryo) kryo, (Output) output, (OptionalDouble) value);
        }
    }

    public static String ۦۦۢ() {
        // Gated by a method on FieldSerializerUnsafeUtilImpl; the constant comes back for a level
        // of zero or above.
        return FieldSerializerUnsafeUtilImpl._ۚۢ۫() >= 0 ? "com.example.accessibilityservice.action.ALT_TAB_NATIVE" : null;
    }

    public static String _ۧۘۢ() {
        // Shares SharedGate with the offset method above but tests it strictly: at level zero the
        // offset method still runs while this one returns null.
        return SharedGate.level() < 0 ? "android.speech.extra.LANGUAGE_MODEL" : null;
    }

    public static String _ۧۚۜ() {
        return ThemeGate.level() <= 0 ? "Theme.AppCompat" : null;
    }

    public static int _ۧۜۥ(Object target) {
        return NotificationGate.level() < 0 ? ((Notification) target).defaults : 0;
    }

    public static Outer _ۨۙۖ(Object target) {
        return OuterGate.level() < 0 ? ((Outer$Inner) target).this$0 : null;
    }

    public static void _ۨۢۘ(Object target, int value) {
        if (ViewValueGate.level() > 0) {
            ViewSupport.applyValue((View) target, value);
        }
    }

    public static ObjectMap.Entry _۫ۗۡ(Object target) {
        return EntryGate.level() >= 0 ? ((ObjectMap.Entries) target).entry : null;
    }

    public static String _۫ۘۜ() {
        return RegistrationText.level() < 0 ? "getLong" : null;
    }

    // Constant recovered at runtime from a hashed key.
    public static int _۫۟ۖ() {
        // No gate is checked: the result is a fixed mask XORed with CodeHasher's hash of a fixed
        // key, so it is stable only while that hash function stays the same.
        return 0xffe54557 ^ CodeHasher.hashOf("\u06e4\u06e6\u06e1");
    }

    public static String _۫ۡ۟ۨ() {
        return ReinstallGate.level() <= 0 ? " is missing required components and must be reinstalled from the Google Play Store." : null;
    }

    public static boolean _۬ۛۚ(Object target, Object item) {
        return OptionsItemGate.level() >= 0 ? ((Fragment) target).performOptionsItemSelected((MenuItem) item) : false;
    }

    public static Kryo _۬ۥۦ(Object target) {
        // A Kryo is borrowed from the pool only for a positive level; otherwise null comes back
        // and nothing is taken, so callers must handle null before using it.
        return PoolGate.level() > 0 ? ((KryoPoolQueueImpl) target).borrow() : null;
    }

    public static boolean _۬۫ۤ(Object target) {
        // For a positive level this reports false even when the observer is still alive.
        return TreeAliveGate.level() <= 0 ? ((ViewTreeObserver) target).isAlive() : false;
    }

    public static void _۬۬ۛ(Object target, Object callback) {
        if (DrawingOrderGate.level() > 0) {
            ((RecyclerView) target).setChildDrawingOrderCallback((RecyclerView.h) callback);
        }
    }

    public int getId() {
        // Delegates to IdAccess instead of returning the id field, so any change to how the id is
        // looked up goes through that helper.
        return IdAccess.idOf(this);
    }

    public InstanceCreator getInstantiator() {
        return InstantiatorAccess.instantiatorOf(this);
    }

    public Serializer getSerializer() {
        return SerializerAccess.serializerOf(this);
    }

    public Class getType() {
        return TypeAccess.typeOf(this);
    }

    public void setInstantiator(InstanceCreator instantiator) {
        // Null is refused here, but there is no trace logging as there is in setSerializer.
        if (instantiator == null) {
            throw new IllegalArgumentException(StringSupport.nullInstantiatorMessage());
        }
        this.instantiator = instantiator;
    }

    public void setSerializer(Serializer serializer) {
        if (serializer == null) {
            throw new IllegalArgumentException(SerializerErrors.nullSerializerMessage());
        }
        // Assigned before the trace block, so the logged class name is that of the serializer now
        // in use.
        this.serializer = serializer;
        // The message is built only when tracing is on, which avoids the string work otherwise.
        if (TraceSwitch.enabled()) {
            // Message order: start text, the type's class name, a separator from Serializer, the
            // new serializer's class name, then a closing suffix.
            StringBuilder builder = FaqButton.newBuilder(SerializerUpdateText.start());
            BuilderText.append(builder, TypeFormatter.className(TypeAccess.typeOf(this)));
            BuilderText.append(builder, Serializer._ۧ۫۬());
            BuilderText.append(builder, TypeFormatter.className(Faq.classOf(serializer)));
            BuilderText.append(builder, RegistrationText.updateSuffix());
            String message = StringSupport.builderToString(builder);
            // The message goes out under the category name from LogCategory.
            TraceLog.write(LogCategory.name(), message);
        }
    }

    @Override
    public String toString() {
        // Built as prefix, id, separator, type name, suffix; the type name here comes from
        // ClassNames.nameOf, not the TypeFormatter.className used in the trace message.
        StringBuilder builder = FaqButton.newBuilder(RegistrationText.prefix());
        BuilderInts.appendInt(builder, IdAccess.idOf(this));
        BuilderText.append(builder, SeparatorText.typeSeparator());
        BuilderText.append(builder, ClassNames.nameOf(TypeAccess.typeOf(this)));
        BuilderText.append(builder, ClosingText.suffix());
        return StringSupport.builderToString(builder);
    }
}
