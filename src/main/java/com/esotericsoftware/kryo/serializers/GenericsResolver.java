/*
 * Keeps a per-instance list of Generics scopes and looks up a class for a name by asking each
 * scope in turn. pushScope adds a scope, writing a trace message first when tracing is on.
 * popScope removes a scope, isSet negates a helper's verdict on the list, and getConcreteClass
 * returns the first non-null answer. All static methods but one are independent one-liners: each
 * compares a level from another class against zero, then either casts its argument and calls or
 * reads one member, returns a fixed string or resource value, or falls back to null, 0 or false.
 */
package com.esotericsoftware.kryo.serializers;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Keyframe;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ActivityChooserView;
import androidx.lifecycle.SavedStateHandleController;
import androidx.viewpager2.widget.ViewPager2;

import com.bytehamster.lib.preferencesearch.SearchConfiguration;
import com.esotericsoftware.kryo.io.UnsafeOutput;
import com.esotericsoftware.kryo.pool.KryoPoolQueueImpl;
import com.esotericsoftware.kryo.util.IdentityMap;
import com.esotericsoftware.kryo.util.ObjectMap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.javakaffee.kryoserializers.FieldAnnotationAwareSerializer;

import eu.galsano.preference.IndicatorSeekBarPreference;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.service.AccessibleService1Triggers;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsChooseAppsDefaultAction;

import io.paperdb.PaperTable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ActionGate;
import unnamed.Activatable;
import unnamed.ActivatableGate;
import unnamed.AnimatorGate;
import unnamed.AppBarGate;
import unnamed.AssetsGate;
import unnamed.BadgeGate;
import unnamed.BuilderStrings;
import unnamed.BundleGate;
import unnamed.CalendarGate;
import unnamed.CauseGate;
import unnamed.CheckpointGate;
import unnamed.ChipGate;
import unnamed.ChooserGate;
import unnamed.ClassNames;
import unnamed.CodeGate;
import unnamed.CollectionCalls;
import unnamed.Counter;
import unnamed.CounterGate;
import unnamed.CurveGate;
import unnamed.DefaultEntry;
import unnamed.Defaults;
import unnamed.DefaultsGate;
import unnamed.DrawableGate;
import unnamed.Drawables;
import unnamed.EditTextGate;
import unnamed.EndianGate;
import unnamed.Entries;
import unnamed.Entry;
import unnamed.EntryGate;
import unnamed.FieldGate;
import unnamed.FlagGate;
import unnamed.FlagHolder;
import unnamed.FlexGate;
import unnamed.FloatValues;
import unnamed.FloatValuesGate;
import unnamed.GenericsCalls;
import unnamed.GridAdapter;
import unnamed.IndicatorGate;
import unnamed.IteratorCalls;
import unnamed.KeyframeGate;
import unnamed.Label;
import unnamed.LabelGate;
import unnamed.Layouts;
import unnamed.ListenerGate;
import unnamed.ListenerRegistry;
import unnamed.LogCategories;
import unnamed.Logging;
import unnamed.MapGate;
import unnamed.Measure;
import unnamed.Metrics;
import unnamed.NextCalls;
import unnamed.Node;
import unnamed.NodeGate;
import unnamed.NodeInfoGate;
import unnamed.ObjectAppender;
import unnamed.Operation;
import unnamed.OperationGate;
import unnamed.OperationHolder;
import unnamed.PaddingGate;
import unnamed.PagerGate;
import unnamed.PanelGate;
import unnamed.PreferenceGate;
import unnamed.RadioGate;
import unnamed.RebuildGate;
import unnamed.RegistryListener;
import unnamed.ResolverFields;
import unnamed.ScopeMessages;
import unnamed.ScopePop;
import unnamed.ScopePush;
import unnamed.ScopeSeparators;
import unnamed.ServiceInfoGate;
import unnamed.StateFlags;
import unnamed.StateGate;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.StringAppender;
import unnamed.StringCodes;
import unnamed.Styleables;
import unnamed.Switchable;
import unnamed.SwitchableGate;
import unnamed.TapGate;
import unnamed.ThreadGate;
import unnamed.TraceSwitch;
import unnamed.TransitionChecks;
import unnamed.TransitionGate;
import unnamed.TransitionSetGate;
import unnamed.UpdateListenerGate;
import unnamed.Wrapped;
import unnamed.Wrapper;
import unnamed.WrapperGate;

/**
 * Keeps a stack of generics scopes used to resolve concrete classes by name.
 */
public final class GenericsResolver {
	/**
	 * Static, so one value is shared by every GenericsResolver in the process; as a boolean field
	 * it starts out false.
	 */
	public static boolean ۥۢۜ;
	/**
	 * Each instance starts with its own empty list. The scope methods below reach it through
	 * ResolverFields.stack(this) rather than reading the field directly, and they add no locking
	 * around it.
	 */
	public LinkedList<Generics> stack = new LinkedList<>();

	/**
	 * The cast runs only once the gate passes. A non-service argument then throws
	 * ClassCastException, while with a level of 0 or less nothing is touched.
	 */
	public static void _ۖۚۘۗ(Object service, Object info) {
		if (ServiceInfoGate.level() > 0) ((AccessibilityService)service).setServiceInfo((AccessibilityServiceInfo)info);
	}

	/**
	 * Worked case: a level of 0 satisfies >= 0, so the entry of the cast Entries.Item is returned,
	 * while a level of -1 yields null. A null holder that passes the gate makes the field read
	 * throw NullPointerException, because casting null succeeds.
	 */
	public static Entry _ۖۥۢ(Object holder) {
		return EntryGate.level() >= 0 ? ((Entries.Item)holder).entry : null;
	}

	/**
	 * Uses <= 0, so the call runs at level 0 or below and is skipped for any positive level.
	 */
	public static void _ۖۥۧ(Object key, int value) {
		if (NodeInfoGate.level() <= 0) AppCompatDelegateImpl.j.k3((String)(key), value);
	}

	/**
	 * The fixed "00" is returned only for a positive level, so callers must accept null for zero
	 * or negative levels.
	 */
	public static String _ۖۦ۟() {
		return CodeGate.level() > 0 ? "00" : null;
	}

	public static int _ۗۘۦۦ() {
		return PaddingGate.level() < 0 ? Styleables.SwitchCompat_switchPadding : 0;
	}

	/**
	 * Note the strict < 0: a level of 0 returns null here, whereas the >= 0 gates above pass at 0.
	 */
	public static Node _ۗۚۦ(Object holder) {
		return NodeGate.level() < 0 ? ((Node) holder).next : null;
	}

	public static String _ۗۛۧ(Object holder) {
		return LabelGate.level() > 0 ? ((Label)holder).text : null;
	}

	public static boolean _ۗۜۖ(Object drawable, int flag) {
		return DrawableGate.level() >= 0 ? AppCompatDelegateImpl.j.Y3((Drawable)(drawable), flag) : false;
	}

	public static boolean _ۗ۠ۖۛ(Object holder) {
		return ChooserGate.level() >= 0 ? ((ActivityChooserView.f) holder).c : false;
	}

	public static void _ۗ۠ۤ(Object pager, int position, float offset, int pixels) {
		if (PagerGate.level() >= 0) ((ViewPager2.g)pager).b(position, offset, pixels);
	}

	public static DefaultEntry _ۘۘ۬() {
		return DefaultsGate.level() > 0 ? Defaults.instance : null;
	}

	public static int _ۘۤۦۙ(Object layout) {
		return AppBarGate.level() > 0 ? ((AppBarLayout)layout).c_3 : 0;
	}

	public static int _ۙۜۘ(Object holder) {
		return CounterGate.level() >= 0 ? ((Counter) holder).count : 0;
	}

	public static int _ۙ۠ۙ(Object params) {
		return FlexGate.level() <= 0 ? ((FlexboxLayoutManager.LayoutParams)params).f : 0;
	}

	/**
	 * The store happens only for a negative level; otherwise the bundle is left unchanged without
	 * notice. The cast to ArrayList<String> is unchecked, so element types are not verified here,
	 * and a non-String element would only fail when later read as a String.
	 */
	public static void _ۙۥۦ(Object bundle, Object key, Object list) {
		if (BundleGate.level() < 0) ((Bundle)bundle).putStringArrayList((String)(key), (ArrayList<String>)(list));
	}

	/**
	 * Unlike the Gate-based helpers, the condition comes from a static method on
	 * SearchConfiguration. Other helpers take theirs from AsmCacheFields, KryoPoolQueueImpl,
	 * IdentityMap, TimeSerializers, SavedStateHandleController and PaperTable.
	 */
	public static String _ۙۦۙ() {
		return SearchConfiguration.ۥۢ۬() < 0 ? "queue must not be null" : null;
	}

	public static float _ۙ۬ۖ(Object drawable) {
		return BadgeGate.level() >= 0 ? ((BadgeDrawable)drawable).a_5 : 0;
	}

	public static int _ۙ۬ۦ() {
		return RadioGate.level() >= 0 ? Drawables.abc_btn_radio_material_anim : 0;
	}

	public static float[] _ۚۜۤۨ(Object holder) {
		return FloatValuesGate.level() <= 0 ? ((FloatValues)holder).values : null;
	}

	public static Operation _ۚ۟ۢ(Object holder) {
		return OperationGate.level() > 0 ? ((OperationHolder) holder).operation : null;
	}

	public static int _ۚۥۛ() {
		return ChipGate.level() < 0 ? Chip.d : 0;
	}

	public static int _ۚ۫ۦ() {
		return IteratorCalls.level() < 0 ? Drawables.abc_spinner_textfield_background_material : 0;
	}

	public static String _ۚ۫ۨ() {
		return AssetsGate.level() > 0 ? "Failed to find assets directory: %s" : null;
	}

	public static String _ۚ۫۫() {
		return TransitionSetGate.level() < 0 ? "Invalid parameter for TransitionSet ordering: " : null;
	}

	/**
	 * Both the context and the name are cast before the lookup, so wrong argument types fail only
	 * when DefaultsGate's level is 0 or more.
	 */
	public static ActivitySettingsChooseAppsDefaultAction.DefaultAction _ۛۚۧ(Object context, Object name) {
		return DefaultsGate.level() >= 0 ? ActivitySettingsChooseAppsDefaultAction.findDefaultAction((Context)context, (String)name) : null;
	}

	public static int _ۛۛۦۘ(Object holder) {
		return AsmCacheFields._۟ۚ۫() >= 0 ? ((Metrics) holder).size : 0;
	}

	/**
	 * Two different fallbacks apply. With key 5 absent and defaultValue 7, a level of 0 or below
	 * returns 7 from SparseIntArray.get, but a positive level returns 0 and ignores defaultValue.
	 */
	public static int _ۛ۟ۙ(Object array, int key, int defaultValue) {
		return StateHolder.level() <= 0 ? ((SparseIntArray)array).get(key, defaultValue) : 0;
	}

	public static int _ۛۡ۬(Object map) {
		return MapGate.level() >= 0 ? ((ObjectMap<?,?>)map).pushIterations : 0;
	}

	/**
	 * The result is true only when the level is negative and TransitionChecks.test accepts the
	 * transition; any other level gives false without running the test.
	 */
	public static boolean _ۛۢۖ(Object transition) {
		return TransitionGate.level() < 0 ? TransitionChecks.test((Transition)transition) : false;
	}

	public static void _ۛۥۖ(Object holder, boolean value) {
		if (SwitchableGate.level() >= 0) ((Switchable) holder).setOn(value);
	}

	public static View.OnLongClickListener _ۛۧ۟(Object layout) {
		return KryoPoolQueueImpl._ۢ۫ۖ() > 0 ? ((TextInputLayout)layout).c_4 : null;
	}

	public static States.State _ۛۧۦ(Object holder) {
		return StateGate.level() > 0 ? ((StateHolder)holder).state : null;
	}

	public static int _ۜۤۖ(Object state) {
		return PanelGate.level() > 0 ? ((AppCompatDelegateImpl.PanelFeatureState)state).a_10 : 0;
	}

	public static int _ۜۤۜ() {
		return TapGate.level() < 0 ? ViewConfiguration.getTapTimeout() : 0;
	}

	public static void _ۜۥۚ(Object preference) {
		if (PreferenceGate.level() >= 0) ((IndicatorSeekBarPreference)preference).refresh();
	}

	public static Wrapped _۟ۘۛ۬(Object holder) {
		return WrapperGate.level() < 0 ? ((Wrapper)holder).inner : null;
	}

	public static void _۟ۛۦ(Object node, Object child, int index) {
		if (NodeInfoGate.level() <= 0) ((AccessibilityNodeInfo)node).addChild((View)(child), index);
	}

	public static double _۟۠ۡ(Object holder) {
		return IdentityMap._ۡۗۜ() > 0 ? ((Measure) holder).value : 0;
	}

	public static String _۠ۚۦ() {
		return AnimatorGate.level() > 0 ? "Context can't be null when inflating animators" : null;
	}

	public static boolean _۠ۛۡۧ(Object holder) {
		return PreferenceGate.level() > 0 ? ((ActivitySettingsChooseAppsDefaultAction.DefaultAction)holder).selected : false;
	}

	public static CardinalCurve.Point _۠ۛ۫(Object curve) {
		return CurveGate.level() <= 0 ? ((CardinalCurve)curve).point : null;
	}

	public static void _۠ۧۤ(Object grid, int id) {
		if (CollectionCalls.level() < 0) ((GridView)grid).setNextFocusRightId(id);
	}

	public static GridAdapter _۠۬ۤ(Object grid) {
		return CalendarGate.level() >= 0 ? ((MaterialCalendarGridView)grid).a() : null;
	}

	/**
	 * Writes value into target through the ObjectField only for a negative FieldGate level. For
	 * zero or positive levels the target keeps its old value and the caller gets no signal.
	 */
	public static void _۠۬ۥ(Object field, Object target, Object value) {
		if (FieldGate.level() < 0) ((ObjectField)field).setField(target, value);
	}

	public static boolean _ۡۚ۟() {
		return EndianGate.level() >= 0 ? UnsafeOutput.isLittleEndian : false;
	}

	public static ClassLoader _ۡ۫ۚ(Object thread) {
		return ThreadGate.level() > 0 ? ((Thread)thread).getContextClassLoader() : null;
	}

	public static boolean _ۢۛۢ(Object holder) {
		return FlagGate.level() >= 0 ? ((FlagHolder)holder).flag : false;
	}

	public static float _ۤۙۛ(Object keyframe) {
		return KeyframeGate.level() > 0 ? ((Keyframe)keyframe).getFraction() : 0;
	}

	public static void _ۤ۬ۡ(Object holder, boolean value) {
		if (ActivatableGate.level() > 0) ((Activatable)holder).setActive(value);
	}

	public static Rect ۥۥ۟(Object layout) {
		return EditTextGate.level() > 0 ? ((TextInputEditText)layout).a : null;
	}

	public static ViewPropertyAnimator ۥۧ۫(Object animator, Object listener) {
		return UpdateListenerGate.level() > 0 ? ((ViewPropertyAnimator)animator).setUpdateListener((ValueAnimator.AnimatorUpdateListener)(listener)) : null;
	}

	/**
	 * Class.getConstructors lists public constructors only. For an interface, array or primitive
	 * class it returns a zero-length array, which differs from the null returned when the
	 * condition fails.
	 */
	public static Constructor[] ۥۧ۬(Object type) {
		return TimeSerializers._۬ۡ۟() < 0 ? ((Class)type).getConstructors() : null;
	}

	public static String ۥ۬ۙ() {
		return ActionGate.level() <= 0 ? "com.example.accessibilityservice.action.APP_SWITCH" : null;
	}

	public static String ۦۜۧ() {
		return CheckpointGate.level() > 0 ? "Slice checkpoint file corrupt." : null;
	}

	public static void ۦۧۨ(Object serializer) {
		if (RebuildGate.level() > 0) ((FieldAnnotationAwareSerializer)serializer).rebuildCachedFields();
	}

	/**
	 * The one helper with no gate: it always returns the constant XORed with StringCodes.codeOf of
	 * a fixed string, so its value depends wholly on that lookup.
	 */
	public static int _ۧۗۚ() {
		return 0x1ad4b6 ^ StringCodes.codeOf("\u06eb\u06e4\u06e0");
	}

	public static String _ۧۨۡ() {
		return CauseGate.level() < 0 ? "\tCaused by: " : null;
	}

	/**
	 * Shares RebuildGate with the serializer rebuild above. At any one level, both calls either
	 * run or are both skipped.
	 */
	public static void _ۨۦۛ(Object service) {
		if (RebuildGate.level() > 0) ((AccessibleService1Triggers)service).update();
	}

	public static boolean _۫ۗ۟(Object holder) {
		return SavedStateHandleController._ۨۚۚ() > 0 ? ((StateFlags)holder).active : false;
	}

	/**
	 * Uses <= 0, so the listener is registered at level 0 or below. Repeated calls pass the same
	 * listener to add again, and whether duplicates are kept is up to ListenerRegistry.
	 */
	public static void _۫ۧ۟(Object holder, Object listener) {
		if (ListenerGate.level() <= 0) ((ListenerRegistry)holder).add((RegistryListener)(listener));
	}

	public static int _۬ۖۖۤ() {
		return PaperTable.ۦۢۘ() > 0 ? Layouts.mtrl_picker_text_input_date : 0;
	}

	public static String _۬ۚۥ() {
		return IndicatorGate.level() <= 0 ? "Attributes indicatorColors and indicatorColor cannot be used at the same time." : null;
	}

	public static String _۬۫ۧ() {
		// Uses the same CalendarGate condition as the calendar grid adapter lookup, so both give
		// real values together or fall back together.
		return CalendarGate.level() >= 0 ? "The tag for activity_adb_grant_help is invalid. Received: " : null;
	}

	/**
	 * Finds the concrete class for the given name in the pushed scopes.
	 *
	 * @return concrete type or {@code null} if no one found.
	 */
	public Class<?> getConcreteClass(final String name) {
		// The iterator comes from a helper over the scope list, so the order in which scopes are
		// tried is whatever that iterator yields.
		final Iterator<Generics> iterator = CollectionCalls.iterator(ResolverFields.stack(this));

		while (IteratorCalls.hasNext(iterator)) {
			// Each element is cast to Generics before it is asked about name. A scope that does
			// not know the name answers null, and the loop then moves on.
			final Class<?> result = GenericsCalls.concreteClass((Generics) NextCalls.next(iterator), name);
			// The first non-null answer wins. If two scopes both map "T", the one reached earlier
			// by the iterator shadows the other.
			if (result != null)
				return result;
		}

		// Reached when the list is empty or no scope gave a class for the name, so callers must
		// handle null.
		return null;
	}

	/**
	 * @return {@code true} if at least one scope is on the stack.
	 */
	public boolean isSet() {
		// Returns true exactly when KryoPoolQueueImpl._ۘۙ۟ reports false for the scope list.
		return !KryoPoolQueueImpl._ۘۙ۟(ResolverFields.stack(this));
	}

	/**
	 * Does no check of its own on whether a scope is present. Callers should pair each pushScope
	 * with exactly one popScope so that scopes nest, or later lookups will see stale Generics.
	 */
	public void popScope() {
		ScopePop.pop(ResolverFields.stack(this));
	}

	public void pushScope(final Class<?> type, final Generics generics) {
		// The message is built only while tracing is enabled, so the string work costs nothing
		// otherwise.
		if (TraceSwitch.isEnabled()) {
			// The message is the prefix, then the class name, then the separator, then the
			// Generics' string form, in that order.
			final StringBuilder builder = FaqButton.newBuilder(ScopeMessages.prefix());
			StringAppender.append(builder, ClassNames.nameOf(type));
			StringAppender.append(builder, ScopeSeparators.separator());
			ObjectAppender.append(builder, generics);
			final String message = BuilderStrings.asString(builder);
			Logging.write(LogCategories.category(), message);
		}

		// The push runs whether or not tracing is on, and it happens after the trace line is
		// written.
		ScopePush.push(ResolverFields.stack(this), generics);
	}
}
