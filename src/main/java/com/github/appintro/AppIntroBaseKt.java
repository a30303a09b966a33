/*
 * Provides static helpers that read a field, call one method, or return a fixed constant or string
 * from Android, AndroidX and library types, each taking its target as an untyped Object and
 * casting it. Most helpers first call a separate gate method that returns an int and compare it
 * with zero, and skip the work when that comparison fails. The comparison's direction and
 * strictness differ from helper to helper. A skipped reader returns its type's default (null, 0,
 * false or 0.0f) and a skipped void helper does nothing, so a caller can't tell a skipped read
 * from a real zero or null. No helper here calls another, so they can be used in any order.
 */
package com.github.appintro;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeTransform;
import androidx.viewpager.widget.PagerTabStrip;

import com.allyants.draggabletreeview.MenuEditCoordFullScreenCompat;
import com.esotericsoftware.kryo.serializers.DefaultArraySerializers;
import com.github.appintro.internal.LogHelperKt;
import com.google.android.material.navigation.NavigationView;

import eu.galsano.ubktouch.model.CustomApplicationInfo;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;

import it.sephiroth.android.library.xtooltip.Tooltip;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.HashMap;

import unnamed.ActionBarContentGate;
import unnamed.AlignmentGate;
import unnamed.AnimationGate;
import unnamed.AnimationTarget;
import unnamed.AppCompatIds;
import unnamed.AppCompatStyleable;
import unnamed.AppEntry;
import unnamed.AppEntryGate;
import unnamed.BinderGate;
import unnamed.BinderHolder;
import unnamed.BitmapMaskableGate;
import unnamed.BoxValueGate;
import unnamed.BringToFrontGate;
import unnamed.ButtonContextGate;
import unnamed.CardFieldGate;
import unnamed.CardListAdapter;
import unnamed.CardViewGate;
import unnamed.ColorPickerResources;
import unnamed.CommonGate;
import unnamed.ContainerDrawableGate;
import unnamed.CurvePrefGate;
import unnamed.CursorGate;
import unnamed.DataKeyGate;
import unnamed.DateFormatter;
import unnamed.DrawerGate;
import unnamed.HeldItem;
import unnamed.HeldItemGate;
import unnamed.HolderViewGate;
import unnamed.IndexedItems;
import unnamed.InstanceCheckGate;
import unnamed.InstantiateItemGate;
import unnamed.Interpolation;
import unnamed.InterpolationGate;
import unnamed.ItemHolder;
import unnamed.JsonArrayMessageGate;
import unnamed.ManufacturerGate;
import unnamed.MapGate;
import unnamed.MapHolder;
import unnamed.MeasuredHeightGate;
import unnamed.NavigationIconGate;
import unnamed.Node;
import unnamed.NodeHolder;
import unnamed.ObjectBoxes;
import unnamed.PendingTask;
import unnamed.PieMenuGate;
import unnamed.PieMenuHolder;
import unnamed.PreferenceImageViewGate;
import unnamed.PreferenceScreenGate;
import unnamed.PreferenceStyleable;
import unnamed.PresetCheckedGate;
import unnamed.RecyclerStateGate;
import unnamed.RestoreStateGate;
import unnamed.RightEdgeGate;
import unnamed.SavedStateOwner;
import unnamed.ScaleGate;
import unnamed.SecondaryTypeGate;
import unnamed.SecureSettingsGate;
import unnamed.SettingsActionGate;
import unnamed.SpinnerGate;
import unnamed.StackPopGate;
import unnamed.StringHash;
import unnamed.TabStripGate;
import unnamed.TooltipGravityGate;
import unnamed.TriggerViewGate;
import unnamed.TypeHolders;
import unnamed.TypedValueGate;
import unnamed.UserQueryGate;
import unnamed.ViewHolderBase;
import unnamed.ViewportWidthGate;
import unnamed.VisibilityApplier;
import unnamed.VisibilityGetter;
import unnamed.VisibilitySetter;

// Static accessors; each one only yields its value while the matching gate value is in range.
public final class AppIntroBaseKt {
    /**
     * Public, non-final and set to true when the class loads, so any class can read or change it;
     * nothing in this class reads it.
     */
    public static boolean _ۗۗۨ = true;

    /**
     * Forwards to VisibilityGetter with no gate check, unlike most helpers below.
     */
    public static final boolean access$isVisible$p(View view) {
        return VisibilityGetter.isVisible(view);
    }

    /**
     * Passes the flag unchanged to VisibilitySetter; no gate is consulted.
     */
    public static final void access$setVisible$p(View view, boolean z) {
        VisibilitySetter.setVisible(view, z);
    }

    public static final boolean isVisible(View view) {
        // Returns true only when the helper on R yields exactly 0, the value of View.VISIBLE; any
        // other value, such as 4 or 8, counts as not visible.
        return R._ۘۙۘ(view) == 0;
    }

    public static final void setVisible(View view, boolean z) {
        // Maps true to 0 (View.VISIBLE) and false to 4 (View.INVISIBLE), so a hidden view keeps
        // its layout space instead of collapsing as 8 (GONE) would.
        VisibilityApplier.invoke(view, z ? 0 : 4);
    }

    public static boolean _ۖۘۜ(Object obj, Object obj2) {
        if (InstanceCheckGate.invoke() <= 0) {
            // obj must be a Class or the cast throws; isInstance returns false for a null obj2, so
            // false can mean a null value, a type mismatch or a gate above 0.
            return ((Class) obj).isInstance(obj2);
        }
        return false;
    }

    public static int[] _ۖۙۚ() {
        if (PreferenceImageViewGate.invoke() <= 0) {
            // Passes when the gate is 0 or negative and returns the shared static array reference,
            // so writing into the result changes it for every other reader.
            return PreferenceStyleable.PreferenceImageView;
        }
        return null;
    }

    public static Object _ۗۦ۫(Object obj) {
        if (BoxValueGate.invoke() >= 0) {
            // A non-negative gate unwraps the box; the box may itself hold null, which looks the
            // same as a failed gate.
            return ((ObjectBoxes.Box) obj).value;
        }
        return null;
    }

    public static void _ۗۧۧ۬(Object obj) {
        // Runs the task only for a strictly positive gate; at gate 0 this does nothing while
        // _ۛۡۙۙ, which reads the same gate with >= 0, still returns its value.
        if (CommonGate.invoke() > 0) {
            ((PendingTask) obj).execute();
        }
    }

    public static int _ۘۘۢ(Object obj) {
        if (DefaultArraySerializers._ۤۦ۟() >= 0) {
            // A returned 0 is ambiguous: it is both the fallback and a valid first index.
            return ((IndexedItems.Entry) obj).index;
        }
        return 0;
    }

    public static PreferenceScreen _ۘۚۚ(Object obj) {
        if (PreferenceScreenGate.invoke() <= 0) {
            return ((PreferenceFragment) obj).h();
        }
        return null;
    }

    public static int _ۘۦۛ() {
        if (PresetCheckedGate.invoke() <= 0) {
            return ColorPickerResources.cpv_preset_checked;
        }
        return 0;
    }

    public static AppEntry _ۙۘ۫(Object obj, Object obj2) {
        if (AppEntryGate.invoke() < 0) {
            // Only a strictly negative gate builds the entry, passing the Context and the
            // CustomApplicationInfo in that order to the helper on j.
            return AppCompatDelegateImpl.j.x4((Context) obj, (CustomApplicationInfo) obj2);
        }
        return null;
    }

    public static int _ۙۜۙ(Object obj) {
        if (DrawerGate.invoke() <= 0) {
            // A null drawer makes this field read throw NullPointerException rather than return 0.
            return ((DrawerLayout) obj).h;
        }
        return 0;
    }

    public static void _ۙ۟ۛ(Object obj, int i) {
        // A positive gate drops the size change silently, and the caller gets no sign that it was
        // skipped.
        if (NavigationIconGate.invoke() <= 0) {
            ((NavigationView) obj).setItemIconSize(i);
        }
    }

    public static SparseArray _ۙۥۜ(Object obj) {
        if (RecyclerStateGate.invoke() >= 0) {
            return ((RecyclerView.r) obj).a;
        }
        return null;
    }

    public static String _ۙ۫ۚ() {
        if (DataKeyGate.invoke() > 0) {
            // The literal comes back only for a strictly positive gate; at gate 0 this returns
            // null, while _ۚۡۢ, which tests >= 0, would still return its string.
            return "DATA";
        }
        return null;
    }

    public static String _ۚۗۢ() {
        if (BitmapMaskableGate.invoke() <= 0) {
            return "BITMAP_MASKABLE";
        }
        return null;
    }

    public static void _ۚۚۛ(Object obj, Object obj2) {
        // Restores from the Bundle only for a positive gate; obj2 must be a Bundle or null, or the
        // cast throws.
        if (RestoreStateGate.invoke() > 0) {
            ((SavedStateOwner) obj).restoreState((Bundle) obj2);
        }
    }

    public static Drawable _ۚۜۘ(Object obj) {
        if (ContainerDrawableGate.invoke() > 0) {
            return ((ActionBarContainer) obj).a_3;
        }
        return null;
    }

    public static String _ۚۡۢ() {
        if (SettingsActionGate.invoke() >= 0) {
            return "android.settings.APPLICATION_DETAILS_SETTINGS";
        }
        return null;
    }

    public static CardView _ۚۦۡ۟(Object obj) {
        if (CardViewGate.invoke() > 0) {
            return ((CardListAdapter.ViewHolders.CardViewHolder) obj).cardView;
        }
        return null;
    }

    public static String _ۚۧۘۥ() {
        if (ViewportWidthGate.invoke() < 0) {
            return "viewportWidth";
        }
        return null;
    }

    public static HashMap _ۚۧۧ(Object obj) {
        if (MapGate.invoke() > 0) {
            // Returns the holder's own map reference, so changes the caller makes are seen through
            // the holder.
            return ((MapHolder) obj).map;
        }
        return null;
    }

    public static String _ۛۘۜ() {
        if (UserQueryGate.invoke() < 0) {
            return "user_query";
        }
        return null;
    }

    public static void _ۛ۟۬(Object obj) {
        if (BringToFrontGate.invoke() < 0) {
            ((TextView) obj).bringToFront();
        }
    }

    public static boolean _ۛ۠۟(Object obj, Object obj2, Object obj3) {
        if (SecureSettingsGate.invoke() < 0) {
            // Writes the name and value through the resolver only for a negative gate;
            // Settings.Secure.putString throws SecurityException without the WRITE_SECURE_SETTINGS
            // permission, and false comes back both for a failed write and a skipped one.
            return Settings.Secure.putString((ContentResolver) obj, (String) obj2, (String) obj3);
        }
        return false;
    }

    public static DateFormat _ۛۡۙۙ(Object obj) {
        if (CommonGate.invoke() >= 0) {
            return ((DateFormatter) obj).dateFormat;
        }
        return null;
    }

    public static String _ۜۛۛ() {
        if (CurvePrefGate.invoke() > 0) {
            return "MENU_CURVE_AMPLITUDE_WIDTH_RATIO_PREF0";
        }
        return null;
    }

    public static float _۟ۡۤ(float f, float f2, float f3, float f4) {
        if (InterpolationGate.invoke() > 0) {
            // Passes the four floats through in order; because 0.0f is the fallback, an
            // interpolation that truly evaluates to 0 can't be told apart from a skipped one.
            return Interpolation.interpolate(f, f2, f3, f4);
        }
        return 0.0f;
    }

    public static GridLayout.h _۠۬ۧ() {
        if (AlignmentGate.invoke() >= 0) {
            return GridLayout.k_3;
        }
        return null;
    }

    public static Matrix _ۡۡۤ(Object obj) {
        if (TransformMatrixGate.invoke() < 0) {
            return ((ChangeTransform) obj).a_15;
        }
        return null;
    }

    public static HeldItem _ۡۤۙ(Object obj) {
        if (HeldItemGate.invoke() < 0) {
            return ((ItemHolder) obj).item;
        }
        return null;
    }

    public static int _ۡۨۡ() {
        // Has no gate: the hash of a fixed string has the bits set in the mask flipped, and XORing
        // the result with the same mask again gives back the raw hash.
        return StringHash.invoke("\u06e7\u06e5\u06e6") ^ 0x1ac589;
    }

    public static String _ۢۗۥ() {
        if (JsonArrayMessageGate.invoke() > 0) {
            return "Not a JSON Array: ";
        }
        return null;
    }

    public static int[] _ۢۗۧ() {
        if (io.paperdb.BuildConfig._ۢۦ۬() < 0) {
            return AppCompatStyleable.ActivityChooserView;
        }
        return null;
    }

    public static boolean _ۢۘۙ(Object obj) {
        if (CursorGate.invoke() <= 0) {
            // false comes back both for an empty cursor and for a gate above 0, and in the gate
            // case the cursor is not moved at all.
            return ((Cursor) obj).moveToFirst();
        }
        return false;
    }

    public static int _ۢۜۙ(Object obj) {
        if (TabStripGate.invoke() > 0) {
            return ((PagerTabStrip) obj).j;
        }
        return 0;
    }

    public static MenuLeftRightPie _ۢ۟ۘ(Object obj) {
        if (PieMenuGate.invoke() < 0) {
            return ((PieMenuHolder) obj).pieMenu;
        }
        return null;
    }

    public static Type _ۢۢ۠(Object obj) {
        // Unlike its neighbours, the gate here is a method on AppIntroPageTransformerType; only a
        // strictly positive value lets the type through.
        if (AppIntroPageTransformerType._ۨۙ۟() > 0) {
            return ((TypeHolders.PrimaryTypeHolder) obj).type;
        }
        return null;
    }

    public static boolean _ۢۧۦ(Object obj) {
        if (SpinnerGate.invoke() > 0) {
            return ((Spinner) obj).isEnabled();
        }
        return false;
    }

    public static Tooltip.c _ۤۥۥ() {
        if (TooltipGravityGate.invoke() >= 0) {
            return Tooltip.c.CENTER;
        }
        return null;
    }

    public static TypedValue ۥۗۨ(Object obj) {
        if (TypedValueGate.invoke() < 0) {
            return ((ContentFrameLayout) obj).a;
        }
        return null;
    }

    public static Node ۥۙۡ(Object obj) {
        if (LogHelperKt._ۤۧۜ() > 0) {
            return ((NodeHolder) obj).node;
        }
        return null;
    }

    public static float ۥ۬ۘ(Object obj) {
        if (ScaleGate.invoke() <= 0) {
            // The 0.0f fallback is not the unscaled value 1.0f, so a skipped read looks like a
            // view scaled to zero width.
            return ((TextView) obj).getScaleX();
        }
        return 0.0f;
    }

    public static int ۦۗ۠() {
        if (ActionBarContentGate.invoke() < 0) {
            return AppCompatIds.action_bar_activity_content;
        }
        return 0;
    }

    public static MenuEditCoordFullScreenCompat.FullScreenTriggerView ۦۛۤ(Object obj) {
        if (TriggerViewGate.invoke() >= 0) {
            return ((MenuEditCoordFullScreenCompat) obj).a_4;
        }
        return null;
    }

    public static int ۦۜۨۘ(Object obj) {
        if (RightEdgeGate.invoke() <= 0) {
            // Reads the button's right edge in its parent's coordinates; a gate above 0 yields 0,
            // which is also a real edge for a zero-width view at the left.
            return ((ImageButton) obj).getRight();
        }
        return 0;
    }

    public static void _ۧۛ۫ۖ(Object obj, Object obj2, float f, boolean z) {
        if (AnimationGate.invoke() <= 0) {
            ((AnimationTarget) obj).apply(obj2, f, z);
        }
    }

    public static int _ۨۘۨ(Object obj) {
        if (MeasuredHeightGate.invoke() <= 0) {
            // The measured height is only meaningful after a measure pass, so before layout this
            // can return 0 even when the gate passes.
            return ((ProgressBar) obj).getMeasuredHeight();
        }
        return 0;
    }

    public static Type _ۨۤۤ(Object obj) {
        if (SecondaryTypeGate.invoke() > 0) {
            return ((TypeHolders.SecondaryTypeHolder) obj).type;
        }
        return null;
    }

    public static String _۫ۥ۫ۖ() {
        if (ManufacturerGate.invoke() < 0) {
            // Returns the lowercase literal only for a strictly negative gate; gate 0 yields null.
            return "lge";
        }
        return null;
    }

    public static int _۬ۗۗ(Object obj) {
        if (CardFieldGate.invoke() > 0) {
            return ((CardView) obj).b_3;
        }
        return 0;
    }

    public static Context _۬ۙۖ(Object obj) {
        if (ButtonContextGate.invoke() <= 0) {
            return ((Button) obj).getContext();
        }
        return null;
    }

    public static String _۬ۙۡ() {
        if (InstantiateItemGate.invoke() > 0) {
            return "Required method instantiateItem was not overridden";
        }
        return null;
    }

    public static View _۬ۡۢ(Object obj) {
        if (HolderViewGate.invoke() > 0) {
            return ((ViewHolderBase) obj).view;
        }
        return null;
    }

    public static IBinder _۬ۢۜ(Object obj) {
        if (BinderGate.invoke() >= 0) {
            // Gate 0 passes here because >= 0 is tested, so the binder field is read whenever the
            // gate is not negative.
            return ((BinderHolder) obj).binder;
        }
        return null;
    }

    public static String _۬ۨۜ() {
        if (StackPopGate.invoke() > 0) {
            // Only a strictly positive gate returns the literal; gate 0 or below yields null.
            return "currentStack.pop()";
        }
        return null;
    }
}
