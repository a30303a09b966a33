/*
 * Implements Kryo's StreamFactory by building a new Input or Output for every request, passing the
 * caller's buffer size, stream or byte array straight to the matching constructor. setKryo ignores
 * its argument, so the factory keeps no state and returned objects share nothing; each caller owns
 * what it gets. Alongside the factory sits a block of static helpers. Each one casts its Object
 * argument to a concrete type and reads a field, calls a method or returns a constant only when a
 * static gate() value passes a sign test, and otherwise yields 0, false or null.
 */
package com.esotericsoftware.kryo.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.savedstate.Recreator;
import androidx.viewpager.widget.ViewPager;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.StreamFactory;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.SoftReferenceQueue;
import com.github.appintro.AppIntroBaseFragmentKt;
import com.github.appintro.internal.viewpager.ViewPagerTransformer;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import de.javakaffee.kryoserializers.SubListSerializers;

import eu.galsano.ubktouch.ui.menu.MenuLeftRightWave;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsMain;

import io.paperdb.PaperTable;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import unnamed.AccelerationGate;
import unnamed.AttachGate;
import unnamed.AttrIds;
import unnamed.BindGate;
import unnamed.ByteHolder;
import unnamed.BytesGate;
import unnamed.CacheGate;
import unnamed.Caches;
import unnamed.CallbackTarget;
import unnamed.CaptureGate;
import unnamed.CheckedGate;
import unnamed.CollapsingGate;
import unnamed.ColorGate;
import unnamed.ColorLists;
import unnamed.CountGate;
import unnamed.Counter;
import unnamed.CounterGate;
import unnamed.DensityGate;
import unnamed.DrawGate;
import unnamed.EditModeGate;
import unnamed.Element;
import unnamed.ElementGate;
import unnamed.ElementHolder;
import unnamed.FabGate;
import unnamed.FileGate;
import unnamed.FlagArray;
import unnamed.FlagGate;
import unnamed.Flags;
import unnamed.FragmentHost;
import unnamed.HolderGate;
import unnamed.InnerClassesGate;
import unnamed.IntHolder;
import unnamed.ItemList;
import unnamed.Items;
import unnamed.IteratorGate;
import unnamed.LanguageGate;
import unnamed.LayoutGate;
import unnamed.LayoutHolder;
import unnamed.MaterialStyleable;
import unnamed.MenuGate;
import unnamed.MotionGate;
import unnamed.MotionStyleable;
import unnamed.ObjectHolder;
import unnamed.OffsetGate;
import unnamed.PagerGate;
import unnamed.PoolGate;
import unnamed.PreferenceGate;
import unnamed.RecreatorGate;
import unnamed.RestoreGate;
import unnamed.ServiceStateGate;
import unnamed.ShadowGate;
import unnamed.SpinnerGate;
import unnamed.SplitFileGate;
import unnamed.StateOwner;
import unnamed.StateRestorer;
import unnamed.StringKeys;
import unnamed.StyleIds;
import unnamed.SubListGate;
import unnamed.TabGate;
import unnamed.TagGate;
import unnamed.Tasks$Task;
import unnamed.TextHolder;
import unnamed.ThumbGate;
import unnamed.TitleGate;
import unnamed.ToggleGate;
import unnamed.Toggles;
import unnamed.ToolbarGate;
import unnamed.TrueGate;
import unnamed.ViewIds;
import unnamed.WidthGate;

public class DefaultStreamFactory implements StreamFactory {
	public static int _ۤ۫ۗ = -85;

	// Static accessors, each guarded by a runtime check.
	public static int _ۖۙ۠ۙ(){ return TitleGate.gate() <= 0 ? ViewIds.title : 0; }
/**
 * Void helpers like this one do nothing when the test fails, so the attach happens only for a
 * strictly positive gate. A host that is not a FragmentHost throws ClassCastException at the cast.
 */
public static void _ۖۚ۟(Object host, Object fragment) { if (AttachGate.gate() > 0) ((FragmentHost) host).attachFragment((Fragment) fragment); }
public static int _ۗۥۖ(){ return AttrIds.gate() < 0 ? MaterialStyleable.MaterialAlertDialog_backgroundInsetBottom : 0; }
/**
 * The reflective Field is returned only for a positive gate, and a gate of 0 yields null, so
 * callers must check for null before using it.
 */
public static Field _ۗۧۙ(Object serializer) { return OffsetGate.gate() > 0 ? ((SubListSerializers.JavaUtilSubListSerializer) serializer)._offsetField : null; }
/**
 * The rectangle is drawn only when the gate is zero or negative; the coordinates and paint pass
 * through unchanged.
 */
public static void _ۗۧۨ(Object canvas, float left, float top, float right, float bottom, Object paint) { if (DrawGate.gate() <= 0) ((Canvas) canvas).drawRect(left, top, right, bottom, (Paint) paint); }
public static String _ۙۡۗۦ(){ return LanguageGate.gate() <= 0 ? "de" : null; }
public static int _ۙۡۨ(){ return AccelerationGate.gate() < 0 ? MotionStyleable.OnSwipe_maxAcceleration : 0; }
/**
 * The tests differ from helper to helper: here >= 0 lets a gate of 0 through, whereas the strict >
 * 0 used elsewhere would reject it.
 */
public static boolean _ۙ۬ۚۡ(Object holder){ return FlagGate.gate() >= 0 ? ((Flags.Flag) holder).active : false; }
public static int _ۚۨۖ(Object slider){ return ThumbGate.gate() >= 0 ? ((Slider) slider).getActiveThumbIndex() : 0; }
public static int _ۚ۬ۚ(Object holder){ return CountGate.gate() >= 0 ? ((IntHolder) holder).value : 0; }
public static String _ۛ۬۟(){ return TrueGate.gate() > 0 ? "true" : null; }
public static String _ۛ۬ۥ(Object fragment){ return TagGate.gate() < 0 ? ((Fragment) fragment).getTag() : null; }
public static void _ۜۚۥ(Object adapter, Object holder, int position, Object payloads) { if (BindGate.gate() < 0) ((ItemList.ItemAdapter) adapter).bindItem((ItemList.ItemHolder) holder, position, (List) payloads); }
/**
 * List.subList returns a view backed by the LinkedList, so structural changes to the list make the
 * view fail on later use. fromIndex greater than toIndex throws IllegalArgumentException.
 */
public static List _ۜۡ۠(Object list, int fromIndex, int toIndex){ return SubListGate.gate() < 0 ? ((LinkedList) list).subList(fromIndex, toIndex) : null; }
/**
 * The gate here comes from Util rather than a Gate class and must be strictly positive. The
 * holder's own array reference is returned, so writes through it change the holder.
 */
public static boolean[] _۟ۗ۫ۧ(Object holder){ return com.esotericsoftware.kryo.io.Util._ۧۨۧ() > 0 ? ((FlagArray) holder).values : null; }
public static int _۟ۜۚۦ(Object fab){ return FabGate.gate() >= 0 ? ((FloatingActionButton) fab).d : 0; }
public static String _۟۠ۘ(){ return InnerClassesGate.gate() <= 0 ? "InnerClasses" : null; }
/**
 * This uses the same AttachGate as the attach helper but tests >= 0, so a gate of 0 passes here
 * and fails there. getShort reads two bytes in the buffer's byte order, advances the position by
 * 2, and throws BufferUnderflowException if fewer remain.
 */
public static short _۟۫ۚۢ(Object buffer){ return AttachGate.gate() >= 0 ? ((ByteBuffer) buffer).getShort() : (short) 0; }
public static Object _۠ۚۨۥ(Object holder){ return HolderGate.gate() <= 0 ? ((ObjectHolder) holder).value : null; }
public static boolean _۠۠۫(Object button){ return EditModeGate.gate() <= 0 ? ((Button) button).isInEditMode() : false; }
public static int _۠ۤۡ(){ return ToolbarGate.gate() < 0 ? AttrIds.toolbarNavigationButtonStyle : 0; }
public static Drawable _۠ۤۨ(Object layout){ return CollapsingGate.gate() <= 0 ? ((CollapsingToolbarLayout) layout).b : null; }
public static void _۠۬ۘ(Object preference, boolean   value       ) { if (PreferenceGate.gate() > 0) ((Preference) preference).x(value); }
/**
 * The gate value here comes from a PaperTable method rather than a Gate class.
 */
public static int _۠۬ۛ(){ return PaperTable.ۦۢۘ() >= 0 ? StyleIds.NumberPicker_AnimationHorizontal : 0; }
/**
 * This string and the text getter further down share ServiceStateGate with the same >= 0 test, so
 * both return null together.
 */
public static String _ۡۙۧ(){ return ServiceStateGate.gate() >= 0 ? "updateServiceState: %d" : null; }
public static int _ۡۢۦ(Object drawable){ return WidthGate.gate() >= 0 ? ((Drawable) drawable).getMinimumWidth() : 0; }
public static LinearLayout _ۡۥۤۙ(Object holder){ return LayoutGate.gate() >= 0 ? ((LayoutHolder) holder).layout : null; }
public static ColorStateList _ۢۢۧ(Object context, int resId){ return ColorGate.gate() >= 0 ? ColorLists.get((Context) context, resId) : null; }
public static StateOwner _ۤۖۥ(Object recreator){ return RecreatorGate.gate() <= 0 ? ((Recreator) recreator).a : null; }
/**
 * The gate here comes from ViewPagerTransformer and must be strictly negative.
 */
public static int _ۤۛۡ(Object holder){ return ViewPagerTransformer._ۤۥۡ() < 0 ? ((Items.Item) holder).index : 0; }
public static int _ۤ۟۟ۥ(Object holder){ return CounterGate.gate() < 0 ? ((Counter) holder).count : 0; }
public static CallbackTarget _ۤۧۙ(Object holder){ return CaptureGate.gate() <= 0 ? ((Tasks$Task) holder).val$a$ : null; }
public static byte[] ۥۡۥ(Object holder){ return BytesGate.gate() > 0 ? ((ByteHolder) holder).bytes : null; }
/**
 * false comes back both when the gate fails and when the queue's add returns false, so callers
 * cannot tell the two apart.
 */
public static boolean ۥۢۡ(Object queue, Object kryo){ return PoolGate.gate() <= 0 ? ((SoftReferenceQueue) queue).add((Kryo) kryo) : false; }
public static String ۥۧۚ(){ return SplitFileGate.gate() >= 0 ? "SplitFileInfo{splitFile=" : null; }
public static void ۥ۬ۡ(Object paint) { if (ShadowGate.gate() >= 0) ((Paint) paint).clearShadowLayer(); }
public static String ۦۡۨ(Object holder){ return ServiceStateGate.gate() >= 0 ? ((TextHolder) holder).text : null; }
/**
 * The item is checked or unchecked only for a negative gate; a position outside the adapter is
 * handled by ListView itself.
 */
public static void ۦۦۢ۬(Object list, int position, boolean value) { if (CheckedGate.gate() < 0) ((ListView) list).setItemChecked(position, value); }
public static Element ۦۧۡ(Object holder){ return ElementGate.gate() > 0 ? ((ElementHolder) holder).element : null; }
public static ViewGroup.LayoutParams _ۧۛ۫(Object pager){ return PagerGate.gate() >= 0 ? ((ViewPager) pager).generateDefaultLayoutParams() : null; }
public static int[] _ۧۢۧ(){ return MotionGate.gate() < 0 ? MotionStyleable.MotionLayout : null; }
public static boolean _ۧۥۙ(Object spinner){ return SpinnerGate.gate() < 0 ? ((AppCompatSpinner.e) spinner).a() : false; }
/**
 * FlagArray supplies the gate here, while another helper reads a FlagArray's values array.
 */
public static View _ۨۚۡ(Object activity){ return FlagArray.gate() <= 0 ? ((ActivitySettingsMain) activity).contentView : null; }
public static String _ۨۥ۬(){ return TabGate.gate() >= 0 ? "Tab" : null; }
public static int _۫ۖۗ(Object metrics){ return DensityGate.gate() <= 0 ? ((DisplayMetrics) metrics).densityDpi : 0; }
public static boolean _۫ۗ۠(Object holder){ return ToggleGate.gate() < 0 ? ((Toggles.Toggle) holder).on : false; }
/**
 * The shared static cache is returned itself, not a copy, so entries a caller puts into it are
 * visible to all users of Caches.cache.
 */
public static LruCache _۫ۛۢ(){ return CacheGate.gate() < 0 ? Caches.cache : null; }
/**
 * The gate here comes from AppIntroBaseFragmentKt.
 */
public static int[] _۫ۥۖ(){ return AppIntroBaseFragmentKt._۟ۗۤ() <= 0 ? BottomNavigationMenuView.c : null; }
public static void _۫ۥ۟(Object owner, Object savedState, Object extra) { if (RestoreGate.gate() <= 0) ((StateRestorer) owner).restore((Bundle) savedState, (Bundle) extra); }
public static int _۬ۖۜ(Object menu){ return MenuGate.gate() <= 0 ? ((MenuLeftRightWave) menu).state : 0; }
/**
 * Stack's iterator walks from the bottom of the stack to the top, in index order, and throws
 * ConcurrentModificationException if the stack is changed structurally during the walk.
 */
public static Iterator _۬ۡۡۖ(Object stack){ return IteratorGate.gate() >= 0 ? ((Stack) stack).iterator() : null; }
public static String _۬ۢۥ(Object holder){ return FileGate.gate() < 0 ? ((FileProvider.b) holder).a_3 : null; }
/**
 * This is the one helper without a gate. Its value is a fixed mask XORed with StringKeys.intOf of
 * a string, so changing either input changes the result.
 */
public static int _۬۬۟() { return 0xffe53b9f ^ StringKeys.intOf("\u06e7\u06da\u06ec"); }

	@Override
	public void setKryo (final Kryo kryo) {
	}

	@Override
	public Input getInput() {
		// A no-argument Input has no buffer, so setBuffer must be called on it before any read.
		return new Input();
	}

	@Override
	public Input getInput(final int bufferSize) {
		// A buffer of bufferSize bytes is allocated with no data or stream; the caller supplies
		// one before reading.
		return new Input(bufferSize);
	}

	@Override
	public Input getInput(final InputStream inputStream) {
		// Input picks its own default buffer size and refills from the stream as reads drain the
		// buffer.
		return new Input(inputStream);
	}

	@Override
	public Input getInput(final InputStream inputStream, final int bufferSize) {
		return new Input(inputStream, bufferSize);
	}

	@Override
	public Input getInput(final byte[] buffer) {
		return new Input(buffer);
	}

	@Override
	public Input getInput(final byte[] buffer, final int offset, final int count) {
		// Reading starts at offset and stops after count bytes of the array, even if the array is
		// longer.
		return new Input(buffer, offset, count);
	}

	@Override
	public Output getOutput() {
		// A no-argument Output likewise needs setBuffer before the first write.
		return new Output();
	}

	@Override
	public Output getOutput(final int bufferSize) {
		// With one size argument, the maximum equals the initial size, so writing past bufferSize
		// bytes throws instead of growing.
		return new Output(bufferSize);
	}

	@Override
	public Output getOutput(final int bufferSize, final int maxBufferSize) {
		// The buffer starts at bufferSize and may grow up to maxBufferSize, where -1 means no
		// limit.
		return new Output(bufferSize, maxBufferSize);
	}

	@Override
	public Output getOutput(final OutputStream outputStream) {
		// Bytes collect in Output's default buffer and go to the stream when it fills or when
		// flush or close is called.
		return new Output(outputStream);
	}

	@Override
	public Output getOutput(final OutputStream outputStream, final int bufferSize) {
		return new Output(outputStream, bufferSize);
	}

	@Override
	public Output getOutput(final byte[] buffer) {
		// Writes go into the given array, whose length is also the maximum, so it never grows.
		return new Output(buffer);
	}

	@Override
	public Output getOutput(final byte[] buffer, final int maxBufferSize) {
		// Once the array fills, Output can switch to a larger one up to maxBufferSize, so callers
		// should read the result through getBuffer or toBytes rather than the original array.
		return new Output(buffer, maxBufferSize);
	}
}
