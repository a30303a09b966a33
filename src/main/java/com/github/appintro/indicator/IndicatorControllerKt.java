/*
 * Gives static pass-through accessors that read one field, call one method, or hand back a fixed
 * string or styleable index. Most of them do this only when a separately queried guard value
 * passes a fixed comparison; the comparison differs from method to method. Arguments arrive as
 * Object and are cast inside the guarded branch, so a wrong argument type throws
 * ClassCastException only when the guard passes. When the guard fails, reads yield null, 0 or
 * false and void calls do nothing. Callers therefore cannot tell a blocked call from a genuine
 * default result.
 */
package com.github.appintro.indicator;

import android.accessibilityservice.GestureDescription;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytehamster.lib.preferencesearch.SearchConfiguration;
import com.esotericsoftware.kryo.factories.PseudoSerializerFactory;
import com.esotericsoftware.kryo.serializers.UnsafeCacheFields;
import com.github.appintro.R;
import com.github.appintro.internal.TypefaceContainer;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.datepicker.RangeDateSelector$a;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.timepicker.ClockHandView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.galsano.ubktouch.model.about.Application;
import eu.galsano.ubktouch.ui.menu.Menu;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsChooseAppsDefaultAction;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.locks.Condition;

import unnamed.AppCompatStyleable;
import unnamed.ApplyGate;
import unnamed.AtSignGate;
import unnamed.BarrierDirectionGate;
import unnamed.BufferGate;
import unnamed.Cache;
import unnamed.CacheHolder;
import unnamed.ChainNode;
import unnamed.ClockAnimatorGate;
import unnamed.CollapseGate;
import unnamed.ConditionGate;
import unnamed.ConstraintStyleable;
import unnamed.ContextLabelGate;
import unnamed.DateSelection;
import unnamed.DateSelectionGate;
import unnamed.DeleteGate;
import unnamed.DexErrorGate;
import unnamed.DrawableGate;
import unnamed.DrawerGate;
import unnamed.EnabledGate;
import unnamed.EnabledState;
import unnamed.FieldOffsetGate;
import unnamed.FileFactory;
import unnamed.FileGate;
import unnamed.FixedWidthGate;
import unnamed.FlagGate;
import unnamed.FlagHolder;
import unnamed.FloatArrayGate;
import unnamed.FloatArrayHolder;
import unnamed.FragmentGate;
import unnamed.FragmentTracker;
import unnamed.GridGate;
import unnamed.HitTestGate;
import unnamed.HitTester;
import unnamed.IndexGate;
import unnamed.IndexedEntry;
import unnamed.IntRecord;
import unnamed.ItemSpec;
import unnamed.ItemValueGate;
import unnamed.LayoutCountGate;
import unnamed.Listenable;
import unnamed.LockOwner$Waiter;
import unnamed.MenuPositionGate;
import unnamed.MenuViewGate;
import unnamed.MinusOneGate;
import unnamed.MotionListenerGate;
import unnamed.Node;
import unnamed.NodeOwner;
import unnamed.PopupGate;
import unnamed.RectGate;
import unnamed.RectMapper;
import unnamed.ReferenceLogGate;
import unnamed.Registry;
import unnamed.RegistryGate;
import unnamed.RegistryValue;
import unnamed.SeekBarGate;
import unnamed.SetRemoveGate;
import unnamed.SharedEntries;
import unnamed.SharedEntry;
import unnamed.SharedEntryGate;
import unnamed.SocketGate;
import unnamed.StartActivityGate;
import unnamed.StoreValueGate;
import unnamed.StringCodes;
import unnamed.StrokeGate;
import unnamed.TabFieldGate;
import unnamed.TabValueGate;
import unnamed.Target;
import unnamed.TargetGate;
import unnamed.TargetHolder;
import unnamed.ThrowableNameGate;
import unnamed.TranslateGate;
import unnamed.TypedArrayGate;
import unnamed.ValueApplier;
import unnamed.ValueSource;
import unnamed.ValueStore;
import unnamed.ViewWrapGate;
import unnamed.ViewWrapper;
import unnamed.ViewWrappers;

/**
 * Static accessors; each one acts only when the state value of its guard class allows it.
 */
public final class IndicatorControllerKt {
    public static final int DEFAULT_COLOR = 1;
    public static boolean _ۤۗۢ;

    /**
     * Returns the styleable index only when the guard is strictly positive. For example, a state
     * of 0 gives 0 because 0 > 0 is false, and a real index of 0 would look the same.
     */
    public static int _ۖۚ۫() {
        return BarrierDirectionGate.state() > 0 ? ConstraintStyleable.Layout_barrierDirection : 0;
    }

    public static SharedEntry _ۖ۫ۜ() {
        return SharedEntryGate.state() <= 0 ? SharedEntries.entry : null;
    }

    public static MotionLayout.g _ۗۗ۬(Object o) {
        return MotionListenerGate.state() > 0 ? ((MotionLayout) o).a_12 : null;
    }

    /**
     * The second and third arguments are cast to the recycler and state types and forwarded into M
     * on the layout object. The guard passes for zero and negative values; any positive value
     * returns 0 without calling M.
     */
    public static int _ۘۛۖ(Object o, Object o1, Object o2) {
        return LayoutCountGate.state() <= 0 ? ((RecyclerView.m) o).M((RecyclerView.s) o1, (RecyclerView.w) o2) : 0;
    }

    public static boolean _ۘۜۦ(Object o, float f, float f1) {
        // Only a strictly negative guard lets the translation reach the matrix; zero or positive
        // leaves the matrix untouched and reports false.
        return TranslateGate.state() < 0 ? ((Matrix) o).postTranslate(f, f1) : false;
    }

    public static int _ۘۜ۫(Object o, float f, float f1) {
        return HitTestGate.state() <= 0 ? ((HitTester.Callback) o).indexAt(f, f1) : 0;
    }

    public static String _ۘۨۘ() {
        return DexErrorGate.state() >= 0 ? "DexPathList.makeDexElement failed" : null;
    }

    public static int _ۙۘۖ() {
        return FixedWidthGate.state() <= 0 ? AppCompatStyleable.AppCompatTheme_windowFixedWidthMinor : 0;
    }

    public static boolean _ۙۜ۬(Object o, Object o1) {
        return CollapseGate.state() <= 0 ? ((MenuItem.OnActionExpandListener) o).onMenuItemActionCollapse((MenuItem) o1) : false;
    }

    public static int _ۙ۟ۙ() {
        return IntRecord.state() < 0 ? ConstraintStyleable.Transform_android_rotationX : 0;
    }

    public static Condition _ۙۡۜ(Object o) {
        // This guard must be exactly zero, unlike the range checks elsewhere. A state of 1 or -1
        // both return null instead of the waiter's condition.
        return ConditionGate.state() == 0 ? ((LockOwner$Waiter) o).condition : null;
    }

    public static int _ۙۡۤ(Object o, int i) {
        return TypedArrayGate.state() <= 0 ? ((TypedArray) o).getIndex(i) : 0;
    }

    public static InputStream _ۚ۠ۢۦ(Object o) {
        // The try covers both the guard call and getInputStream. Any Throwable, including an
        // IOException from the socket, goes to rethrow$ and leaves unchanged without being
        // declared.
        try {
            return SocketGate.state() >= 0 ? ((Socket) o).getInputStream() : null;
        } catch (Throwable undeclared$) {
            // rethrow$ never returns a value; writing throw here only tells the compiler that this
            // path ends.
            throw rethrow$(undeclared$);
        }
    }

    public static void _ۚۢۜ(Object o, boolean z) {
        // When the state is zero or positive, d is skipped and the caller gets no sign that
        // nothing happened.
        if (GridGate.state() < 0) {
            ((GridLayout.k) o).d(z);
        }
    }

    public static String _ۚۥۗۡ() {
        return ReferenceLogGate.state() >= 0 ? "Write initial object reference " : null;
    }

    public static boolean _ۚۨۛۥ(Object o, Object o1) {
        return SetRemoveGate.state() < 0 ? ((Set) o).remove(o1) : false;
    }

    public static ValueAnimator _ۚ۫ۖ(Object o) {
        return ClockAnimatorGate.state() > 0 ? ((ClockHandView) o).a_4 : null;
    }

    public static int _ۛ۫ۜ(Object o) {
        return TabFieldGate.state() > 0 ? ((TabLayout) o).o_2 : 0;
    }

    public static Target _ۛ۫ۥ(Object o) {
        return TargetGate.state() > 0 ? ((TargetHolder) o).target : null;
    }

    public static int _ۜۘۚ(Object o) {
        return SeekBarGate.state() > 0 ? ((IndicatorSeekBar) o).z : 0;
    }

    public static Buffer _ۜۘۨ(Object o, int i) {
        // Casting the ByteBuffer to Buffer first makes the call resolve to Buffer.position(int),
        // which returns a Buffer. position throws IllegalArgumentException when i is negative or
        // larger than the limit.
        return BufferGate.state() > 0 ? ((Buffer) (ByteBuffer) o).position(i) : null;
    }

    public static Node _۟۟ۘ(Object o) {
        // The guard value here comes from Application.state(). It passes for zero or negative
        // values.
        return Application.state() <= 0 ? ((NodeOwner) o).node : null;
    }

    public static RegistryValue _۟۠ۙ(Object o) {
        return RegistryGate.state() <= 0 ? ((Registry.Entry) o).value : null;
    }

    public static void _۟ۢ۠(Object o, Object o1) {
        // The intent is started only for a positive state; otherwise it is dropped silently.
        if (StartActivityGate.state() > 0) {
            ((Activity) o).startActivity((Intent) o1);
        }
    }

    public static long _۟ۥ۠(Object o) {
        // The guard value comes from R. A state of zero or above returns 0L, which cannot be told
        // apart from a real nano time of 0.
        return R._ۨ۟ۨ() < 0 ? ((MotionLayout) o).getNanoTime() : 0L;
    }

    public static boolean _۠ۖ۫(Object o) {
        // A false result means either that the holder's flag is false or that the guard was
        // positive.
        return FlagGate.state() <= 0 ? ((FlagHolder) o).flag : false;
    }

    public static int _۠ۜ۫(Object o) {
        return TabValueGate.state() <= 0 ? ((TabLayout) o).m : 0;
    }

    public static float[] _۠ۡۤ(Object o) {
        return FloatArrayGate.state() >= 0 ? ((FloatArrayHolder) o).values : null;
    }

    public static boolean _۠ۡۥ(Object o) {
        return PopupGate.state() < 0 ? ((PopupWindow) o).isShowing() : false;
    }

    public static Object _۠۬ۢ(Object o) {
        return StoreValueGate.state() <= 0 ? ((ValueStore.Slot) o).value : null;
    }

    public static int _ۡۙۦ(Object o) {
        // The guard value here is read from SearchConfiguration rather than a gate class, and the
        // field read follows only when it is zero or negative.
        return SearchConfiguration.ۥۢ۬() <= 0 ? ((BottomAppBar.SavedState) o).b : 0;
    }

    public static Cache _ۡۚ۫(Object o) {
        return UnsafeCacheFields._ۜۙۘ() > 0 ? ((CacheHolder) o).cache : null;
    }

    public static boolean _ۡۜ۟(Object o) {
        return EnabledGate.state() >= 0 ? ((EnabledState) o).enabled : false;
    }

    public static Point _ۡۜۨ(Object o) {
        return MenuPositionGate.state() <= 0 ? ((Menu) o).position : null;
    }

    public static ViewWrapper _ۡ۠ۜۨ(Object o) {
        // Unlike the field reads, this calls the static wrap helper on the view, and only for a
        // positive state.
        return ViewWrapGate.state() > 0 ? ViewWrappers.wrap((View) o) : null;
    }

    public static DateSelection _ۡۨ۬(Object o) {
        return DateSelectionGate.state() >= 0 ? ((RangeDateSelector$a) o).val$a : null;
    }

    public static void _ۢ۠ۧۡ(Object o, Object o1) {
        // StringCodes supplies the guard value here and also the code lookup used by the constant
        // method further down. dispatch runs only when the state is negative.
        if (StringCodes.state() < 0) {
            ((Listenable.Listener) o).dispatch((Listenable) o1);
        }
    }

    public static void _ۢۢۨ(Object o, Object o1, Object o2) {
        if (RectGate.state() > 0) {
            // The parent, child and rect are handed to mapRect unchanged. Whatever mapRect does
            // with the rect happens only for a positive state.
            RectMapper.mapRect((ViewGroup) o, (View) o1, (Rect) o2);
        }
    }

    public static int _ۢۥۚ(Object o) {
        return StrokeGate.state() < 0 ? ((GestureDescription) o).getStrokeCount() : 0;
    }

    public static Fragment _ۢ۫ۥ(Object o) {
        return FragmentGate.state() <= 0 ? ((FragmentTracker.Record) o).fragment : null;
    }

    public static String _ۤۘۨ() {
        return ContextLabelGate.state() < 0 ? "textView.context" : null;
    }

    public static String _ۤۛۥ() {
        return AtSignGate.state() <= 0 ? "@" : null;
    }

    public static boolean _ۤ۟ۚ(Object o) {
        // A false result covers two cases: either the guard was negative, or File.delete itself
        // did not delete the file.
        return DeleteGate.state() >= 0 ? ((File) o).delete() : false;
    }

    public static int ۥۙۚۘ(Object o) {
        // The guard value here comes from TypefaceContainer. It casts to IntRecord, the same class
        // whose state() guards the rotation index above.
        return TypefaceContainer._۬۟ۥ() > 0 ? ((IntRecord) o).value : 0;
    }

    public static int ۥۚ۠(Object o) {
        return MenuViewGate.state() > 0 ? ((BottomNavigationMenuView) o).f : 0;
    }

    public static File ۥۡۥ(Object o, Object o1, int i, long l) {
        // The name, int and long are forwarded unchanged to create, and only when the state is
        // zero or above.
        return FileGate.state() >= 0 ? ((FileFactory) o).create((String) o1, i, l) : null;
    }

    public static int ۦۜ۠() {
        // This method has no guard. The result is the fixed constant XORed with whatever codeOf
        // returns for its argument. XOR is its own inverse, so XORing the result with the same
        // constant gives the code back.
        return 0xffe555c9 ^ StringCodes.codeOf("\u06e0\u06da\u06e8");
    }

    public static int ۦۥ۬(Object o) {
        return ItemValueGate.state() < 0 ? ((ItemSpec.Entry) o).value : 0;
    }

    public static View ۦۧۜ(Object o, int i) {
        return DrawerGate.state() <= 0 ? ((DrawerLayout) o).d(i) : null;
    }

    public static String ۦۨ۫() {
        return ThrowableNameGate.state() > 0 ? "java.lang.Throwable" : null;
    }

    public static int _ۧۗ۠(Object o) {
        // The guard value is read from PseudoSerializerFactory; only a negative value lets the
        // input type be read.
        return PseudoSerializerFactory._۬ۥۚ() < 0 ? ((EditText) o).getInputType() : 0;
    }

    public static Drawable _ۧۚۥ(Object o) {
        return DrawableGate.state() <= 0 ? ((ActivitySettingsChooseAppsDefaultAction.AppEntry) o).icon : null;
    }

    public static void _ۧۤۗ(Object o, Object o1, float f) {
        // apply receives the source and the float only when the state is negative; otherwise
        // nothing is applied.
        if (ApplyGate.state() < 0) {
            ((ValueApplier) o).apply((ValueSource) o1, f);
        }
    }

    public static ChainNode _ۨ۟ۥ(Object o) {
        // IndexedEntry supplies the guard here and is also the record type read by the last
        // accessor. A null result means either the end of the chain or a negative guard.
        return IndexedEntry.state() >= 0 ? ((ChainNode) o).next : null;
    }

    public static String _ۨۢۤۜ() {
        return FieldOffsetGate.state() < 0 ? "objectFieldOffset" : null;
    }

    public static String _۫ۛۢ() {
        return MinusOneGate.state() < 0 ? "-1" : null;
    }

    public static int _۫۠ۘ(Object o) {
        return IndexGate.state() > 0 ? ((IndexedEntry) o).index : 0;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and does nothing at run time, and the original
        // throwable is thrown as it is. The RuntimeException return type lets callers write throw
        // rethrow$(...), although the method never returns.
        throw (T) thrown;
    }
}
