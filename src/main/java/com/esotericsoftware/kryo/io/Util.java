/*
 * Holds a public debug flag, the largest array size to allocate, and static helpers in the same
 * style as the factory's. Each helper except computeIdA casts an Object argument and makes one
 * call or reads one field, but only when a gate method's int result passes its sign test.
 * Otherwise it returns null, 0, 0f, 0L or false, or does nothing. computeIdA is a plain XOR with a
 * decoded value.
 */
package com.esotericsoftware.kryo.io;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;

import com.esotericsoftware.kryo.serializers.AsmCacheFields;
import com.esotericsoftware.reflectasm.MethodAccess;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.BaseSlider;
import com.google.android.material.slider.BaseSlider$a;

import eu.galsano.ubktouch.model.about.Application;
import eu.galsano.ubktouch.ui.menu.cursor.CardinalCurve;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import unnamed.StringDecoder;
import unnamed.IconGate;
import unnamed.EnableGate;
import unnamed.Metrics;
import unnamed.TintGate;
import unnamed.SourceGate;
import unnamed.ExpandableGate;
import unnamed.VectorStyleable;
import unnamed.KeyCycleStyleable;
import unnamed.MapGate;
import unnamed.DeserializeGate;
import unnamed.ColorBlender;
import unnamed.KeyCycleGate;
import unnamed.DepthGate;
import unnamed.Maps;
import unnamed.Tintable;
import unnamed.AppGate;
import unnamed.Resolver;
import unnamed.IconHolder;
import unnamed.LayoutGate;
import unnamed.SizesGate;
import unnamed.Slider;
import unnamed.EnterAnimGate;
import unnamed.RectGate;
import unnamed.StyleableAttrs;
import unnamed.InvokeGate;
import unnamed.HeightGate;
import unnamed.VectorGate;
import unnamed.StringGate;
import unnamed.SessionGate;
import unnamed.AlphaGate;
import unnamed.SizeHolder;
import unnamed.BlendGate;
import unnamed.LineGate;
import unnamed.IntentGate;
import unnamed.CornerGate;
import unnamed.SizeGate;
import unnamed.ItemState;
import unnamed.HintColorGate;
import unnamed.IntentHolder;
import unnamed.ScrollGate;
import unnamed.ClassNames;
import unnamed.Messages;
import unnamed.SetValueGate;
import unnamed.CompatGate;
import unnamed.DigestGate;
import unnamed.InvalidateGate;
import unnamed.SessionHolder;
import unnamed.ViewGate;
import unnamed.AnimatorGate;
import unnamed.ViewHolder;
import unnamed.Session;
import unnamed.SliderGate;
import unnamed.Toggle;
import unnamed.Resolved;
import unnamed.ResolveKey;
import unnamed.TargetGate;
import unnamed.AppHolder;
import unnamed.ErrorTintGate;
import unnamed.CheckGate;
import unnamed.ResolveContext;
import unnamed.Entries;
import unnamed.ConstructorGate;
import unnamed.Item;

public class Util {
	/**
	 * Public, static, mutable and true from the start, so any code can switch it for every caller.
	 */
	public static boolean debugEnabled = true;

  /** The maximum size of array to allocate. */
	public static final int MAX_SAFE_ARRAY_SIZE = Integer.MAX_VALUE - 8;

  public static int sizeOf(Object b) {
    // Returns 0 both when the gate is 0 or above and when the holder's size really is 0, so the
    // result alone cannot tell the two apart.
    return SizeGate.gate() < 0 ? ((SizeHolder)b).size() : 0;
  }

  public static int errorIconTintMode() {
    return ErrorTintGate.gate() >= 0 ? StyleableAttrs.TextInputLayout_errorIconTintMode : 0;
  }

  public static String enterAnimText() {
    return EnterAnimGate.gate() > 0 ? "mEnterAnim=#" : null;
  }

  public static boolean isEnabledFlag(Object h) {
    return CompatGate.gate() >= 0 ? ((JobIntentService.c)h).b : false;
  }

  public static void setChecked(Object t, boolean c) {
    if (CheckGate.gate() < 0) { ((Toggle)t).setChecked(c); }
  }

  public static Resolved resolve(Object r, Object k, Object c) {
    // SizesGate also guards getSizes in the factory, with < 0. When the gate returns exactly 0,
    // only this resolve acts; below 0, both act.
    return SizesGate.gate() <= 0 ? ((Resolver)r).resolve((ResolveKey)k, (ResolveContext)c) : null;
  }

  public static float getAlpha(Object b) {
    return AlphaGate.gate() > 0 ? ((ImageFilterButton)b).b_5 : 0f;
  }

  public static int rotationYId() {
    return KeyCycleGate.gate() < 0 ? KeyCycleStyleable.KeyCycle_android_rotationY : 0;
  }

  public static String lineText() {
    return LineGate.gate() >= 0 ? ", mStartLine=" : null;
  }

  public static String expandableText() {
    return ExpandableGate.gate() < 0 ? "recyclerview_expandable" : null;
  }

  public static int getDepthValue(Object e) {
    return DepthGate.gate() > 0 ? ((Entries.Entry)e).count : 0;
  }

  public static Drawable getIcon(Object h) {
    return IconGate.gate() > 0 ? ((IconHolder)h).icon : null;
  }

  public static long readLong(Object in) {
    // The gate is a static method of Toggle, the same type that setChecked casts its argument to.
    return Toggle.gate() > 0 ? ((Input)in).readLong() : 0L;
  }

  public static String sourceDebugExtension() {
    return SourceGate.gate() < 0 ? "SourceDebugExtension" : null;
  }

  public static String parentFragmentText() {
    return AsmCacheFields._۟ۚ۫() >= 0 ? "mParentFragment=" : null;
  }

  public static int getScrollOffset(Object rv) {
    return ScrollGate.gate() >= 0 ? ((RecyclerView)rv).m_3 : 0;
  }

  public static void setSliderValue(Object s, float v) {
    if (SetValueGate.gate() > 0) { ((Slider)s).setValue(v); }
  }

  public static Item getItem(Object h) {
    // ClassNames serves here as a gate; in the factory it supplies the class name for the error
    // message.
    return ClassNames.gate() >= 0 ? ((ItemState)h).item : null;
  }

  public static void invalidateScroll(Object h) {
    if (InvalidateGate.gate() >= 0) { ((HorizontalScrollView)h).invalidate(); }
  }

  public static String iconTypeError() {
    return Messages.iconTypeGate() < 0 ? "Unable to get icon type " : null;
  }

  public static Application getApplication(Object h) {
    return AppGate.gate() >= 0 ? ((AppHolder)h).application : null;
  }

  public static String rightText() {
    return RectGate.gate() > 0 ? ", right=" : null;
  }

  public static Object invokeMethod(Object a, Object obj, int i, Object args) {
    return InvokeGate.gate() < 0 ? ((MethodAccess)a).invoke(obj, i, (Object[])args) : null;
  }

  public static int getPaddingTop(Object t) {
    // AppGate also guards getApplication, with >= 0. When the gate returns 0, getApplication reads
    // its field but this returns 0 without asking the view.
    return AppGate.gate() > 0 ? ((TextView)t).getPaddingTop() : 0;
  }

  public static String deserializeMessage() {
    return DeserializeGate.gate() >= 0 ? "Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?" : null;
  }

  public static int cornerFamilyTopLeftId() {
    return CornerGate.gate() < 0 ? StyleableAttrs.ShapeAppearance_cornerFamilyTopLeft : 0;
  }

  public static View getView(Object h) {
    return ViewGate.gate() > 0 ? ((ViewHolder)h).view : null;
  }

  public static Session getSession(Object h) {
    return SessionGate.gate() >= 0 ? ((SessionHolder)h).session : null;
  }

  public static void requestLayout(Object e) {
    if (LayoutGate.gate() > 0) { ((EditText)e).requestLayout(); }
  }

  public static String constructorError() {
    return ConstructorGate.gate() < 0 ? ": Cannot access non-public constructor " : null;
  }

  public static void setEnabledState(Object v, boolean s) {
    if (EnableGate.gate() >= 0) { ((ImageView)v).setEnabled(s); }
  }

  public static int vectorDrawableWidthId() {
    return VectorGate.gate() <= 0 ? VectorStyleable.VectorTextView_drawableWidth : 0;
  }

  public static void setString(Object s, Object v) {
    // Passing a new string to SimpleStringSplitter makes it split that string from its start.
    if (StringGate.gate() <= 0) { ((TextUtils.SimpleStringSplitter)s).setString((String)v); }
  }

  public static Intent getIntent(Object h) {
    return IntentGate.gate() <= 0 ? ((IntentHolder)h).intent : null;
  }

  public static void updateDigest(Object m, Object b, int o, int l) {
    // MessageDigest.update with an offset and length requires both to fit inside the array, and
    // throws IllegalArgumentException if they do not.
    if (DigestGate.gate() >= 0) { ((MessageDigest)m).update((byte[])b, o, l); }
  }

  public static void setStatusBarForeground(Object l, Object d) {
    // The gate is a static method of CardinalCurve rather than a dedicated gate class.
    if (CardinalCurve.gate() >= 0) { ((AppBarLayout)l).setStatusBarForeground((Drawable)d); }
  }

  public static void setHintTextColor(Object t, Object c) {
    if (HintColorGate.gate() >= 0) { ((TextView)t).setHintTextColor((ColorStateList)c); }
  }

  public static int blendColor(Object b, int c, int s, int a) {
    return BlendGate.gate() > 0 ? ((ColorBlender)b).blend(c, s, a) : 0;
  }

  public static ArrayList getTargets(Object t) {
    return TargetGate.gate() > 0 ? ((Transition)t).i_2 : null;
  }

  public static int computeIdA() {
    // No gate here: the constant is XORed with whatever StringDecoder.decode returns, as in the
    // factory's computeIdB.
    return 0x1a8e0f ^ StringDecoder.decode("\u06d8\u06eb\u06e6");
	}

  public static int getHeight(Object m) {
    return HeightGate.gate() < 0 ? ((Metrics)m).height : 0;
  }

  public static void endAnimator(Object a) {
    if (AnimatorGate.gate() > 0) { ((AnimatorSet)a).end(); }
  }

  public static Map getMap() {
    return MapGate.gate() < 0 ? Maps.map : null;
  }

  public static void setTint(Object t, Object c) {
    if (TintGate.gate() > 0) { ((Tintable)t).setTintList((ColorStateList)c); }
  }

  public static BaseSlider getSlider(Object h) {
    // this$0 is the field through which an inner class refers to its enclosing instance, so this
    // returns the BaseSlider that owns the holder.
    return SliderGate.gate() < 0 ? ((BaseSlider$a)h).this$0 : null;
  }
}
