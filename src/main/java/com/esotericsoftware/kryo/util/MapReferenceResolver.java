/*
 * Resolves Kryo object references: on write, objects go into an identity-keyed map with an int id,
 * and on read, ids index a list whose slots are reserved before the object exists and filled once
 * it is built. reset empties both sides so the next graph numbers from zero again. useReferences
 * leaves types flagged by TypeChecks.isSimpleType out of the scheme. The static helpers share no
 * state with the resolver; most perform one call or field read only when a gate's state() passes a
 * comparison, and otherwise return null, 0, 0.0 or false, or do nothing.
 */
package com.esotericsoftware.kryo.util;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.ReferenceResolver;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.ByteBufferOutputStream;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.serializers.BeanSerializer;
import com.esotericsoftware.kryo.serializers.FieldSerializerAnnotationsUtil;
import com.esotericsoftware.kryo.serializers.TimeSerializers;
import com.github.appintro.indicator.IndicatorControllerKt;
import com.github.appintro.internal.viewpager.ViewPagerTransformerKt;
import com.github.appintro.model.SliderPage;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.behavior.SwipeDismissBehavior$a;
import com.skydoves.balloon.Balloon;
import com.warkiz.widget.IndicatorSeekBar;

import de.javakaffee.kryoserializers.guava.ReverseListSerializer;

import eu.galsano.ubktouch.model.about.Application;
import eu.galsano.ubktouch.ui.menu.MenuBottom;

import io.paperdb.DbStoragePlainFile;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.time.ZoneId;
import java.util.ArrayList;

import unnamed.AboutGate;
import unnamed.AccessibilityGate;
import unnamed.AppCompatFileGate;
import unnamed.AppendGate;
import unnamed.ArgumentsGate;
import unnamed.AttrIds;
import unnamed.BadgeGate;
import unnamed.BalloonGate;
import unnamed.Bounds;
import unnamed.BoundsGate;
import unnamed.ByteBufferGate;
import unnamed.CglibGate;
import unnamed.ClassPathInstaller;
import unnamed.ConstraintGate;
import unnamed.ContextInflateGate;
import unnamed.ContextOwner;
import unnamed.CursorViewFactory;
import unnamed.CursorViewGate;
import unnamed.FieldCheckGate;
import unnamed.FieldEntry;
import unnamed.FieldFilter;
import unnamed.FileInstallGate;
import unnamed.GlobalFlagGate;
import unnamed.GlobalFlags;
import unnamed.HeldValue;
import unnamed.HeldValueGate;
import unnamed.Holder;
import unnamed.HolderRegistry;
import unnamed.IndexedStore;
import unnamed.InflateGate;
import unnamed.InsetsGate;
import unnamed.IntValueGate;
import unnamed.InterpolatorGate;
import unnamed.ItemGate;
import unnamed.ListAppender;
import unnamed.ListClearer;
import unnamed.ListReader;
import unnamed.ListSizeReader;
import unnamed.ListWriter;
import unnamed.LiveDataGate;
import unnamed.LongRecord;
import unnamed.MapClearer;
import unnamed.MapPutter;
import unnamed.MapReader;
import unnamed.MapSizeReader;
import unnamed.MaxWidthGate;
import unnamed.Measure;
import unnamed.MeasureGate;
import unnamed.MenuOrderGate;
import unnamed.MenuValueGate;
import unnamed.OwnerContextGate;
import unnamed.PackageNameGate;
import unnamed.PanelGate;
import unnamed.PathRotateGate;
import unnamed.PowerStateGate;
import unnamed.PreLayoutGate;
import unnamed.RecyclerGate;
import unnamed.RectOwner;
import unnamed.ResolverFields;
import unnamed.ReverseListGate;
import unnamed.SearchIntentGate;
import unnamed.SeekBarGate;
import unnamed.SetterGate;
import unnamed.SliderImageGate;
import unnamed.SortFieldsGate;
import unnamed.StringKeys;
import unnamed.StyleGate;
import unnamed.StyleIds;
import unnamed.StyleableIds;
import unnamed.SwipeGate;
import unnamed.TargetGate;
import unnamed.ToolbarGate;
import unnamed.TypeChecks;
import unnamed.ValueHolder;
import unnamed.ZoneIdGate;

/** Tracks written objects by identity and read objects by their id. */
public class MapReferenceResolver implements ReferenceResolver {
   public static int marker = -58;
   /**
    * Keyed by identity rather than equals, so two equal but distinct objects get separate ids; the
    * write-side methods reach their map through ResolverFields.writtenObjects instead of naming
    * this field.
    */
   public final IdentityObjectIntMap writtenObjects = new IdentityObjectIntMap();
   /**
    * Read-side store in which an object's id is its index; the read-side methods reach their list
    * through FieldSerializerAnnotationsUtil.ۥۢۚ instead of naming this field.
    */
   public final ArrayList readObjects = new ArrayList();
   /**
    * Set by setKryo; no other shown method reads it.
    */
   public Kryo kryo;

   /**
    * The comparison differs from helper to helper: here the field is read when the state is zero
    * or negative, and null comes back otherwise, so callers must expect null.
    */
   public static HeldValue getHeldValue(Object holder) {
      return HeldValueGate.state() <= 0 ? ((ValueHolder) holder).heldValue : null;
   }

   /**
    * The gate here is a DbStoragePlainFile method, which must be positive; otherwise false is
    * returned before text is cast, so a non-String argument fails only when the gate passes.
    */
   public static boolean checkStringFlag(Object text, int value) {
      return DbStoragePlainFile._ۤۚۙ() > 0 ? ViewDataBinding.F((String) text, value) : false;
   }

   public static void setSliderImage(Object page, int resId) {
      if (SliderImageGate.state() >= 0) {
         ((SliderPage) page).setImageDrawable(resId);
      }

   }

   public static float getMenuBottomValue(Object menu, float value) {
      return MenuValueGate.state() >= 0 ? ((MenuBottom) menu).convertValue(value) : 0.0F;
   }

   public static boolean isPowerInteractive(Object powerManager) {
      return PowerStateGate.state() < 0 ? ((PowerManager) powerManager).isInteractive() : false;
   }

   /**
    * Hands the loader and both files to ClassPathInstaller.install when the gate is at most zero;
    * any other state gives false, which the caller cannot tell apart from a false returned by
    * install.
    */
   public static boolean replaceFiles(Object loader, Object source, Object target, boolean flag) {
      return FileInstallGate.state() <= 0 ? ClassPathInstaller.install((ClassLoader) loader, (File) source, (File) target, flag) : false;
   }

   public static StringBuilder appendLong(Object builder, long value) {
      return AppendGate.state() <= 0 ? ((StringBuilder) builder).append(value) : null;
   }

   /**
    * Gated on a static method of Serializer rather than a dedicated gate class; only a positive
    * result lets the field be read.
    */
   public static Field getFieldOf(Object entry) {
      return Serializer.ۥۖۜ() > 0 ? ((FieldEntry) entry).field : null;
   }

   public static View inflateView(Object inflater, int layoutId, Object parent) {
      return InflateGate.state() > 0 ? ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) parent) : null;
   }

   public static ByteBuffer getByteBuffer(Object stream) {
      return ByteBufferGate.state() >= 0 ? ((ByteBufferOutputStream) stream).byteBuffer : null;
   }

   public static Method getSetMethod(Object property) {
      return SetterGate.state() > 0 ? ((BeanSerializer.CachedProperty) property).setMethod : null;
   }

   public static String getTargetWho(Object fragment) {
      return TargetGate.state() >= 0 ? ((Fragment) fragment).mTargetWho : null;
   }

   public static Intent getIntent(Object searchView) {
      return SearchIntentGate.state() > 0 ? ((SearchView) searchView).a_27 : null;
   }

   public static void notifyLiveData(Object liveData) {
      if (LiveDataGate.state() > 0) {
         ((LiveData) liveData).e();
      }

   }

   public static boolean checkField(Object filter, Object field, boolean flag) {
      return FieldCheckGate.state() >= 0 ? ((FieldFilter) filter).accepts((Field) field, flag) : false;
   }

   public static String getPackageName(Object activity) {
      return PackageNameGate.state() < 0 ? ((Activity) activity).getPackageName() : null;
   }

   public static View inflateFromContext(Object context, int layoutId, Object parent) {
      return ContextInflateGate.state() >= 0 ? View.inflate((Context) context, layoutId, (ViewGroup) parent) : null;
   }

   /**
    * RecyclerGate also guards the next helper, but with a stricter test: at state 0,
    * getUnknownAddValuesMessage returns its text while this returns 0L, and only a positive state
    * makes both take their first branch.
    */
   public static long getRecyclerId(Object holder) {
      return RecyclerGate.state() > 0 ? ((RecyclerView.z) holder).a_5 : 0L;
   }

   public static String getUnknownAddValuesMessage() {
      return RecyclerGate.state() >= 0 ? "UNKNOWN addValues \"" : null;
   }

   public static String getPreLayoutMessage() {
      // Needs a negative PreLayoutGate state; the text returned is only the opening of a sentence.
      return PreLayoutGate.state() < 0 ? "Problem while matching changed view holders with the newones. The pre-layout information for the change holder " : null;
   }

   public static int getActionBarSize() {
      return ViewPagerTransformerKt._۬۟ۙ() > 0 ? AttrIds.actionBarSize : 0;
   }

   /**
    * The only helper with no gate: the constant is XORed with whatever int StringKeys.toInt
    * derives from the key, so the result follows that method.
    */
   public static int getSeedValue() {
      return 1753228 ^ StringKeys.toInt("\u06e6\u06d9\u06e0");
   }

   public static void callPanelClosed(Object callback, int featureId, Object menu) {
      if (PanelGate.state() >= 0) {
         ((Window.Callback) callback).onPanelClosed(featureId, (Menu) menu);
      }

   }

   public static long getBalloonId(Object builder) {
      return BalloonGate.state() >= 0 ? ((Balloon.b) builder).b_6 : 0L;
   }

   public static Object getItem(Object store, int index) {
      return ItemGate.state() <= 0 ? ((IndexedStore) store).itemAt(index) : null;
   }

   public static int getElasticStyle() {
      return StyleGate.state() < 0 ? StyleIds.Elastic : 0;
   }

   public static String getToolbarPieName() {
      return ToolbarGate.state() >= 0 ? "toolbar_pie" : null;
   }

   /**
    * Returns what Bounds.set returns, so the call can be chained; the four ints are passed in the
    * order given.
    */
   public static Bounds computeLayout(Object bounds, int first, int second, int third, int fourth) {
      return BoundsGate.state() <= 0 ? ((Bounds) bounds).set(first, second, third, fourth) : null;
   }

   public static String getSortFieldsMessage() {
      return SortFieldsGate.state() < 0 ? "Cannot invoke UnsafeUtil.sortFieldsByOffset()" : null;
   }

   public static AccessibilityNodeInfo createAccessibilityInfo(Object view) {
      return AccessibilityGate.state() <= 0 ? ((View) view).createAccessibilityNodeInfo() : null;
   }

   public static String getCglibMarker() {
      return CglibGate.state() >= 0 ? "$$EnhancerByCGLIB$$" : null;
   }

   public static int getSwipeDirection(Object callback) {
      return SwipeGate.state() <= 0 ? ((SwipeDismissBehavior$a) callback).b : 0;
   }

   public static ReverseListSerializer reverseListSerializer() {
      return ReverseListGate.state() <= 0 ? ReverseListSerializer.forRandomAccessReverseList() : null;
   }

   public static Bundle getFragmentArguments(Object fragment) {
      return ArgumentsGate.state() >= 0 ? ((Fragment) fragment).mArguments : null;
   }

   public static Context getContext(Object helper) {
      return ConstraintGate.state() <= 0 ? ((ConstraintHelper) helper).a_7 : null;
   }

   public static void requestInsets(Object view) {
      if (InsetsGate.state() > 0) {
         ((View) view).requestApplyInsets();
      }

   }

   public static String getAboutAppSpecial1(Object application) {
      return AboutGate.state() <= 0 ? ((Application) application).aboutAppSpecial1 : null;
   }

   /**
    * Shares ToolbarGate with getToolbarPieName but needs a positive state, while that helper also
    * accepts zero.
    */
   public static Holder getHolder(Object node) {
      return ToolbarGate.state() > 0 ? ((HolderRegistry.Node) node).holder : null;
   }

   public static int getInt(Object store, int index) {
      return IntValueGate.state() >= 0 ? ((IndexedStore) store).intAt(index) : 0;
   }

   public static Context getOwnerContext(Object owner) {
      return OwnerContextGate.state() < 0 ? ((ContextOwner) owner).context : null;
   }

   public static String getPathRotateName() {
      return PathRotateGate.state() < 0 ? "pathRotate" : null;
   }

   public static float getBadgeValue(Object badge) {
      return BadgeGate.state() < 0 ? ((BadgeDrawable) badge).f : 0.0F;
   }

   /**
    * Gated on a method of IndicatorControllerKt, which must be negative before the record's value
    * is read.
    */
   public static long getRecordValue(Object record) {
      return IndicatorControllerKt.ۦۜ۠() < 0 ? ((LongRecord) record).value : 0L;
   }

   public static View createView(Object factory, Object context, Object cursor, Object parent) {
      return CursorViewGate.state() <= 0 ? ((CursorViewFactory) factory).newView((Context) context, (Cursor) cursor, (ViewGroup) parent) : null;
   }

   public static File getAppCompatFile(Object context) {
      return AppCompatFileGate.state() <= 0 ? AppCompatDelegateImpl.j.y2((Context) context) : null;
   }

   /**
    * Reads through TimeSerializers.ZoneIdSerializer.read with the cast Input, so the input is
    * consumed only when the gate is negative.
    */
   public static ZoneId readZoneId(Object input) {
      return ZoneIdGate.state() < 0 ? TimeSerializers.ZoneIdSerializer.read((Input) input) : null;
   }

   /**
    * Gated on a method of Kryo's io Util class, which must be positive before the rect field is
    * read.
    */
   public static Rect getRect(Object owner) {
      return com.esotericsoftware.kryo.io.Util._ۧۨۧ() > 0 ? ((RectOwner) owner).rect : null;
   }

   public static void setMaxWidth(Object textView, int maxWidth) {
      if (MaxWidthGate.state() >= 0) {
         ((TextView) textView).setMaxWidth(maxWidth);
      }

   }

   /**
    * The new id is whatever size the map reports before the put: if it reports 3, the object is
    * stored under 3 and 3 is returned, so ids count up from 0 after reset. It does not check
    * whether the object is already present, so callers look it up with getWrittenId first.
    */
   @Override
   public int addWrittenObject(Object object) {
      IdentityObjectIntMap identityObjectIntMap = ResolverFields.writtenObjects(this);
      int id = MapSizeReader.size(identityObjectIntMap);
      MapPutter.put(identityObjectIntMap, object, id);
      return id;
   }

   public static boolean getDefaultFlag() {
      return GlobalFlagGate.state() <= 0 ? GlobalFlags.enabled : false;
   }

   public static int getOrderInCategory() {
      return MenuOrderGate.state() > 0 ? StyleableIds.MenuGroup_android_orderInCategory : 0;
   }

   public static double getDoubleValue(Object sample) {
      return MeasureGate.state() < 0 ? ((Measure.Sample) sample).asDouble() : 0.0;
   }

   /**
    * The gate here is ListWriter.state(), from the same class whose set method setReadObject uses;
    * a non-negative state is needed before the scroll view is changed.
    */
   public static void setFillViewport(Object scrollView, boolean fill) {
      if (ListWriter.state() >= 0) {
         ((HorizontalScrollView) scrollView).setFillViewport(fill);
      }

   }

   public static boolean isSeekBarFlagSet(Object seekBar) {
      return SeekBarGate.state() >= 0 ? ((IndicatorSeekBar) seekBar).m_4 : false;
   }

   public static ViewPropertyAnimator setInterpolator(Object animator, Object interpolator) {
      return InterpolatorGate.state() > 0 ? ((ViewPropertyAnimator) animator).setInterpolator((TimeInterpolator) interpolator) : null;
   }

   /**
    * The type argument is ignored; the result comes only from the slot at id, which holds null
    * from nextReadId until setReadObject fills it.
    */
   @Override
   public Object getReadObject(Class type, int id) {
      return ListReader.get(FieldSerializerAnnotationsUtil.ۥۢۚ(this), id);
   }

   /**
    * The -1 default passed to MapReader.get is the answer for an object that has no id yet; lookup
    * is by identity, since the map is an IdentityObjectIntMap.
    */
   @Override
   public int getWrittenId(Object item) {
      return MapReader.get(ResolverFields.writtenObjects(this), item, -1);
   }

   /**
    * Reserves an id before the object is read, so later references to it during the same read
    * already have a slot; the type is not used. With two slots, it returns 2 and the list grows to
    * three with null at index 2.
    */
   @Override
   public int nextReadId(Class type) {
      // The size must be taken before the append; in the other order, the returned id would point
      // one past the slot just reserved.
      int id = ListSizeReader.size(FieldSerializerAnnotationsUtil.ۥۢۚ(this));
      ListAppender.add(FieldSerializerAnnotationsUtil.ۥۢۚ(this), null);
      return id;
   }

   /**
    * Clears both sides so ids restart at 0; without it, getWrittenId would still return ids from
    * an earlier graph, and read ids would keep growing.
    */
   @Override
   public void reset() {
      ListClearer.clear(FieldSerializerAnnotationsUtil.ۥۢۚ(this));
      MapClearer.clear(ResolverFields.writtenObjects(this));
   }

   @Override
   public void setKryo(Kryo kryo) {
      this.kryo = kryo;
   }

   /**
    * Overwrites the slot reserved by nextReadId, so id must come from that call; this method does
    * not add slots itself.
    */
   @Override
   public void setReadObject(int id, Object object) {
      ListWriter.set(FieldSerializerAnnotationsUtil.ۥۢۚ(this), id, object);
   }

   /**
    * Types that TypeChecks.isSimpleType accepts get false here, so they are never given ids on
    * either side.
    */
   @Override
   public boolean useReferences(Class type) {
      return !TypeChecks.isSimpleType(type);
   }
}
