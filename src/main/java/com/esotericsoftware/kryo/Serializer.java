/*
 * Defines the abstract base for Kryo serializers: two public flags, acceptsNull and immutable, are
 * set by the constructors or setters, and subclasses supply write and read for a concrete type T.
 * Reads of the flags go through AcceptsNullCheck and ImmutableCheck rather than through the
 * fields, and copy consults ImmutableCheck to decide whether to return the original or throw a
 * KryoException. Alongside it sits a block of static accessors that share one pattern: query a
 * gate's state() or a similar static int, compare it with zero, and either forward to a casted
 * argument (field read, method call or constant) or return a type default of null, 0, 0.0 or
 * false. The accessors keep no state of their own; each call re-reads its gate, so results can
 * change between calls if the gate's value changes.
 */
package com.esotericsoftware.kryo;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceGroup;
import androidx.transition.ChangeBounds$a;
import androidx.viewpager.widget.PagerTitleStrip;

import com.allyants.draggabletreeview.DraggableTreeView$b;
import com.allyants.draggabletreeview.MenuEditCoordFullScreen;
import com.bytehamster.lib.preferencesearch.SearchConfiguration;
import com.esotericsoftware.kryo.factories.PseudoSerializerFactory;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.KryoPoolQueueImpl;
import com.esotericsoftware.kryo.serializers.CollectionSerializer;
import com.esotericsoftware.kryo.serializers.DefaultSerializers;
import com.esotericsoftware.kryo.util.DefaultStreamFactory;
import com.esotericsoftware.kryo.util.IntMap;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.github.appintro.AppIntroBase;
import com.github.appintro.AppIntroBaseKt;
import com.github.appintro.internal.TypefaceContainer;
import com.github.appintro.model.SliderPagerBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.HeaderScrollingViewBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.galsano.ubktouch.model.CustomApplicationInfo;
import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.ui.menu.Menu;

import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

import unnamed.AcceptsNullCheck;
import unnamed.ActionGate;
import unnamed.ActionIds;
import unnamed.ActivityDelegate;
import unnamed.AlphaGate;
import unnamed.AnimationGate;
import unnamed.AnimationState;
import unnamed.Animations;
import unnamed.AppcompatStyleable;
import unnamed.ArrayGate;
import unnamed.AttrGate;
import unnamed.BehaviorGate;
import unnamed.BoundsHolder;
import unnamed.Builders;
import unnamed.CallbackGate;
import unnamed.CallbackHolder;
import unnamed.Callbacks;
import unnamed.ClassNames;
import unnamed.ClassRegistry;
import unnamed.ClickGate;
import unnamed.ColorGate;
import unnamed.ColorStateLoader;
import unnamed.ConstraintStyleable;
import unnamed.Counter;
import unnamed.DelegateGate;
import unnamed.DrawableGate;
import unnamed.DrawableHolder;
import unnamed.EditGate;
import unnamed.EntryGate;
import unnamed.EntryTable;
import unnamed.FilterGate;
import unnamed.FlagGate;
import unnamed.FlexCalculator;
import unnamed.GlobalFlags;
import unnamed.HolderGate;
import unnamed.HolderOwner;
import unnamed.HostListener;
import unnamed.ImmutableCheck;
import unnamed.InfoEntry;
import unnamed.InputGate;
import unnamed.InputLayoutHolder;
import unnamed.IntArrayHolder;
import unnamed.InterpolatorGate;
import unnamed.InterpolatorSource;
import unnamed.LabelGate;
import unnamed.Labeled;
import unnamed.LayoutGate;
import unnamed.ListenerGate;
import unnamed.ListenerHost;
import unnamed.ListenerOwner;
import unnamed.ListenerOwner$Listener;
import unnamed.ListenerRef;
import unnamed.LocationGate;
import unnamed.MaterialStrings;
import unnamed.MenuEntry;
import unnamed.MenuItemGate;
import unnamed.MenuModel;
import unnamed.Messages;
import unnamed.ModeGate;
import unnamed.ObservedOwner;
import unnamed.ObserverGate;
import unnamed.PackageGate;
import unnamed.PanelGate;
import unnamed.PickerGate;
import unnamed.PointerGate;
import unnamed.PreferenceGate;
import unnamed.ProgressGate;
import unnamed.RegistryGate;
import unnamed.RuleGate;
import unnamed.ScaleGate;
import unnamed.Scaler;
import unnamed.SeekBarGate;
import unnamed.SeparatorGate;
import unnamed.SizedList;
import unnamed.SlideGate;
import unnamed.SparseTables;
import unnamed.StateFlag;
import unnamed.StateGate;
import unnamed.StateTable;
import unnamed.StringValues;
import unnamed.StyleSpec;
import unnamed.TargetGate;
import unnamed.TextGate;
import unnamed.TextUtil;
import unnamed.TintGate;
import unnamed.TintableIcon;
import unnamed.TokenGate;
import unnamed.ToolbarGate;
import unnamed.TransitionGate;
import unnamed.TypeCapture$Local;
import unnamed.TypeGate;
import unnamed.ValueGate;
import unnamed.ValueSource;
import unnamed.ValueTarget;
import unnamed.ZipGate;

/** Serializes objects to bytes. */
public abstract class Serializer<T> {
	/**
	 * Both flags default to false under the no-argument constructor; the setters write them
	 * directly, while getAcceptsNull and isImmutable read them only through helper classes.
	 */
	public boolean acceptsNull, immutable;
	public static boolean _ۨۛ۟۫ = true;
	/** Creates a new serializer that does not accept null and is not immutable. */
	public Serializer () {
	}

	/** Creates a new serializer that can handle null, or not.
	 * @param acceptsNull True if null data can be serialized. */
	public Serializer (boolean acceptsNull) {
		// Only acceptsNull is assigned here; immutable keeps its Java default of false.
		this.acceptsNull = acceptsNull;
	}

	/** Creates a new serializer that can handle null, or not, and if immutable then when copying returns the same instance.
	 * @param acceptsNull True if null data can be serialized.
	 * @param immutable True if copying can simply return the same instance. */
	public Serializer (boolean acceptsNull, boolean immutable) {
		// Sets both flags; passing immutable true lets copy return its argument instead of
		// throwing.
		this.acceptsNull = acceptsNull;
		this.immutable = immutable;
	}

	/** Writes the bytes for the object to the output. */
	public abstract void write (Kryo kryo, Output output, T object);

	/** Reads bytes and returns a new object of the specified concrete type. */
	public abstract T read (Kryo kryo, Input input, Class<T> type);

	/** If true, null data can be serialized and deserialized. */
	public boolean getAcceptsNull () {
		// The answer comes from AcceptsNullCheck given this instance, not from the field, so
		// callers see whatever that helper derives from the serializer.
		return AcceptsNullCheck.getAcceptsNull(this);
	}

	/** Sets to true if null data can be serialized and deserialized. Default is false. */
	public void setAcceptsNull (boolean acceptsNull) {
		// Writes the field directly; the value later returned by getAcceptsNull is whatever
		// AcceptsNullCheck computes from this instance.
		this.acceptsNull = acceptsNull;
	}

	/** Sets the generic types used for the next write or read. Does nothing by default. */
	public void setGenerics (Kryo kryo, Class[] generics) {
	}

	/** If true, copying returns the same instance. */
	public boolean isImmutable () {
		// Like getAcceptsNull, this defers to a helper; copy calls ImmutableCheck directly as
		// well, so overriding this method in a subclass does not change how copy behaves.
		return ImmutableCheck.isImmutable(this);
	}

	/** When true, copying with this serializer returns the same instance without copying. Default is false. */
	public void setImmutable (boolean immutable) {
		// Affects copy only through ImmutableCheck, which receives this instance.
		this.immutable = immutable;
	}

	// Static accessors: each one returns its default value when its guard does not pass.

	public static boolean _ۖۥۥ() {
		// A negative gate state exposes GlobalFlags.flag; a state of zero or above yields false.
		if(FlagGate.state() < 0) {
			return GlobalFlags.flag;
		}
		return false;
	}

	public static void _ۖۨۚ(Object view, Object text) {
		// Returns without side effect when the gate is positive, so the delegate call runs only
		// for a state of zero or less.
		if(TextGate.state() > 0)
			return;
		// Both arguments are cast before the call, so passing anything other than a View and a
		// CharSequence throws ClassCastException.
		AppCompatDelegateImpl.j.n4((View)view, (CharSequence)text);
	}

	public static int ۥ۬ۨ() {
		// The test is non-negative, so a result of 0 still returns the styleable constant; only
		// negative values fall through to 0.
		if(FieldAccess._ۖ۬ۜ() >= 0)
			return ConstraintStyleable.Constraint_chainUseRtl;
		return 0;
	}

	public static Animations.Info _ۧۘ۫(Object viewPropertyAnimator) {
		// Strictly positive is required here: a state of 0 returns null even though the argument
		// is never touched.
		if(AnimationGate.state() > 0)
			return ((AnimationState)viewPropertyAnimator).info;
		return null;
	}

	public static Serializer _ۧۚۨ(Object collectionSerializer) {
		// Reads the nested serializer of a CollectionSerializer when the check is zero or above;
		// the cast fails for any other type.
		if(TypefaceContainer._۬۟ۥ() >= 0)
			return ((CollectionSerializer)collectionSerializer).serializer;
		return null;
	}

	public static String ۥۚۤۗ() {
		// Returns a fixed message only for a positive gate; callers must handle null otherwise.
		if(SlideGate.state() > 0)
			return "Invalid slide direction";
		return null;
	}

	public static int _ۧۚ۫(Object collection) {
		// A positive result reads SizedList.size; for 0 or below the method reports 0,
		// indistinguishable from an empty list.
		if(SliderPagerBuilder._۫ۙۖ() > 0)
			return ((SizedList)collection).size;
		return 0;
	}

	public static Drawable _ۗۦۧ(Object iconView) {
		// Unlike most accessors, this one passes on zero or below and returns null for positive
		// states.
		if(DrawableGate.state() <= 0)
			return ((DrawableHolder)iconView).drawable;
		return null;
	}

	public static void _ۘۖ۠(Object view, Object mParentActiveListener) {
		// Attaches the listener only when the gate is positive; otherwise the call is silently
		// dropped.
		if(ListenerGate.state() > 0) {
			((ListenerHost)view).attach((HostListener)mParentActiveListener);
		}
	}

	public static int _ۨۙ۠(Object definedState) {
		// PickerGate also guards the constant returned further down with the same strictly
		// positive test, so both pass or fail together.
		if(PickerGate.state() > 0)
			return ((StateTable.State)definedState).value;
		return 0;
	}

	public static StyleSpec.Builder _ۧۢۙ(Object colorFilter, float mStandaloneMutatorScale) {
		// Only a negative filter state builds a new value through withValue; the float is
		// otherwise ignored and null returned.
		if(FilterGate.state() < 0)
			return ((StyleSpec.Builder)colorFilter).withValue(mStandaloneMutatorScale);
		return null;
	}

	public static int _ۡ۫۟(Object context, int getAttrColorResId, int mOriginalPaddingFull) {
		// Forwards both int arguments unchanged to the delegate when the gate is zero or below.
		if(AttrGate.state() <= 0)
			return AppCompatDelegateImpl.j.v1((Context)context, getAttrColorResId, mOriginalPaddingFull);
		return 0;
	}

	public static void _ۨۤۗ(Object listView, Object outLocation) {
		// The second argument must be an int array; getLocationOnScreen writes the x and y screen
		// coordinates into its first two slots.
		if(LocationGate.state() > 0)
			((ListView) listView).getLocationOnScreen((int[])outLocation);
	}

	public static float _ۘۜۥ(Object button) {
		// Example: a state of -1 returns the source's value, while 0 or 1 both return 0.0F.
		if(ValueGate.state() < 0)
			return ((ValueSource)button).value;
		return 0.0F;
	}

	public static String _ۨۧۡ۫() {
		if(LayoutGate.state() <= 0)
			return " fromLayout";
		return null;
	}

	public static void _ۨ۫ۥ(Object menuBuilder) {
		// Calls update on the menu only for a negative check result.
		if(SearchConfiguration.ۥۢ۬() < 0)
			((Menu)menuBuilder).update();
	}

	public static int _ۘ۬ۘ(Object mode) {
		// A mode entry yields its index when the gate is at most zero; 0 is returned otherwise,
		// which collides with a real index of 0.
		if(EntryGate.state() <= 0)
			return ((EntryTable.Entry)mode).index;
		return 0;
	}

	public static Drawable _۫ۘۙ(Object mColorPanelView) {
		if(PanelGate.state() > 0)
			return ((ColorPanelView)mColorPanelView).a_3;
		return null;
	}

	public static String _۫ۘۥ() {
		// TextGate is shared with the earlier text accessor, but the conditions differ: a state of
		// 0 lets that one run but makes this one return null.
		if(TextGate.state() < 0)
			return "Can't be here without a job id";
		return null;
	}

	public static int[] _ۙۖ۟ۖ(Object viewPropertyAnimatorCompat) {
		// Returns the holder's array itself, not a copy made here.
		if(ArrayGate.state() >= 0)
			return ((IntArrayHolder)viewPropertyAnimatorCompat).values;
		return null;
	}

	public static int _۫ۙۙ() {
		if(ListenerHost.state() > 0)
			return AppcompatStyleable.MenuItem_android_checkable;
		return 0;
	}

	public static PorterDuff.Mode _ۙۛ۟(Object iconView) {
		// A gate of zero or above asks the icon for its tint mode.
		if(TintGate.state() >= 0)
			return ((TintableIcon)iconView).getIconTintMode();
		return null;
	}

	public static List _ۙۜۖ(Object category) {
		if(PreferenceGate.state() > 0)
			return ((PreferenceGroup)category).b;
		return null;
	}

	public static String _ۙۤ۬() {
		if(AppIntroBaseKt._ۡۨۡ() >= 0)
			return " mExitAnim=#";
		return null;
	}

	public static void _ۙ۫ۨ(Object coordinatorLayout, Object mDummyLayoutParams, Object acquire, int mTempRect, int i) {
		// FlexCalculator.state() also guards the flexbox accessor below with the same
		// zero-or-below test.
		if(FlexCalculator.state() <= 0)
			((CoordinatorLayout)coordinatorLayout).l((CoordinatorLayout.e)mDummyLayoutParams, (Rect)acquire, mTempRect, i);
	}

	public static Rect _ۙ۬۫(Object headerScrollingViewBehavior) {
		if(BehaviorGate.state() > 0)
			return ((HeaderScrollingViewBehavior)headerScrollingViewBehavior).b;
		return null;
	}

	public static float _ۛ۫ۚ(Object event, int index) {
		// Returns the x coordinate of the pointer at the given index; an index outside the event's
		// pointer range fails inside MotionEvent.
		if(PointerGate.state() >= 0)
			return ((MotionEvent) event).getX(index);
		return 0.0F;
	}

	public static boolean _ۜۖ۠(Object onMenuItemClickListener, Object menuItem, Object mReopenMenuItemAction) {
		if(ToolbarGate.state() <= 0) {
			// Forwards the menu model and entry to the click listener and returns its answer;
			// false is also the fallback, so a false result does not show whether the listener
			// ran.
			return ((Toolbar.d)onMenuItemClickListener).d((MenuModel)menuItem, (MenuEntry)mReopenMenuItemAction);
		}
		return false;
	}

	public static boolean _ۚۗۨۦ(Object actionMenuItemView) {
		if(MenuItemGate.state() < 0) {
			return ((ActionMenuItemView)actionMenuItemView).d();
		}
		return false;
	}

	public static ClassRegistry.Registration _ۜۗۗ(Object arrayMap, Object key) {
		// Looks up the registration for a Class key only on a negative state; the key must be a
		// Class or the cast fails.
		if(RegistryGate.state() < 0)
			return ((ClassRegistry)arrayMap).lookup((Class)key);
		return null;
	}

	public static Rect _ۚۚۢۤ(Object mListener) {
		if(DefaultStreamFactory._۬۬۟() < 0)
			return ((BoundsHolder)mListener).bounds;
		return null;
	}

	public static InfoEntry.Info _ۚۜۨ(Object entry) {
		if(DefaultSerializers._ۘ۠ۤ() > 0)
			return ((InfoEntry)entry).info;
		return null;
	}

	public static boolean _ۜۗۘ(Object loadingDrawable) {
		if(StateGate.state() <= 0)
			return ((StateFlag)loadingDrawable).active;
		return false;
	}

	public static int _ۚ۟ۢ(Object listNode) {
		// Returns a node's count when the queue check is zero or above.
		if(KryoPoolQueueImpl._ۢ۫ۖ() >= 0)
			return ((Counter)listNode).count;
		return 0;
	}

	public static ListenerOwner _ۜ۫ۙۚ(Object listener) {
		if(MenuEditCoordFullScreen._ۚۤۚ() >= 0)
			return ((ListenerOwner$Listener)listener).this$0;
		return null;
	}

	public static void _۟۟ۖ(Object pw, Object line) {
		// Prints one line through the writer; the line argument stays an Object, so println writes
		// its string form.
		if(FaqButton.state() >= 0)
			((PrintWriter) pw).println(line);
	}

	public static ValueTarget _ۚۡۜۖ(Object target) {
		if(TargetGate.state() >= 0)
			return ((ValueSource)target).target;
		return null;
	}

	public static int _۟ۢۖ() {
		// Shares PickerGate with the definedState accessor above, with the same strictly positive
		// test.
		if(PickerGate.state() > 0)
			return MaterialStrings.mtrl_picker_text_input_date_range;
		return 0;
	}

	public static HolderOwner _ۚۤۖ(Object viewHolder) {
		if(TextUtil.state() > 0)
			return ((HolderOwner.Holder)viewHolder).this$0;
		return null;
	}

	public static int _۟ۤۦ(Object viewVisitState) {
		if(SeekBarGate.state() < 0)
			return ((IndicatorSeekBar)viewVisitState).t_2;
		return 0;
	}

	public static HostListener _۟ۧۧ(Object timings) {
		// ModeGate also gates the wizard-mode setter below; both act only on negative states.
		if(ModeGate.state() < 0)
			return ((ListenerRef)timings).listener;
		return null;
	}

	public static String _۠ۙۗ(Object reminder) {
		if(LabelGate.state() >= 0)
			return ((Labeled)reminder).getLabel();
		return null;
	}

	public static TextInputLayout _ۡۖۛ(Object transition) {
		if(InputGate.state() < 0)
			return ((InputLayoutHolder) transition).inputLayout;
		return null;
	}

	public static int _ۛۚۖ() {
		if(ActionGate.state() < 0)
			return ActionIds.action_delete;
		return 0;
	}

	public static ColorStateList _ۡۚۖۦ(Object appCompatDrawableManager, Object context, int resId) {
		// Delegates loading of a color state list for the given resource id when InfoEntry.state()
		// is at most zero.
		if(InfoEntry.state() <= 0)
			return ((ColorStateLoader)appCompatDrawableManager).loadColorStateList((Context)context, resId);
		return null;
	}

	public static boolean _ۛۤۥ(Object mWindowCallback) {
		// The window callback argument is cast to Context before the delegate call.
		if(IntMap._ۧۢۜ() < 0)
			return AppCompatDelegateImpl.j.M3((Context)mWindowCallback);
		return false;
	}

	public static void _ۛۧۢ(Object motionLayout, float progress) {
		// Sets MotionLayout progress for a gate of zero or above; the float is passed through
		// unchanged.
		if(ProgressGate.state() >= 0)
			((MotionLayout) motionLayout).setProgress(progress);
	}

	public static SparseIntArray _ۡۦ۠() {
		if(PseudoSerializerFactory._۬ۥۚ() <= 0)
			return ((SparseTables.Table)null).array;
		return null;
	}

	public static Callbacks.Callback _ۛۨۨۚ(Object animationInfo) {
		if(CallbackGate.state() >= 0)
			return ((CallbackHolder)animationInfo).callback;
		return null;
	}

	public static ViewGroup _ۢۖۚ(Object value0) {
		if(TransitionGate.state() > 0)
			return ((ChangeBounds$a)value0).val$a;
		return null;
	}

	public static Type _ۢۦۜ(Object truth) {
		if(TypeGate.state() <= 0)
			return ((TypeCapture$Local)truth).val$a$;
		return null;
	}

	public static void _ۤۚۙ۠(Object pager, boolean enabled) {
		// Turns wizard mode on or off on the pager only when ModeGate is negative, the same
		// condition as the listener accessor above.
		if(ModeGate.state() < 0)
			((AppIntroBase)pager).setWizardMode(enabled);
	}

	public static FlexCalculator.LineResult _ۤۚۚ(Object flexboxLayout) {
		if(FlexCalculator.state() <= 0)
			return ((FlexboxLayout)flexboxLayout).a_7;
		return null;
	}

	public static int _ۤ۟ۘ(Object colorSelectionRunnable) {
		if(ColorGate.state() < 0)
			return ((ColorPickerView)colorSelectionRunnable).i;
		return 0;
	}

	public static String _۬ۢ۟ۥ(Object app) {
		if(PackageGate.state() >= 0)
			return ((CustomApplicationInfo)app).getPackageName();
		return null;
	}

	public static EditText _ۤۡۚ(Object value0) {
		if(EditGate.state() <= 0)
			return ((DraggableTreeView$b)value0).val$b$;
		return null;
	}

	public static int ۥۖۜ() {
		// The result is the XOR of a fixed constant with StringValues.valueOf of a fixed string,
		// so it depends entirely on that helper's output and has no gate.
		return 0x1aa99c ^ StringValues.valueOf("\u06e0\u06d6\u06e0");
	}

	public static double ۥۘۨ(Object snappedLiveData, double mScale) {
		// Scales the given double through the Scaler for a gate of zero or below, else returns
		// 0.0.
		if(ScaleGate.state() <= 0)
			return ((Scaler)snappedLiveData).scale(mScale);
		return 0.0;
	}

	public static void ۥۙۜ(Object imageButton, Object mClickListener) {
		// Installs the click listener on the image view only when the gate is non-negative.
		if(ClickGate.state() >= 0)
			((ImageView) imageButton).setOnClickListener((View.OnClickListener)mClickListener);
	}

	public static Enumeration _۬ۤ۫(Object zipFile) {
		// Returns the zip file's entry enumeration for a non-negative state; a closed ZipFile
		// makes entries() throw IllegalStateException.
		if(ZipGate.state() >= 0)
			return ((ZipFile) zipFile).entries();
		return null;
	}

	public static String _ۧ۫۬() {
		if(SeparatorGate.state() >= 0)
			return " (";
		return null;
	}

	public static ActivityDelegate _ۗۤۨ(Object activity) {
		// Exposes the activity's mDelegate field when the gate is zero or above.
		if(DelegateGate.state() >= 0)
			return ((AppCompatActivity)activity).mDelegate;
		return null;
	}

	public static TimeInterpolator _ۚۧۥ(Object source) {
		if(InterpolatorGate.state() < 0)
			return ((InterpolatorSource)source).getInterpolator();
		return null;
	}

	public static boolean ۥۜۨ(Object holder) {
		if(HolderGate.state() <= 0)
			return ((DrawableHolder)holder).enabled;
		return false;
	}

	public static void ۥ۟۠ۖ(Object titleStrip, float alpha) {
		if(AlphaGate.state() <= 0)
			((PagerTitleStrip)titleStrip).setNonPrimaryAlpha(alpha);
	}

	public static void _۫ۚ۠ۗ(Object layoutParams, int verb, int subject) {
		// Adds a RelativeLayout rule pairing verb with subject when the gate is at most zero.
		if(RuleGate.state() <= 0)
			((RelativeLayout.LayoutParams)layoutParams).addRule(verb, subject);
	}

	public static ObservedOwner _۫ۡۢ(Object observer) {
		if(ObserverGate.state() < 0)
			return ((LiveData.LifecycleBoundObserver)observer).a;
		return null;
	}

	public static int _۬۟ۤ(Object tokenizer) {
		// countTokens reports the tokens left from the tokenizer's current position, so a partly
		// consumed tokenizer gives a smaller count.
		if(TokenGate.state() <= 0)
			return ((StringTokenizer)tokenizer).countTokens();
		return 0;
	}

	/**
	 * Returns the original when immutable, otherwise throws.
	 */
	public T copy (Kryo kryo, T original) {
		// Mutable serializers reach the throw, so any subclass that is not immutable must override
		// copy to duplicate the object.
		if (!ImmutableCheck.isImmutable(this)) {
			// The message starts from Messages.copyMessage() and then has the serializer's class
			// name appended, naming the serializer that lacks a copy implementation.
			StringBuilder builder = FaqButton.newBuilder(Messages.copyMessage());
			Builders.append(builder, ClassNames.nameOf(Faq.classOf(this)));
			throw new KryoException(TextUtil.build(builder));
		}
		// Immutable case: the caller receives the very same instance it passed in.
		return original;
	}
}
