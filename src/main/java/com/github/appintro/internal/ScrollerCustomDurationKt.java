package com.github.appintro.internal;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.esotericsoftware.kryo.util.IntArray;
import com.esotericsoftware.kryo.util.ObjectMap;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.google.android.flexbox.FlexboxLayout;
import com.skydoves.balloon.Balloon;

import eu.galsano.ubktouch.service.AccessibleService3Manager;

import io.paperdb.BuildConfig;

import it.sephiroth.android.library.xtooltip.Tooltip;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.text.SimpleDateFormat;

import sun.misc.Unsafe;

import unnamed.ActionGate;
import unnamed.ActionHost$Action;
import unnamed.AnnotationGate;
import unnamed.AppCompatStrings;
import unnamed.AppCompatStyleables;
import unnamed.BalloonGate;
import unnamed.BaseActivity;
import unnamed.BehaviorGate;
import unnamed.BinaryStringGate;
import unnamed.BoundsHost$BoundsCallback;
import unnamed.ChildViewGate;
import unnamed.ConstraintStyleables;
import unnamed.ConstructorGate;
import unnamed.ConstructorHolder;
import unnamed.ContrastGate;
import unnamed.CountSuffixGate;
import unnamed.DatePatternGate;
import unnamed.EnabledFlagGate;
import unnamed.FlagHolder;
import unnamed.FlexParamsGate;
import unnamed.FragmentWhoGate;
import unnamed.GenericsGate;
import unnamed.GridSpecGate;
import unnamed.GroupActionGate;
import unnamed.GroupHost;
import unnamed.HolderRefGate;
import unnamed.HolderTarget;
import unnamed.HolderValueGate;
import unnamed.IconSizeGate;
import unnamed.IntMath;
import unnamed.IntStateHolder;
import unnamed.IntValueGate;
import unnamed.IntValueHolder;
import unnamed.IntValueTarget;
import unnamed.KeyTable;
import unnamed.ListPopupGate;
import unnamed.LongBufferGate;
import unnamed.LongFieldGate;
import unnamed.LongValueHolder;
import unnamed.ManagerResetGate;
import unnamed.MatcherGate;
import unnamed.Matchers;
import unnamed.MaterialStyleables;
import unnamed.MeasureGate;
import unnamed.MenuIconGate;
import unnamed.MimeTypeGate;
import unnamed.ModifierKeyGate;
import unnamed.MotionGate;
import unnamed.NodeTree;
import unnamed.OpacityGate;
import unnamed.PackVersionGate;
import unnamed.PopupTargetGate;
import unnamed.PreferenceGate;
import unnamed.PreferenceScreenGate;
import unnamed.PutFloatGate;
import unnamed.RecordGate;
import unnamed.RectGate;
import unnamed.SharedInstanceGate;
import unnamed.SharedState;
import unnamed.ShortcutLabelGate;
import unnamed.StashSizeGate;
import unnamed.StateGate;
import unnamed.StyleableGate;
import unnamed.TargetHolder;
import unnamed.TintHolder;
import unnamed.TintListGate;
import unnamed.ToolbarGate;
import unnamed.TooltipGate;
import unnamed.TransitionGate;
import unnamed.ValueGate;
import unnamed.ValueMatcher;
import unnamed.ValueSupplier;
import unnamed.ViewCallback;

/**
 * Accessors that each do their work only when a paired guard value is in range and otherwise
 * return a default value.
 */
public final class ScrollerCustomDurationKt {

  public static final double DEFAULT_SCROLL_DURATION_FACTOR = 6.0;
  public static int _ۚۚۧ = -63;

  /**
   * Each accessor reads its guard on every call and compares it against zero with its own operator
   * (<, <=, > or >=), so a guard of exactly zero enables some accessors and disables others. When
   * skipped, an accessor returns null, 0 or false, which callers cannot tell apart from a real
   * value of that kind. Arguments are cast without checks, so a wrong type throws
   * ClassCastException only when the guard lets the call through.
   */
  public static boolean _ۖۙ۬(int keyCode) {
    // A false result can mean either a non-modifier key or a closed guard.
    return ModifierKeyGate.guardValue() < 0 ? KeyEvent.isModifierKey(keyCode) : false;
  }

  public static int _ۗۗۘ() {
    return ContrastGate.guardValue() < 0 ? ConstraintStyleables.ImageFilterView_contrast : 0;
  }

  public static String _ۗۗۡ(Object format) {
    return DatePatternGate.guardValue() <= 0 ? ((SimpleDateFormat) format).toPattern() : null;
  }

  public static Constructor _ۗۜۖۢ(Object holder) {
    return ConstructorGate.guardValue() < 0 ? ((ConstructorHolder) holder).constructor : null;
  }

  /**
   * When the guard is positive, the value is dropped silently with no signal to the caller.
   */
  public static void _ۗۢۖ(Object target, int value) {
    if (IntValueGate.guardValue() <= 0) {
      ((IntValueTarget) target).setValue(value);
    }
  }

  public static String _ۗۤۚۘ() {
    return OpacityGate.guardValue() > 0 ? "opacity" : null;
  }

  public static GridLayout.o _ۘۗۦ(Object layoutParams) {
    return GridSpecGate.guardValue() > 0 ? ((GridLayout.k) layoutParams).g() : null;
  }

  public static Drawable _ۘۥۨ(Object menuItem) {
    return MenuIconGate.guardValue() < 0 ? ((MenuItem) menuItem).getIcon() : null;
  }

  public static ColorStateList _ۘۧ۫(Object holder) {
    return TintListGate.guardValue() >= 0 ? ((TintHolder) holder).tintList : null;
  }

  public static int _ۘ۬ۖ۬(Object holder) {
    return HolderValueGate.guardValue() < 0 ? ((RecyclerView.z) holder).d : 0;
  }

  public static boolean _ۘ۬ۥ(Object callback, Object view, int first, int second) {
    return BehaviorGate.guardValue() > 0 ? ((ViewCallback) callback).handleView((View) view, first, second) : false;
  }

  public static int _ۙۙۡ(Object map) {
    return StashSizeGate.guardValue() <= 0 ? ((ObjectMap) map).stashSize : 0;
  }

  public static void _ۙ۠۟(Object manager) {
    if (ManagerResetGate.guardValue() < 0) {
      ((AccessibleService3Manager) manager).reset();
    }
  }

  public static View _ۙ۠ۡ(Object drawerLayout) {
    return IntArray._۠ۛۥ() >= 0 ? ((DrawerLayout) drawerLayout).e() : null;
  }

  public static String _ۙۧۖ() {
    return BuildConfig._ۢۦ۬() < 0 ? "playcore_version_code" : null;
  }

  public static void _ۚۖۘ(Object action) {
    if (ActionGate.guardValue() >= 0) {
      ((ActionHost$Action) action).perform();
    }
  }

  public static int _ۚۘۢ(Object motionLayout) {
    return MotionGate.guardValue() > 0 ? ((MotionLayout) motionLayout).x : 0;
  }

  public static LongBuffer _ۚۛۜ(Object buffer) {
    // The view covers only the bytes remaining and holds remaining / 8 longs; for example, 20
    // remaining bytes give 2 longs with the last 4 bytes unused. It shares content with the source
    // buffer.
    return LongBufferGate.guardValue() >= 0 ? ((ByteBuffer) buffer).asLongBuffer() : null;
  }

  public static int _ۚۦۢ(Object holder) {
    return RecordGate.guardValue() > 0 ? ((IntValueHolder) holder).value : 0;
  }

  public static String _ۚ۫ۨ() {
    return MimeTypeGate.guardValue() > 0 ? "application/octet-stream" : null;
  }

  public static int _ۚ۬ۛ(Object layoutParams) {
    return FlexParamsGate.guardValue() <= 0 ? ((FlexboxLayout.LayoutParams) layoutParams).e : 0;
  }

  public static long _ۛۙۧ(Object holder) {
    return LongFieldGate.guardValue() <= 0 ? ((LongValueHolder) holder).value : 0L;
  }

  public static void _ۛۜ۬(Object group) {
    if (GroupActionGate.guardValue() <= 0) {
      ((GroupHost.Group) group).run();
    }
  }

  /**
   * This shares TintListGate with _ۘۧ۫, so the raw write and the tint list read are enabled
   * together. The offset must be valid for base, because Unsafe.putShort does no bounds checking.
   */
  public static void _ۛ۬ۧ(Object unsafe, Object base, long offset, short value) {
    if (TintListGate.guardValue() >= 0) {
      ((Unsafe) unsafe).putShort(base, offset, value);
    }
  }

  public static int _ۜۢۦ() {
    return IconSizeGate.guardValue() > 0 ? MaterialStyleables.NavigationView_itemIconSize : 0;
  }

  /**
   * StashSizeGate is also read by _ۙۙۡ with <=, so at zero the stash size is read but
   * setContentView is skipped.
   */
  public static void _ۜۦۥ(Object activity, int layoutId) {
    if (StashSizeGate.guardValue() < 0) {
      ((BaseActivity) activity).setContentView(layoutId);
    }
  }

  public static long _۠ۖۜ(Object tooltipBuilder) {
    return TooltipGate.guardValue() > 0 ? ((Tooltip.b) tooltipBuilder).a : 0L;
  }

  public static ListPopupWindow.a _۠ۛۘ(Object listPopupWindow) {
    return PopupTargetGate.guardValue() <= 0 ? ((ListPopupWindow) listPopupWindow).a_12 : null;
  }

  public static HolderTarget _۠ۡۡ(Object holder) {
    return HolderRefGate.guardValue() >= 0 ? ((TargetHolder) holder).target : null;
  }

  public static boolean _۠ۧ۫(Object holder) {
    return EnabledFlagGate.guardValue() > 0 ? ((FlagHolder) holder).enabled : false;
  }

  public static void _۠ۨۦ(Object button) {
    // GridSpecGate is shared with _ۘۗۦ, which needs > 0. At zero the outline is invalidated while
    // the grid spec comes back null.
    if (GridSpecGate.guardValue() >= 0) {
      ((ImageButton) button).invalidateOutline();
    }
  }

  public static int[] _۠۬۠ۚ() {
    return StyleableGate.guardValue() < 0 ? AppCompatStyleables.LinearLayoutCompat : null;
  }

  public static int _ۡۢۙ() {
    return ShortcutLabelGate.guardValue() > 0 ? AppCompatStrings.abc_menu_shift_shortcut_label : 0;
  }

  public static String _ۢۧۖ() {
    return CountSuffixGate.guardValue() >= 0 ? " count" : null;
  }

  public static Class _ۤۖ۟(Object annotation) {
    return AnnotationGate.guardValue() < 0 ? ((TypeAnnotation) annotation).value() : null;
  }

  public static ValueMatcher _ۤۙ۟() {
    return MatcherGate.guardValue() >= 0 ? Matchers.defaultMatcher : null;
  }

  public static View _ۤۚۤ(Object layout, int index) {
    // getChildAt returns null for an index outside the child range, so a null result does not show
    // whether the guard was open.
    return ChildViewGate.guardValue() <= 0 ? ((FrameLayout) layout).getChildAt(index) : null;
  }

  /**
   * The guard here is ۦ۬ۢ() rather than a dedicated gate class, so every call also pays for a
   * KeyTable lookup.
   */
  public static int _ۤۜۡ(int base, int param) {
    return ۦ۬ۢ() <= 0 ? IntMath.combine(base, param) : 0;
  }

  public static Rect ۥۘۧ(Object callback) {
    return RectGate.guardValue() <= 0 ? ((BoundsHost$BoundsCallback) callback).val$bounds : null;
  }

  public static String ۥۧۗ() {
    // This uses the same ContrastGate test as _ۗۗۘ, so the key string and the contrast attribute
    // are always both available or both absent.
    return ContrastGate.guardValue() < 0 ? "androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_FLAGS_KEY" : null;
  }

  public static int ۦۙۚ(Object transitionSet) {
    return TransitionGate.guardValue() > 0 ? ((TransitionSet) transitionSet).getTransitionCount() : 0;
  }

  public static String ۦۛ۫() {
    return PreferenceScreenGate.guardValue() < 0 ? "PreferenceScreen" : null;
  }

  public static Class[] ۦۜۨ(Object serializer) {
    return GenericsGate.guardValue() > 0 ? ((FieldSerializer) serializer).getGenerics() : null;
  }

  public static Object ۦۡ۠(Object supplier) {
    return ValueGate.guardValue() >= 0 ? ((ValueSupplier) supplier).get() : null;
  }

  /**
   * The sign of this XOR decides whether _ۤۜۡ calls IntMath.combine. It is recomputed through
   * KeyTable.lookup on every call.
   */
  public static int ۦ۬ۢ() {
    return 0xffe545d2 ^ KeyTable.lookup("\u06e4\u06e1\u06e7");
  }

  public static SharedState.Instance _ۧ۠ۥ() {
    return SharedInstanceGate.guardValue() >= 0 ? SharedState.getInstance() : null;
  }

  public static View _ۨۚ۠(Object builder) {
    return BalloonGate.guardValue() < 0 ? ((Balloon.b) builder).a_5 : null;
  }

  public static String _ۨۧۚ() {
    return PackVersionGate.guardValue() <= 0 ? "pack_version" : null;
  }

  public static int _ۨ۫ۨ(Object listPopupWindow) {
    return ListPopupGate.guardValue() > 0 ? ((ListPopupWindow) listPopupWindow).e_2 : 0;
  }

  public static String _۫۠۟(Object fragment) {
    return FragmentWhoGate.guardValue() <= 0 ? ((Fragment) fragment).mWho : null;
  }

  public static String _۫ۤۗ(int value) {
    // Negative values produce all 32 two's-complement digits, so -1 gives thirty-two ones, while 5
    // gives "101" with no leading zeros.
    return BinaryStringGate.guardValue() < 0 ? Integer.toBinaryString(value) : null;
  }

  public static int _۫ۦۖ(Object holder) {
    return StateGate.guardValue() >= 0 ? ((IntStateHolder) holder).state : 0;
  }

  public static boolean _۫ۦۚۨ(Object preference) {
    return PreferenceGate.guardValue() < 0 ? ((Preference) preference).n_2 : false;
  }

  public static int _۫ۦۥ(Object toolbar, Object child, int first, Object values, int second) {
    return ToolbarGate.guardValue() >= 0 ? ((Toolbar) toolbar).r((View) child, first, (int[]) values, second) : 0;
  }

  public static NodeTree.Node _۬ۙۗۤ(Object link) {
    return FieldAccess._ۖ۬ۜ() > 0 ? ((NodeTree.Node.Link) link).node : null;
  }

  public static int _۬ۥ۠ۨ(Object view) {
    return MeasureGate.guardValue() <= 0 ? ((RelativeLayout) view).getMeasuredWidth() : 0;
  }

  public static ByteBuffer _۬۬ۙ(Object buffer, float value) {
    // putFloat advances the position by 4 and returns the same buffer. It throws
    // BufferOverflowException if fewer than 4 bytes remain.
    return PutFloatGate.guardValue() <= 0 ? ((ByteBuffer) buffer).putFloat(value) : null;
  }

}
