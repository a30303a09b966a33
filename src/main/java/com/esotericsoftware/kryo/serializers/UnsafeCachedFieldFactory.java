/*
 * Picks an unsafe-access cached-field implementation for a serialized field from the class of the
 * field's value. Non-primitive classes become object fields, apart from a String case that depends
 * on the serializer's field type. Each primitive class in the chain maps to its own typed field.
 * The class also holds many static helpers: most consult a gate check and, depending on its sign,
 * either cast the argument and call a method or read a field, or return a fixed default (false, 0
 * or null) or do nothing. The helpers share no state with createCachedField.
 */
package com.esotericsoftware.kryo.serializers;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Visibility;

import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.util.MapReferenceResolver;
import com.github.appintro.internal.TypefaceContainer;
import com.google.android.material.appbar.ViewOffsetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.timepicker.ClockHandView;
import com.skydoves.balloon.Balloon;
import com.warkiz.widget.IndicatorSeekBar;

import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsChooseAction;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.ActionGate;
import unnamed.ActivityGate;
import unnamed.AnimGate;
import unnamed.ArrayGate;
import unnamed.BalloonGate;
import unnamed.BehaviorGate;
import unnamed.ByteGate;
import unnamed.CallbackGate;
import unnamed.CertGate;
import unnamed.CharGate;
import unnamed.ColorGate;
import unnamed.ConfigGate;
import unnamed.CountHolder;
import unnamed.CounterGate;
import unnamed.CustomDrawable;
import unnamed.Descriptor;
import unnamed.DialogGate;
import unnamed.DoubleGate;
import unnamed.DrawableGate;
import unnamed.DumpGate;
import unnamed.ElementTypes;
import unnamed.EntryGate;
import unnamed.EqualsGate;
import unnamed.EscapeGate;
import unnamed.FlagGate;
import unnamed.FlagHolder;
import unnamed.FragmentGate;
import unnamed.FragmentHost;
import unnamed.HandlerGate;
import unnamed.HolderFlagGate;
import unnamed.IdGate;
import unnamed.ImageGate;
import unnamed.IntGate;
import unnamed.InvalidateGate;
import unnamed.LayerGate;
import unnamed.LayoutFlagsGate;
import unnamed.ListGate;
import unnamed.ListViewHost;
import unnamed.Listener;
import unnamed.ListenerGate;
import unnamed.MaterialStyleableIds;
import unnamed.MenuGate;
import unnamed.Model;
import unnamed.ModelGate;
import unnamed.OffsetGate;
import unnamed.Option;
import unnamed.OptionGate;
import unnamed.Options;
import unnamed.OrientationGate;
import unnamed.OuterGate;
import unnamed.OwnerTypeGate;
import unnamed.PaddingGate;
import unnamed.Payload;
import unnamed.PresenterGate;
import unnamed.PresenterHolder;
import unnamed.PrimitiveTypes;
import unnamed.Receiver;
import unnamed.RecyclerGate;
import unnamed.ReflectionGate;
import unnamed.Registry;
import unnamed.ResGate;
import unnamed.SeekGate;
import unnamed.SerializerFields;
import unnamed.SetGate;
import unnamed.SheetGate;
import unnamed.ShellGate;
import unnamed.ShortGate;
import unnamed.StateHolder;
import unnamed.Strings;
import unnamed.StyleableIds;
import unnamed.TabState;
import unnamed.TooltipStyleableIds;
import unnamed.TtlGate;
import unnamed.TypeGate;
import unnamed.ValueHolder;
import unnamed.ViewGate;
import unnamed.VisibilityGate;

/** Creates cached fields from {@code UnsafeCacheFields}, picking the field kind from the value's class. */
public class UnsafeCachedFieldFactory implements FieldSerializer.CachedFieldFactory {
	/**
	 * Checks run in a fixed order: non-primitive classes are handled first, then identity
	 * comparisons against eight primitive class objects. Every path returns a new field object,
	 * and none returns null.
	 */
	@Override
	public FieldSerializer.CachedField createCachedField (Class valueClass, Field field, FieldSerializer context) {

		// Only when ReflectionGate.isPrimitive reports false does the String and object branch
		// run, so a primitive class never reaches UnsafeStringField.
		if (!ReflectionGate.isPrimitive(valueClass)) {
			// String gets the dedicated string field when TypeGate.isSame is false for the
			// context's field type, or when that type's element type is not String. If isSame is
			// true and the element type is String, the condition fails and the code falls through
			// to UnsafeObjectField.
			if (valueClass == String.class
					&& (!TypeGate.isSame(SerializerFields.fieldType(context))
					|| !EqualsGate.equals(ElementTypes.elementType(SerializerFields.fieldType(context)), String.class)))
				return new UnsafeCacheFields.UnsafeStringField(field);
			// Unlike the typed fields, the object field is built from the serializer context, not
			// from the reflected Field.
			return new UnsafeCacheFields.UnsafeObjectField(context);
		}

		// Comparisons use == on Class objects, so a boxed wrapper class supplied here matches none
		// of these branches.
		if (valueClass == PrimitiveTypes.booleanType()) {
			return new UnsafeCacheFields.UnsafeBooleanField(field);
		} else if (valueClass == ByteGate.type()) {
			return new UnsafeCacheFields.UnsafeByteField(field);
		} else if (valueClass == CharGate.type()) {
			return new UnsafeCacheFields.UnsafeCharField(field);
		} else if (valueClass == ShortGate.type()) {
			return new UnsafeCacheFields.UnsafeShortField(field);
		} else if (valueClass == IntGate.type()) {
			return new UnsafeCacheFields.UnsafeIntField(field);
		} else if (valueClass == PrimitiveTypes.longType()) {
			return new UnsafeCacheFields.UnsafeLongField(field);
		} else if (valueClass == CardinalCurve.floatType()) {
			return new UnsafeCacheFields.UnsafeFloatField(field);
		} else if (valueClass == DoubleGate.type()) {
			return new UnsafeCacheFields.UnsafeDoubleField(field);
		}
		// A primitive class that matches none of the eight comparisons still gets a generic object
		// field instead of an exception.
		return new UnsafeCacheFields.UnsafeObjectField(context);
	}

    /**
     * Public mutable static flag; as a static boolean it starts false until some code assigns it.
     */
    public static boolean _۫ۛۙ;

    public static int _ۖۘ۠() {
        // Returns the styleable id only when AsmCachedFieldFactory._ۙۙۧ() is non-negative,
        // otherwise 0.
        return AsmCachedFieldFactory._ۙۙۧ() >= 0 ? StyleableIds.SearchView_queryHint : 0;
    }

    public static void _ۖۚۚ(Object o, int i, int i2, long j) {
        // The cast to Listener happens only after the gate passes, so a failing gate never
        // triggers a ClassCastException, whatever o is.
        if (ListenerGate.check() >= 0) {
            ((Listener) o).dispatch(i, i2, j);
        }
    }

    public static boolean _ۖۦۛۘ(Object obj) {
        return ViewGate.check() > 0 ? ((View) obj).hasFocusable() : false;
    }

    public static String _ۗۛ۟() {
        // Yields the config key text only when ConfigGate.check() is zero or negative, otherwise
        // null.
        return ConfigGate.check() <= 0 ? "kryo.TaggedFieldSerializerConfig" : null;
    }

    public static int _ۗ۟ۥ() {
        // Polarity is inverted relative to the method above: a non-negative check yields 0, and
        // only a negative one yields the tooltip id.
        return ResGate.check() >= 0 ? 0 : MaterialStyleableIds.Tooltip_backgroundTint;
    }

    public static String _ۗۡۤ() {
        return Listener.check() <= 0 ? " mode=" : null;
    }

    public static boolean _ۗۦ۬(Object obj) {
        // Reads g_4 only for a negative LayoutFlagsGate check; zero or positive yields false
        // without touching obj.
        return LayoutFlagsGate.check() >= 0 ? false : ((ConstraintLayout.LayoutParams) obj).g_4;
    }

    public static void _ۗ۫ۛ(Object obj) {
        // An early return on a non-negative check means X() runs only when RecyclerGate.check() is
        // negative.
        if (RecyclerGate.check() >= 0) {
            return;
        }
        ((RecyclerView) obj).X();
    }

    public static void _ۘۚۜ(Object obj, int i) {
        // RecyclerGate, not SheetGate, decides here whether P(i) is applied to the bottom sheet
        // behavior.
        if (RecyclerGate.check() <= 0) {
            ((BottomSheetBehavior) obj).P(i);

        }
    }

    public static void _ۘۦۙ(Object obj, Object obj2) {
        // Tint mode is applied only for a strictly positive check, so a zero result skips the
        // call.
        if (DrawableGate.check() > 0) {
            AppCompatDelegateImpl.j.m4((Drawable) obj, (PorterDuff.Mode) obj2);

        }
    }

    public static String _ۘ۬ۘ() {
        return DumpGate.check() <= 0 ? "classdumpdir" : null;
    }

    public static int _ۙۢۘ() {
        return TtlGate.check() >= 0 ? 0 : TooltipStyleableIds.TooltipLayout_ttlm_arrowRatio;
    }

    public static void _ۙۦۤ(Object obj, int i) {
        if (ImageGate.check() <= 0) {
            ((ImageView) obj).setVisibility(i);

        }
    }

    public static Iterator _ۛۚۘ(Object obj) {
        // A non-positive SetGate check returns null instead of an iterator, so callers must handle
        // null.
        return SetGate.check() > 0 ? ((HashSet) obj).iterator() : null;
    }

    public static void _ۛۚۢ(Object obj) {
        if (InvalidateGate.check() >= 0) {
            ((CustomDrawable) obj).invalidateSelf();
        }
    }

    public static String _ۛ۫۬(Object obj, int i) {
        return ActivityGate.check() <= 0 ? ((Activity) obj).getString(i) : null;
    }

    public static void _ۜۚۤ(Object obj, Object obj2) {
        // Only a strictly negative check skips the accept call; zero passes through.
        if (BehaviorGate.check() < 0) {
            return;
        }
        ((Receiver) obj).accept((Payload) obj2);
    }

    public static void _ۜۛۨۧ(Object obj, int i) {
        if (SheetGate.check() <= 0) {
            ((BottomSheetBehavior) obj).L(i);

        }
    }

    public static ActionMenuPresenter _ۜ۟ۨ(Object obj) {
        // Returns the holder's presenter only when PresenterGate.check() is negative, else null.
        return PresenterGate.check() >= 0 ? null : ((PresenterHolder) obj).presenter;
    }

    public static float _ۜ۠ۨ(Object obj) {
        return BalloonGate.check() >= 0 ? 0.0f : ((Balloon.b) obj).b_4;
    }

    public static void _ۜۡۢ(Object obj, Object obj2, boolean z) {
        if (FragmentGate.check() >= 0) {
            return;
        }
        ((FragmentHost) obj).handleFragment((Fragment) obj2, z);
    }

    public static boolean _ۜۧۛ(Object obj) {
        return DialogGate.check() <= 0 ? ((Dialog) obj).isShowing() : false;
    }

    public static String _۟ۘۦ() {
        // Any non-zero ActionGate result gives null; only exactly zero yields the action string.
        return ActionGate.check() != 0 ? null : "android.support.action.showsUserInterface";
    }

    public static Object _۟ۡۡۛ(Object obj) {
        return EntryGate.check() <= 0 ? ((TabState.Entry) obj).value : null;
    }

    public static Type _۟ۢۡ(Object obj) {
        // A non-negative check returns the owner type, which may itself be null for a top-level
        // type.
        return OwnerTypeGate.check() >= 0 ? ((ParameterizedType) obj).getOwnerType() : null;
    }

    public static ActivitySettingsChooseAction.Container _۟ۦۚ(Object obj) {
        return OuterGate.check() >= 0 ? ((ActivitySettingsChooseAction.Container.Child) obj).this$0 : null;
    }

    public static boolean _۟ۦۥ(Object obj) {
        // Unlike most helpers here, a non-positive check yields false and a positive one reads the
        // flag.
        return FlagGate.check() <= 0 ? false : ((FlagHolder) obj).flag;
    }

    public static boolean _۠ۛۙ(Object obj, Object obj2) {
        return CallbackGate.check() >= 0 ? ((AutoCompleteTextView) obj).removeCallbacks((Runnable) obj2) : false;
    }

    public static int _۠ۛۚ(Object obj) {
        // The doubled negation means the value is read when DrawableGate.check() is zero or
        // positive, and 0 is returned only for a negative check.
        if (!(DrawableGate.check() < 0)) {
            return ((ValueHolder) obj).value;
        }
        return 0;
    }

    public static int _۠ۢ۬() {
        return ColorGate.check() <= 0 ? StyleableIds.MenuItem_android_alphabeticShortcut : 0;
    }

    public static String _۠ۨۧۥ() {
        return OrientationGate.check() <= 0 ? "Invalid orientation. It should be either HORIZONTAL or VERTICAL" : null;
    }

    public static int _ۡ۫۫(Object obj) {
        // Reads field b only when OffsetGate.check() is negative.
        return OffsetGate.check() >= 0 ? 0 : ((ViewOffsetBehavior) obj).b;
    }

    public static void _ۢۗۛ(Object obj) {
        // refresh() runs only when ListGate.check() is negative.
        if (ListGate.check() >= 0) {
            return;
        }
        ((ListViewHost) obj).refresh();
    }

    public static Registry.Record _ۢۜۧ(Object obj) {
        return CounterGate.check() > 0 ? ((Registry.Entry) obj).record : null;
    }

    public static Option _ۢۥۦ(Object obj) {
        return OptionGate.check() > 0 ? ((Options.Item) obj).option : null;
    }

    public static boolean _ۢ۫ۚۜ(Object obj) {
        // Gated by TypefaceContainer._۬۟ۥ() instead of a Gate class; a non-negative result reads
        // elementsAreSameType from the array serializer.
        return TypefaceContainer._۬۟ۥ() >= 0 ? ((DefaultArraySerializers.ObjectArraySerializer) obj).elementsAreSameType : false;
    }

    public static int _ۤۖۚ(Object obj) {
        // Returns the frame's bottom edge only when MapReferenceResolver._۟ۚۜ() is strictly
        // positive, else 0.
        return MapReferenceResolver._۟ۚۜ() > 0 ? ((FrameLayout) obj).getBottom() : 0;
    }

    public static boolean _ۤۚۖ(Object obj) {
        return HolderFlagGate.check() >= 0 ? ((StateHolder) obj).active : false;
    }

    public static boolean _ۤۥۤ(Object obj, int i, Object obj2) {
        // Returns setDrawableByLayerId's own boolean result when the check is non-positive,
        // otherwise false without changing the layer.
        return LayerGate.check() <= 0 ? ((LayerDrawable) obj).setDrawableByLayerId(i, (Drawable) obj2) : false;
    }

    public static String ۥۛۤ() {
        // Returns the descriptor text for a no-argument method returning double when
        // Descriptor.check() is non-negative.
        return Descriptor.check() >= 0 ? "()D" : null;
    }

    public static int ۥ۟۟(Object obj) {
        return MenuGate.check() <= 0 ? ((ActionMenuView) obj).l : 0;
    }

    public static void ۥ۫ۨ(Object obj, int i, int i2, int i3, int i4) {
        // Padding is set only for a strictly positive PaddingGate check; otherwise the list view
        // is left unchanged.
        if (PaddingGate.check() > 0) {
            ((ListView) obj).setPadding(i, i2, i3, i4);
        }
    }

    public static boolean ۦۖۛۡ(Object obj) {
        return AnimGate.check() >= 0 ? ((ValueAnimator) obj).isRunning() : false;
    }

    public static String ۦۙۙ() {
        return ShellGate.check() >= 0 ? "Error opening shell '" : null;
    }

    public static boolean ۦۧۥ(Object obj) {
        // VisibilityGate is used here with a non-negative check yielding false; the count helper
        // below uses the same gate with the opposite polarity.
        return VisibilityGate.check() >= 0 ? false : ((Visibility.b) obj).b_3;
    }

    public static int _ۧۖ۠(Object obj) {
        return SeekGate.check() >= 0 ? ((IndicatorSeekBar) obj).d : 0;
    }

    public static Model.Part _ۧۙۨ(Object obj) {
        return ModelGate.check() > 0 ? ((Model) obj).part : null;
    }

    public static Message _ۧۚ۬(Object obj, int i) {
        // A non-negative check returns null, so a message is obtained from the handler only on a
        // negative result.
        return HandlerGate.check() >= 0 ? null : ((Handler) obj).obtainMessage(i);
    }

    public static String _ۧۦۖ() {
        // Inverted compared with the other string helpers: null for a non-positive check, the
        // error text for a positive one.
        return EscapeGate.check() <= 0 ? null : "Invalid escape sequence";
    }

    public static Set _ۧ۬ۦ(Object obj) {
        // Returns the certificate's critical extension OIDs only for a negative CertGate check.
        return CertGate.check() >= 0 ? null : ((X509Certificate) obj).getCriticalExtensionOIDs();
    }

    public static int[] _ۨ۠ۘ() {
        return ArrayGate.check() <= 0 ? MaterialStyleableIds.BottomNavigationView : null;
    }

    public static String _۫۠ۙ() {
        return IdGate.check() >= 0 ? "\nand sun.misc.Unsafe not found.\nEither write a custom type adapter, or make fields accessible, or include sun.misc.Unsafe." : null;
    }

    public static int _۫۫۟(Object obj) {
        // Returns count when VisibilityGate.check() is zero or negative, which is the case where
        // the Visibility helper above returns its b_3 field.
        return VisibilityGate.check() <= 0 ? ((CountHolder) obj).count : 0;
    }

    public static int _۬ۢۖ۫() {
        // No gate is consulted; the result is the XOR of the fixed constant with whatever
        // Strings.decryptString returns for its argument, so it changes whenever that return value
        // changes.
        return 0xffe5759e ^ Strings.decryptString("\u06d7\u06eb\u06e4");
    }

    public static int _۬ۤۨ(Object obj) {
        // Needs Serializer.ۥۖۜ() to be strictly positive to read d_3; zero or below yields 0.
        return Serializer.ۥۖۜ() > 0 ? ((ClockHandView) obj).d_3 : 0;
    }
}
