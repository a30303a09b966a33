/*
 * A named key-value store over a DbStoragePlainFile. The constructors build the storage from a
 * database path, given directly or found from a Context, plus a book name and a serializer map.
 * Each instance method fetches the storage through BookStorage.storageOf(this) and hands it, with
 * the key, to a static helper that writes, reads, deletes, lists or locates entries. write rejects
 * null, so this class never stores null, and read(key, defaultValue) treats a null result as
 * absent. All static accessors but one return a field, constant or call result only when a check
 * on another class passes; otherwise they return 0, false or null, or do nothing.
 */
package io.paperdb;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.allyants.draggabletreeview.MenuEditCoordFullScreen;
import com.esotericsoftware.kryo.ReferenceResolver;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.factories.PseudoSerializerFactory;
import com.esotericsoftware.kryo.pool.KryoPoolQueueImpl;
import com.esotericsoftware.kryo.serializers.FieldSerializerAnnotationsUtil;
import com.esotericsoftware.kryo.serializers.FieldSerializerGenericsUtil;
import com.esotericsoftware.kryo.serializers.TimeSerializers;
import com.github.appintro.model.SliderPage;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;

import eu.galsano.preference.MenuUiPreference;
import eu.galsano.ubktouch.model.about.License;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.service.AccessibleService$Callback;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivityGuard;
import unnamed.ActivityHolder;
import unnamed.AppBarGuard;
import unnamed.AssetPackGuard;
import unnamed.BookReads;
import unnamed.BookStorage;
import unnamed.Bridges;
import unnamed.CauseGuard;
import unnamed.ComponentGuard;
import unnamed.ComponentHolder;
import unnamed.ConstraintGuard;
import unnamed.ContainerGuard;
import unnamed.ContainerHolder;
import unnamed.DbPaths;
import unnamed.DimenIds;
import unnamed.Entry;
import unnamed.EntryGuard;
import unnamed.EntryHolder;
import unnamed.ErrorMessages;
import unnamed.FragmentGuard;
import unnamed.GridGuard;
import unnamed.HeightGuard;
import unnamed.IconGuard;
import unnamed.LabelGuard;
import unnamed.LabeledItem;
import unnamed.LayoutGuard;
import unnamed.MeasureGuard;
import unnamed.MessageGuard;
import unnamed.NumberTextGuard;
import unnamed.OffsetGuard;
import unnamed.OffsetState;
import unnamed.PagerGuard;
import unnamed.ParenGuard;
import unnamed.PointGuard;
import unnamed.PointHolder;
import unnamed.PreferenceGuard;
import unnamed.RecyclerGuard;
import unnamed.RecyclerHolder;
import unnamed.ReferenceGuard;
import unnamed.ReflectionGuard;
import unnamed.ResourceIds;
import unnamed.SavedStateGuard;
import unnamed.ScaleState;
import unnamed.ScrollGuard;
import unnamed.SecurityCenterGuard;
import unnamed.ShapeGuard;
import unnamed.StateSetGuard;
import unnamed.StateSets;
import unnamed.StorageKeys;
import unnamed.StorageLogging;
import unnamed.StoragePaths;
import unnamed.StorageReads;
import unnamed.StorageWrites;
import unnamed.StringCodes;
import unnamed.StyleableIds;
import unnamed.Switchable;
import unnamed.TextBuilders;
import unnamed.TextGuard;
import unnamed.Throwables;
import unnamed.TimedRecord;
import unnamed.TimestampGuard;
import unnamed.ToggleGuard;
import unnamed.TokenGuard;
import unnamed.TouchGuard;
import unnamed.TouchHandler;
import unnamed.UnitGuard;

/**
 * Book is an abstraction above the underlying storage
 */
public class Book {

  public static boolean _۫ۢۜ = true;
  /**
   * Built once by either constructor. The instance methods shown reach storage through
   * BookStorage.storageOf(this) rather than by reading this field directly.
   */
  public final DbStoragePlainFile mStorage;

  /**
   * Gets the database directory from the Context through DbPaths.dbPath, then opens the book by
   * name inside it. The serializer map, keyed by class, is passed on to the storage.
   */
  public Book(Context context, String bookName, HashMap<Class, Serializer> serializerClassMap) {
    mStorage = new DbStoragePlainFile(DbPaths.dbPath(context), bookName,
        serializerClassMap);
  }

  /**
   * Works like the Context constructor, except that the caller gives the database path directly.
   */
  public Book(String dbPath, String bookName, HashMap<Class, Serializer> serializerClassMap) {
    mStorage = new DbStoragePlainFile(dbPath, bookName, serializerClassMap);
  }

  // Static accessors, each gated by a check on another class.

  public static void _ۖۘ۬(Object o, boolean z) {
    // The object is cast to Switchable and switched only when ToggleGuard.check() is positive. For
    // any other result the call quietly does nothing.
    if (ToggleGuard.check() > 0) {
      ((Switchable) o).setSwitched(z);
    }
  }

  public static int _ۗ۟ۙۤ(Object o) {
    // A result of 0 is ambiguous: it comes back for a view that is 0 high and also whenever
    // HeightGuard.check() is positive. For example, a check of 1 gives 0 even for a view 300
    // pixels high.
    return HeightGuard.check() <= 0 ? ((View) o).getHeight() : 0;
  }

  public static Throwable _ۘۘۚ۟(Object o) {
    // A null result can come from the gate, when CauseGuard.check() is 0 or less, as well as from
    // the unwrap call itself.
    return CauseGuard.check() > 0 ? Throwables.unwrap((Throwable) o) : null;
  }

  public static int _ۘۦۦ() {
    return TimeSerializers._۬ۡ۟() <= 0 ? DimenIds.mtrl_textinput_counter_margin_start : 0;
  }

  public static Entry _ۘۨۚ(Object o) {
    return EntryGuard.check() <= 0 ? ((EntryHolder) o).entry : null;
  }

  public static void _ۙ۟ۗ(Object o) {
    if (PseudoSerializerFactory._۬ۥۚ() <= 0) {
      ((BottomAppBar) o).M();
    }
  }

  public static int _ۙۥۡ(Object o, Object o2) {
    // This gate accepts zero. When MeasureGuard.check() is 0 or more, a(...) is called on the
    // container with o2 cast to View. When it is negative, 0 is returned and no cast is made.
    return MeasureGuard.check() >= 0 ? ((ActionBarContainer) o).a((View) o2) : 0;
  }

  public static Path _ۙۨۥ(Object o) {
    return ShapeGuard.check() < 0 ? ((ShapeableImageView) o).b_4 : null;
  }

  public static void _ۚۗۡ(Object o, Object o2, Object o3, int i, int i1) {
    if (PreferenceGuard.check() <= 0) {
      ((MenuUiPreference) o).initAttributes((Context) o2, (AttributeSet) o3, i, i1);
    }
  }

  public static String _ۚۘۦۤ(Object o) {
    return LabelGuard.check() < 0 ? ((LabeledItem) o).label : null;
  }

  public static int _ۚۢۥ(Object o) {
    // Unlike most accessors here, this gate passes only when PagerGuard.check() is exactly 0. For
    // example, 1 and -1 both give 0 instead of mTopPageBounds.
    return PagerGuard.check() == 0 ? ((ViewPager) o).mTopPageBounds : 0;
  }

  public static long _ۚۧۘۥ(Object o) {
    return TimestampGuard.check() < 0 ? ((TimedRecord) o).timestamp : 0L;
  }

  public static ComponentName _ۚ۬ۥ(Object o) {
    return ComponentGuard.check() >= 0 ? ((ComponentHolder) o).component : null;
  }

  public static String _ۛۥۢ() {
    // The constant string is returned only when SecurityCenterGuard.check() is negative, otherwise
    // null, so callers must check for null before using it.
    return SecurityCenterGuard.check() < 0 ? "com.miui.securitycenter" : null;
  }

  public static RecyclerView _ۛ۫ۦ(Object o) {
    return RecyclerGuard.check() <= 0 ? ((RecyclerHolder) o).recyclerView : null;
  }

  public static boolean _ۜۥ۫(Object o) {
    return LayoutGuard.check() > 0 ? ((StaggeredGridLayoutManager) o).m_3 : false;
  }

  public static float _۟ۙۛ(Object o) {
    return FieldSerializerGenericsUtil._۠ۤۦ() <= 0 ? ((ScaleState) o).scale : 0.0F;
  }

  public static Activity _۟ۤۙ(Object o) {
    return ActivityGuard.check() < 0 ? ((ActivityHolder) o).activity : null;
  }

  public static int _۠ۖۘ() {
    return ConstraintGuard.check() > 0 ? StyleableIds.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf : 0;
  }

  public static Point _۠ۘۢ(Object o) {
    return PointGuard.check() < 0 ? ((PointHolder) o).point : null;
  }

  public static LinearLayout _۠ۜۤ(Object o) {
    return SliderPage._۟ۜۢ() > 0 ? ((TextInputLayout) o).b_13 : null;
  }

  public static int _۠ۥۙ() {
    return IconGuard.check() <= 0 ? ResourceIds.design_text_input_end_icon : 0;
  }

  public static String _ۡ۬ۤۚ() {
    // The text "1000" comes back as a String, not a number, and only when NumberTextGuard.check()
    // is 0 or less.
    return NumberTextGuard.check() <= 0 ? "1000" : null;
  }

  public static String _ۢۖۚ() {
    return UnitGuard.check() < 0 ? "em" : null;
  }

  public static int _ۢۢۦ(Object o, Object o2) {
    // When ReferenceGuard.check() is 0 or more, this asks the Kryo ReferenceResolver for the next
    // read id of the given class. Otherwise it returns 0.
    return ReferenceGuard.check() >= 0 ? ((ReferenceResolver) o).nextReadId((Class) o2) : 0;
  }

  public static String _ۢۤ۬() {
    return ParenGuard.check() <= 0 ? "(" : null;
  }

  public static View[] _ۤ۫ۥ(Object o) {
    // Like the pager accessor, this passes only when GridGuard.check() is exactly 0. Any other
    // value gives null instead of the view array.
    return GridGuard.check() == 0 ? ((GridLayoutManager) o).a_14 : null;
  }

  public static ViewGroup _ۤ۬ۦ(Object o) {
    return ContainerGuard.check() > 0 ? ((ContainerHolder) o).container : null;
  }

  public static void ۥ۠ۚ(Object o, Object o2, Object o3) {
    // o2 is added to the HorizontalScrollView with layout params o3 only when ScrollGuard.check()
    // is negative. For any other result the view is not added and nothing reports it.
    if (ScrollGuard.check() < 0) {
      ((HorizontalScrollView) o).addView((View) o2, (ViewGroup.LayoutParams) o3);
    }
  }

  public static int ۥۨ۠() {
    // This is the only accessor here without a gate. The result is the fixed constant XOR the code
    // that StringCodes.codeOf gives for the string, so changing either one changes the value.
    return 0x1ac6b2 ^ StringCodes.codeOf("\u06e7\u06ec\u06d9");
  }

  public static int[] ۦۗ۫() {
    // Returns the reference to the shared StateSets.states array, so writing into the result
    // changes it for every reader.
    return StateSetGuard.check() >= 0 ? StateSets.states : null;
  }

  public static boolean ۦۢۦ(Object o, Object o2) {
    // The event goes to the handler only when TouchGuard.check() is 0 or less. Otherwise the
    // result is false, the same as an event that was not handled.
    return TouchGuard.check() <= 0 ? ((TouchHandler) o).handleTouch((MotionEvent) o2) : false;
  }

  public static String _ۧۘۙ() {
    return AssetPackGuard.check() < 0 ? "AssetPackService initiated." : null;
  }

  public static String _ۧۦۧ۬() {
    return TokenGuard.check() < 0 ? "token" : null;
  }

  public static void _ۧ۬ۘ(Object o, int i, int i1, Object o2) {
    if (TextGuard.check() < 0) {
      // Replaces the range from i to i1 in the builder with o2, but only when TextGuard.check() is
      // negative.
      TextBuilders.replace((StringBuilder) o, i, i1, (String) o2);
    }
  }

  public static AccessibleService _ۨ۫ۦ(Object o) {
    return BuildConfig._ۢۦ۬() < 0 ? ((AccessibleService$Callback) o).this$0 : null;
  }

  public static float _ۨ۬ۜ(Object o) {
    return OffsetGuard.check() <= 0 ? ((OffsetState) o).offset : 0.0F;
  }

  public static boolean _۫ۖۥۖ(Object o) {
    return AppBarGuard.check() <= 0 ? ((BottomAppBar) o).g_2 : false;
  }

  public static String _۫ۚۘ() {
    return SavedStateGuard.check() <= 0 ? "androidx.lifecycle.BundlableSavedStateRegistry.key" : null;
  }

  public static String _۫ۤۜ() {
    return MessageGuard.check() < 0 ? "Expected " : null;
  }

  public static boolean _۬ۚۡ(Object o) {
    // Reports the fragment's isRemoving() only when FragmentGuard.check() is positive. Otherwise
    // it gives false, which looks the same as a fragment that is not being removed.
    return FragmentGuard.check() > 0 ? ((Fragment) o).isRemoving() : false;
  }

  public static String _۬ۦۥ() {
    return ReflectionGuard.check() >= 0 ? "kotlin.reflect.jvm.internal.ReflectionFactoryImpl" : null;
  }

  /**
   * Writes key-value pair to storage
   *
   * @param key Unique (within book) identifier
   * @param value Object to save, must not be null
   * @param <T> Object type
   */
  public <T> Book write(String key, T value) {
    // Null is rejected before storage is touched, so a refused write leaves the book unchanged.
    // This also keeps null free to mean absent when reading.
    if (value == null) {
      throw new PaperDbException(ErrorMessages.nullValue());
    }
    StorageWrites.insert(BookStorage.storageOf(this), key, value);
    // Returning this allows chained writes. For example, book.write("a", 1).write("b", 2) stores
    // both keys, in that order.
    return this;
  }

  /**
   * Reads saved object
   *
   * @param key Unique (within book) identifier
   * @param <T> Object type
   */
  @SuppressWarnings("unchecked")
  public <T> T read(String key) {
    // Hands off with a null default, so a missing key gives null. Because the cast is unchecked, a
    // wrong T fails only where the caller uses the value.
    return (T) BookReads.read(this, key, null);
  }

  /**
   * Reads saved object
   *
   * @param key Unique (within book) identifier
   * @param defaultValue Will be returned if object not persisted in DB
   * @param <T> Object type
   */
  @SuppressWarnings("unchecked")
  public <T> T read(String key, T defaultValue) {
    // The unchecked cast does not catch a stored value of another type here. The
    // ClassCastException comes where the caller uses the value as T.
    T value = (T) StorageReads.select(BookStorage.storageOf(this), key);
    // A null from storage is taken to mean no value for the key. For example, read("missing", 5)
    // gives 5, while a stored 0 comes back as 0, not the default.
    return value != null ? value : defaultValue;
  }

  public void delete(String key) {
    // Removes the key from this book's storage through a static helper on another class.
    KryoPoolQueueImpl._ۗ۠ۖۛ(BookStorage.storageOf(this), key);
  }

  public List<String> getAllKeys() {
    return StorageKeys.allKeys(BookStorage.storageOf(this));
  }

  public boolean exist(String key) {
    // exist and contains make the same call with the same arguments, so their answers always
    // match.
    return License.containsKey(BookStorage.storageOf(this), key);
  }

  public boolean contains(String key) {
    return License.containsKey(BookStorage.storageOf(this), key);
  }

  public long lastModified(String key) {
    // The modification time comes from the helper as it is. Its units, and what it gives for a key
    // that is not present, are decided there.
    return MenuEditCoordFullScreen._ۧۨ۫۟(BookStorage.storageOf(this), key);
  }

  public void destroy() {
    // Hands this book's whole storage to the destroy helper. Unlike delete, it takes no key.
    FieldSerializerAnnotationsUtil._ۡۛ۬(BookStorage.storageOf(this));
  }

  public String getPath() {
    // Path of the book's storage as a whole. getPath(key) below asks instead for the path of one
    // key's entry.
    return Bridges.pathOf(BookStorage.storageOf(this));
  }

  public String getPath(String key) {
    return StoragePaths.pathOf(BookStorage.storageOf(this), key);
  }

  public void setLogLevel(int logLevel) {
    // The level is passed to the storage's logging setting unchanged; no range check is done here.
    StorageLogging.setLogLevel(BookStorage.storageOf(this), logLevel);
  }
}
