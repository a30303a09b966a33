/*
 * Builds Kryo serializers by reflection, and provides a set of small static helpers. The static
 * makeSerializer tries three constructor shapes of the serializer class in turn, then a plain
 * instance. Any failure on that path becomes one IllegalArgumentException that names both classes.
 * The instance makeSerializer passes its work to SerializerMaker, with a value taken from this
 * instance and the requested type. Most helpers cast an Object argument and make one call or read
 * one field, but only when a gate method's int result passes a sign test; otherwise they return
 * null, false or 0, or do nothing.
 */
package com.esotericsoftware.kryo.factories;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.ByteBufferInput;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.TimeSerializers;
import com.esotericsoftware.kryo.serializers.UnsafeCachedFieldFactory;
import com.esotericsoftware.kryo.util.IntMap;
import com.github.appintro.indicator.IndicatorControllerKt;
import com.github.appintro.internal.viewpager.ViewPagerTransformerKt;
import com.github.appintro.model.SliderPagerBuilder;
import com.google.common.collect.Sets;

import eu.galsano.ubktouch.model.ActionLog;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.ui.trigger.Trigger;

import io.paperdb.Book;

import java.lang.reflect.Field;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.NavigableSet;

import unnamed.StringDecoder;
import unnamed.ReadIntGate;
import unnamed.StringAppender;
import unnamed.EventFactory;
import unnamed.SpanGate;
import unnamed.PermissionGate;
import unnamed.ContextGate;
import unnamed.SetterErrorGate;
import unnamed.MessageGate;
import unnamed.ButtonHolder;
import unnamed.IntArrayGate;
import unnamed.SizesHolder;
import unnamed.ChildAccessor;
import unnamed.TypeNames;
import unnamed.CountHolder;
import unnamed.StatesGate;
import unnamed.Builders;
import unnamed.EdgeSide;
import unnamed.FieldGate;
import unnamed.SizesGate;
import unnamed.SyntheticGate;
import unnamed.Slider;
import unnamed.ReceiverGate;
import unnamed.EdgeGate;
import unnamed.ButtonGate;
import unnamed.NestedFlingGate;
import unnamed.AccessibilityGate;
import unnamed.ValidTarget;
import unnamed.OffsetsHolder;
import unnamed.AutoSizeGate;
import unnamed.ValueHolder;
import unnamed.Runner;
import unnamed.ContextHolder;
import unnamed.InstanceFactory;
import unnamed.SerializerMaker;
import unnamed.ReferencesGate;
import unnamed.DelayGate;
import unnamed.Validator;
import unnamed.TextAppearanceStyleable;
import unnamed.ClipGate;
import unnamed.TransitionGate;
import unnamed.Status;
import unnamed.FinishGate;
import unnamed.AssetGate;
import unnamed.ComparatorGate;
import unnamed.ValidGate;
import unnamed.TriggerGate;
import unnamed.ClassNames;
import unnamed.Messages;
import unnamed.TextColorGate;
import unnamed.Comparators;
import unnamed.MessagePrefixes;
import unnamed.ChildGate;
import unnamed.ZoneGate;
import unnamed.SetGate;
import unnamed.ConstructorInvoker;
import unnamed.ConstructorLookup;

public class ReflectionSerializerFactory implements SerializerFactory {
	/**
	 * Public, static and mutable, starting at 70, so any code can change it for every user of this
	 * class.
	 */
	public static int unusedCounter = 70;
  /**
   * Final and set only by the constructor, so one factory always answers with the same serializer
   * class.
   */
  public final Class<? extends Serializer> serializerClass;

  public ReflectionSerializerFactory (Class<? extends Serializer> serializerClass) {
    this.serializerClass = serializerClass;
  }

	// Tries the (Kryo, Class), (Kryo) and (Class) constructors in turn, then falls back to a plain instance.
	public static Serializer makeSerializer(Kryo kryo, Class<? extends Serializer> type, Class<?> child) {
		// The outer catch takes any Exception, including one thrown from inside a constructor that
		// was found, and wraps it; only NoSuchMethodException moves on to the next constructor
		// shape.
		try {
			try {
				// This never runs, but its throw statement lets the compiler accept the catch of
				// the checked NoSuchMethodException below, whatever getConstructor declares; the
				// same guard appears in the two inner tries.
				if (false) { throw (NoSuchMethodException)null; }
				// First choice: a (Kryo, Class) constructor receives both kryo and child. For
				// example, a serializer that declares only a (Class) constructor fails here and at
				// the (Kryo) lookup, then succeeds at the third try.
				return (Serializer)ConstructorInvoker.invoke(ConstructorLookup.getConstructor(type, new Class[]{Kryo.class, Class.class}), new Object[]{kryo, child});
			}
			catch (NoSuchMethodException ex) {
				try {
					if (false) { throw (NoSuchMethodException)null; }
					return (Serializer)ConstructorInvoker.invoke(ConstructorLookup.getConstructor(type, new Class[]{Kryo.class}), new Object[]{kryo});
				} catch (NoSuchMethodException ex2) {
					try {
						if (false) { throw (NoSuchMethodException)null; }
						return (Serializer)ConstructorInvoker.invoke(ConstructorLookup.getConstructor(type, new Class[]{Class.class}), new Object[]{child});
					} catch (NoSuchMethodException ex3) {
						// Last resort. If InstanceFactory cannot build the type either, its
						// exception falls through to the outer catch rather than to another
						// fallback.
						return (Serializer)InstanceFactory.newInstance(type);
					}
				}
			}
		}
		catch (Exception e) {
			// The message joins a prefix, the serializer class name, a separator and the child
			// type name. The original exception is kept as the cause, so the root reason is not
			// lost.
			StringBuilder buffer = FaqButton.newBuilder(MessagePrefixes.prefix());
			StringAppender.append(buffer, ClassNames.nameOf(type));
			StringAppender.append(buffer, Messages.separator());
			StringAppender.append(buffer, TypeNames.nameOf(child));
			String message = Builders.toText(buffer);
			IllegalArgumentException ex4 = new IllegalArgumentException(message, e);
			throw ex4;
		}
	}

  /**
   * Like most helpers below, this acts only when its gate passes the sign test shown. The tests
   * differ between helpers (>= 0, > 0, < 0, <= 0, == 0), so read each one before you change it.
   */
  public static int[] intArrayOf(Object h) {
    return IntArrayGate.gate() >= 0 ? ((OffsetsHolder)h).offsets : null;
  }

  public static boolean dispatchFling(Object rv, float vx, float vy, boolean consumed) {
    return NestedFlingGate.gate() > 0 ? ((RecyclerView)rv).dispatchNestedFling(vx, vy, consumed) : false;
  }

  public static String messageOf(Object a) {
    return MessageGate.gate() > 0 ? ((ActionLog)a).msg : null;
  }

  public static void applyTextColor(Object tv, Object c) {
    // A void helper has no fallback value; when the gate is 0 or above, the text color stays as it
    // was.
    if (TextColorGate.gate() < 0) { ((TextView)tv).setTextColor((ColorStateList)c); }
  }

  public static boolean hasReferences(Object k) {
    return ReferencesGate.gate() < 0 ? ((Kryo)k).references : false;
  }

  public static boolean isValid(Object e) {
    return ValidGate.gate() <= 0 ? Validator.check((ValidTarget)e) : false;
  }

  public static String setterErrorMessage() {
    return SetterErrorGate.gate() >= 0 ? "Error accessing setter method: " : null;
  }

  public static void setLongClickListener(Object v, Object l) {
    // The gate here is a method of PseudoSerializerFactory rather than a dedicated gate class.
    if (PseudoSerializerFactory._۬ۥۚ() < 0) { ((View)v).setOnLongClickListener((View.OnLongClickListener)l); }
  }

  public static Status defaultValue() {
    return Book.ۥۨ۠() >= 0 ? Status.value : null;
  }

  public static MenuItem addMenuItem(Object m, int group, int id, int order, int text) {
    return IndicatorControllerKt.ۦۜ۠() <= 0 ? ((ContextMenu)m).add(group, id, order, text) : null;
  }

  public static String autoSizeWarning() {
    return AutoSizeGate.gate() <= 0 ? "Failed to obtain TextDirectionHeuristic, auto size may be incorrect" : null;
  }

  public static void runOn(Object r) {
    if (FinishGate.gate() < 0) { ((Runner)r).run(); }
  }

  public static int[] getSizes(Object h) {
    return SizesGate.gate() < 0 ? ((SizesHolder)h).sizes : null;
  }

  public static ColorStateList getColorStates(Object h) {
    return StatesGate.gate() < 0 ? ((Slider.ColorState)h).colors : null;
  }

  public static String receiverName() {
    return ReceiverGate.gate() <= 0 ? "receiver$0" : null;
  }

  public static Button getButton(Object h) {
    return ButtonGate.gate() >= 0 ? ((ButtonHolder)h).button : null;
  }

  public static Context getContext(Object h) {
    return IntMap._ۧۢۜ() < 0 ? ((ContextHolder)h).context : null;
  }

  public static StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem getFullSpanItem(Object l, int p) {
    // MessageGate guards both this helper and messageOf with the same > 0 test, so the two act
    // together or not at all.
    return MessageGate.gate() > 0 ? ((StaggeredGridLayoutManager.LazySpanLookup)l).getFullSpanItem(p) : null;
  }

  public static int fontVariationSettingsId() {
    // The fallback is 0 because the return type is a primitive int and cannot be null.
    return ViewPagerTransformerKt._۬۟ۙ() >= 0 ? TextAppearanceStyleable.TextAppearance_fontVariationSettings : 0;
  }

  public static void setTriggerLabel(Object t, Object l) {
    // TriggerGate also guards getTransitionAt, but with < 0. When the gate returns 0, only this
    // setter acts; below 0, both act.
    if (TriggerGate.gate() <= 0) { ((Trigger)t).setLabel((String)l); }
  }

  public static void setClipToPadding(Object v, boolean c) {
    if (ClipGate.gate() <= 0) { ((LinearLayout)v).setClipToPadding(c); }
  }

  public static ViewPropertyAnimator setStartDelay(Object a, long d) {
    return DelayGate.gate() <= 0 ? ((ViewPropertyAnimator)a).setStartDelay(d) : null;
  }

  public static NavigableSet unmodifiableNavigableSet(Object n) {
    return SetGate.gate() > 0 ? Sets.unmodifiableNavigableSet((NavigableSet)n) : null;
  }

  public static View getChildAt(Object v, int i) {
    return ChildGate.gate() < 0 ? ((ChildAccessor)v).getChildAt(i) : null;
  }

  public static int getSpanCount(Object h) {
    // Gives 0 when the gate is 0 or below, the same value as a holder whose count is 0.
    return SpanGate.gate() > 0 ? ((CountHolder)h).count : 0;
  }

  public static int getFieldValue(Object h) {
    return FieldGate.gate() < 0 ? ((ValueHolder)h).value : 0;
  }

  public static String coarseLocationPermission() {
    return PermissionGate.gate() > 0 ? "android.permission.ACCESS_COARSE_LOCATION" : null;
  }

  public static int readInt(Object bbi) {
    return ReadIntGate.gate() >= 0 ? ((ByteBufferInput)bbi).readInt() : 0;
  }

  public static TransitionSet getTransitionAt(Object s, int i) {
    return TriggerGate.gate() < 0 ? ((TransitionSet)s).N(i) : null;
  }

  public static String assetModuleVersionKey() {
    // This is the only helper that needs the gate to be exactly 0; any other result gives null.
    return AssetGate.gate() == 0 ? "installed_asset_module_version" : null;
  }

  public static boolean hasTarget(Object t, Object v) {
    return TransitionGate.gate() > 0 ? ((Transition)t).u((View)v) : false;
  }

  public static AccessibilityEvent createEvent(Object f, int t, int s) {
    return AccessibilityGate.gate() >= 0 ? ((EventFactory)f).createEvent(t, s) : null;
  }

  public static EdgeSide getLeftEdge() {
    return EdgeGate.gate() < 0 ? EdgeSide.SETTINGS_EDGE_LEFT : null;
  }

  public static String syntheticFieldsText() {
    return SyntheticGate.gate() > 0 ? "setIgnoreSyntheticFields: " : null;
  }

  public static void writeZoneId(Object o, Object z) {
    // Writes the zone through Kryo's ZoneIdSerializer only when ZoneGate is negative; otherwise
    // nothing is written to the Output.
    if (ZoneGate.gate() < 0) { TimeSerializers.ZoneIdSerializer.write((Output)o, (ZoneId)z); }
  }

  public static int computeIdB() {
    // No gate here: the result is the constant XORed with whatever StringDecoder.decode returns,
    // so the same decoded value always gives the same id.
    return 0xffe56380 ^ StringDecoder.decode("\u06dc\u06e4\u06e1");
	}

  public static Context requireContext(Object f) {
    return ContextGate.gate() <= 0 ? ((Fragment)f).requireContext() : null;
  }

  public static Field[] getDeclaredFields(Object c) {
    // The gate is a method of UnsafeCachedFieldFactory. When it passes, this returns the fields
    // declared directly on the class, not the inherited ones.
    return UnsafeCachedFieldFactory._۬ۢۖ۫() <= 0 ? ((Class)c).getDeclaredFields() : null;
  }

  public static Comparator getComparator() {
    return ComparatorGate.gate() <= 0 ? Comparators.defaultOrder : null;
  }

  @Override
  public Serializer makeSerializer (Kryo kryo, Class<?> type) {
    // This overrides the SerializerFactory method with the two-argument signature. It calls
    // SerializerMaker, not the static three-argument overload above.
    return SerializerMaker.makeSerializer(kryo, SliderPagerBuilder.ۦۤۗ(this), type);
  }
}
